package testing

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.onlinetv.publictv.MainActivity
import com.onlinetv.publictv.R
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Starts MainActivity as the launcher does (or with [intent]), on a 1280x720 screen, and drives it. */
class AppDriver(intent: Intent? = null) {
    val activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    val navHost = activity.supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment
    val navController: NavController get() = navHost.navController
    val screen: Fragment get() = navHost.childFragmentManager.primaryNavigationFragment!!

    init {
        layout()
    }

    /** Measures and lays out the window, so lists bind their rows. */
    fun layout() {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1280, 720)
    }

    /** Runs the app (looper and drawing) until [condition] holds, failing after [timeoutMs]. */
    fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
            idle(20)
        }
    }

    /** Waits until the current destination is [destinationId]. */
    fun waitForScreen(destinationId: Int, timeoutMs: Long = 15_000) {
        waitFor(timeoutMs) { navController.currentDestination?.id == destinationId }
        idle()
    }

    /**
     * Runs the main looper for [millis] of its clock, drawing the window on the way: MotionLayout
     * moves its transitions when drawn, by the real time that passed.
     */
    fun idle(millis: Long = 0) {
        val canvas = Canvas(Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888))
        var left = millis
        do {
            val step = minOf(left, 20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            layout()
            activity.window.decorView.draw(canvas)
            Thread.sleep(step)
            left -= step
        } while (left > 0)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
