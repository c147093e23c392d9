package json

import com.google.gson.Gson

/** The app's JSON writer and reader. */
object JsonHelper {
    val gson = Gson()
}
