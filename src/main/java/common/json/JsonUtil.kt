package common.json

import com.google.gson.Gson

/**
 * Writes an object's fields as JSON, for the log.
 */
object JsonUtil {
    private val gson = Gson()

    @JvmStatic
    fun toJson(obj: Any?): String = gson.toJson(obj)
}
