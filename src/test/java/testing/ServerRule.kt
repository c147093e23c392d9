package testing

import android.os.Looper
import api.ApiEndpoints
import java.time.Duration
import okhttp3.mockwebserver.MockWebServer
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import stub.StubServer

/** Runs the stand-in server on a free port of this machine and points the app at it. */
class ServerRule : ExternalResource() {
    lateinit var server: MockWebServer
    lateinit var stub: StubServer

    override fun before() {
        StubServer.start(0).let { (server, stub) -> this.server = server; this.stub = stub }
        ApiEndpoints.host = server.url("/").toString()
    }

    override fun after() {
        server.shutdown()
    }
}

/** Runs the main looper, its clock keeping pace with real time, until [condition] holds. */
fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    }
}
