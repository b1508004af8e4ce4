package common.util

import com.google.gson.GsonBuilder

/** [value]'s fields as JSON text, for logs and messages. */
fun stringify(value: Any?, pretty: Boolean = false, serializeNulls: Boolean = false): String =
    GsonBuilder().apply {
        if (pretty) setPrettyPrinting()
        if (serializeNulls) serializeNulls()
    }.create().toJson(value)
