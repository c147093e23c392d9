/*
 * Stand-in for the account and content server the app talks to (no real server can be had here).
 * It answers the app's calls from the plain data files in stubs/data and from what it was told
 * earlier (registered devices, activations); every reply is computed from the request and that
 * data. Run it with the command in the README; tests start it in-process.
 */
package stub

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class StubServer(private val dataDir: File) : Dispatcher() {
    /** A device the server knows, by its encoded device id. */
    class Device(var code: String, var key: String = "", var phone: String? = null) {
        val activated get() = phone != null
    }

    val devices = ConcurrentHashMap<String, Device>()

    /** Favourites, as "app:contentID" (e.g. "live:103", "series:s1"). */
    val favorites: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val actions = ConcurrentLinkedQueue<String>()
    private val config: JsonObject = read("server.json").asJsonObject
    val live = LiveRoutes(this, dataDir)
    val vod = VodRoutes(this)

    /** The newest app version; older apps are offered the update. */
    var latestVersion: String = config["latestVersion"].asString

    init {
        config["actions"]?.asJsonArray?.forEach { actions.add(it.asString) }
    }

    /** Sends [action] (e.g. "ExitApp", "ChangeTime=30") as the action header of the next answer. */
    fun queueAction(action: String) {
        actions.add(action)
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return MockResponse().setResponseCode(400)
        val base = url.newBuilder("/")!!.query(null).build().toString()
        val response = try {
            route(url, base)
        } catch (e: IllegalArgumentException) {
            json(JsonObject().apply { addProperty("message", e.message) }, 400)
        }
        actions.poll()?.let { response.setHeader("X-Action", it) }
        return response
    }

    private fun route(url: HttpUrl, base: String): MockResponse {
        val path = url.encodedPath.trimStart('/')
        live.route(path, url, base)?.let { return it }
        return when {
            path == "login" -> signed(url) { login(url, base) }
            path == "activate/create" || path == "activate/update" -> signed(url) { activate(url, path) }
            path == "favorites/add" || path == "favorites/delete" -> favorite(url, path.substringAfter('/'))
            else -> vod.route(path, url, base) ?: MockResponse().setResponseCode(404)
        }
    }

    /** Checks the request's hash over "deviceId,code,platform,host[,key]" before answering. */
    private fun signed(url: HttpUrl, answer: () -> JsonObject): MockResponse {
        val key = url.queryParameter("key").orEmpty()
        val data = listOf("deviceId", "code", "platform", "host").joinToString(",") { url.queryParameter(it).orEmpty() } +
            (if (key.isNotEmpty()) ",$key" else "")
        if (url.queryParameter("hash") != sha256(data)) {
            return json(JsonObject().apply { addProperty("message", "Invalid signature") }, 403)
        }
        return json(answer())
    }

    private fun login(url: HttpUrl, base: String): JsonObject {
        val deviceId = url.queryParameter("deviceId").orEmpty()
        val code = url.queryParameter("code").orEmpty()
        val key = url.queryParameter("key").orEmpty()
        val answer = JsonObject()
        if (isOlder(url.queryParameter("host").orEmpty(), latestVersion)) {
            answer.addProperty("lastVersion", latestVersion)
            answer.addProperty("updateAppUrl", base + "update/" + latestVersion)
        }
        val device = devices[deviceId]
        when {
            code == "auto_code_" -> {
                // First start, or after the server reset the code: register and hand out a code.
                val registered = devices.getOrPut(deviceId) { Device(newCode()) }
                answer.addProperty("userCode", registered.code)
                answer.addProperty("keyLogin", registered.key)
                answer.addProperty("isDeleteKey", 0)
                answer.add("category", JsonArray())
            }
            device == null || device.code != code -> {
                answer.addProperty("message", "Unknown device")
                answer.addProperty("isDeleteKey", 1)
            }
            // The key arrives encoded with the app's hidden keys, so it is an opaque token here:
            // an activated device must send one.
            !device.activated || key.isEmpty() -> {
                answer.addProperty("message", "Activation required")
                answer.addProperty("isDeleteKey", 1)
            }
            else -> {
                answer.addProperty("userCode", device.code)
                answer.addProperty("keyLogin", device.key)
                answer.addProperty("isDeleteKey", 0)
                answer.addProperty("currentTimeUTC", System.currentTimeMillis() / 1000 + config["clockOffset"].asLong)
                answer.addProperty("recordTime", System.currentTimeMillis() / 1000)
                answer.addProperty("favoriteUrl", base + "favorites/")
                answer.add("category", categories(base))
                answer.add("subCategory", read("subcategories.json"))
                answer.add("extra", live.extraCategory(base))
                vod.addSections(answer, base)
            }
        }
        return answer
    }

    private fun activate(url: HttpUrl, path: String): JsonObject {
        val deviceId = url.queryParameter("deviceId").orEmpty()
        val phone = url.queryParameter("code").orEmpty()
        val answer = JsonObject()
        if (!phone.matches(Regex("\\+?[0-9]{6,15}"))) {
            answer.addProperty("message", "Invalid phone number")
            return answer
        }
        val device = devices.getOrPut(deviceId) { Device(newCode()) }
        if (path == "activate/update" && (!device.activated || url.queryParameter("key").isNullOrEmpty())) {
            answer.addProperty("message", "Invalid login key")
            return answer
        }
        if (path == "activate/create" && device.activated) {
            answer.addProperty("message", "This device is already activated")
            return answer
        }
        device.phone = phone
        device.key = UUID.randomUUID().toString().replace("-", "")
        answer.addProperty("userCode", device.code)
        answer.addProperty("keyLogin", device.key)
        return answer
    }

    /**
     * Adds or deletes a favourite. The hash is signed with the app's hidden secret, which this
     * stand-in does not hold: it only checks that one is sent.
     */
    private fun favorite(url: HttpUrl, endpoint: String): MockResponse {
        val params = listOf("platform", "app", "contentID", "macAddress", "hash").associateWith { url.queryParameter(it).orEmpty() }
        params.filterValues { it.isEmpty() }.keys.firstOrNull()?.let { return message("Missing $it", 400) }
        val key = params.getValue("app") + ":" + params.getValue("contentID")
        return when {
            endpoint == "add" && !favorites.add(key) -> message("Already in favourites", 409)
            endpoint == "delete" && !favorites.remove(key) -> message("Not in favourites", 404)
            endpoint == "add" -> message("Added", 200)
            else -> message("Removed", 200)
        }
    }

    private fun message(text: String, code: Int) = json(JsonObject().apply { addProperty("message", text) }, code)

    private fun categories(base: String): JsonArray = JsonArray().apply {
        read("categories.json").asJsonArray.forEach { element ->
            val category = element.asJsonObject.deepCopy()
            category.addProperty("channelsUrl", base + "channels/" + category["id"].asInt)
            add(category)
        }
    }

    fun read(name: String): JsonElement = JsonParser.parseString(File(dataDir, name).readText())

    fun json(body: JsonElement, code: Int = 200) = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json").setBody(Gson().toJson(body))

    private fun newCode() = (100000..999999).random().toString()

    private fun isOlder(version: String, than: String): Boolean {
        val a = version.split('.').map { it.toIntOrNull() ?: 0 }
        val b = than.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrElse(i) { 0 }
            val y = b.getOrElse(i) { 0 }
            if (x != y) return x < y
        }
        return false
    }

    companion object {
        fun sha256(data: String): String =
            MessageDigest.getInstance("SHA-256").digest(data.toByteArray()).joinToString("") { "%02x".format(it) }

        /** Starts the server on [port] (0 picks a free one) over the data in [dataDir]. */
        fun start(port: Int, dataDir: File = File("stubs/data")): Pair<MockWebServer, StubServer> {
            val stub = StubServer(dataDir)
            val server = MockWebServer().apply { dispatcher = stub }
            server.start(port)
            return server to stub
        }
    }
}

/** Listens on the port given as the first argument or the system property "stub.port" (8080). */
fun main(args: Array<String>) {
    val port = args.firstOrNull() ?: System.getProperty("stub.port") ?: "8080"
    val (server, _) = StubServer.start(port.toInt())
    println("Stand-in server at ${server.url("/")}")
}
