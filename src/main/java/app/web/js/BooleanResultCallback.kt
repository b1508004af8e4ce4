package app.web.js

import android.webkit.ValueCallback

/**
 * Hands a script function's answer to [callback] as a Boolean: only "true" is true.
 */
class BooleanResultCallback(private val callback: (Boolean) -> Unit) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        callback(value == "true")
    }
}
