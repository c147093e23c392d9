package util

import com.google.gson.Gson

/** The app's one Gson. */
object JsonUtils {
    val gson = Gson()
}
