package app.web.js

import android.webkit.ValueCallback
import org.json.JSONArray
import org.json.JSONException

/**
 * Reads the answer of the script's getAdSkipButtonRect, `[left, top, right, bottom]` in page
 * pixels, and hands it to [callback]; no button (or an answer that isn't such a list) gives -1s.
 */
class AdSkipRectParser(private val callback: SkipButtonRectCallback) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        try {
            val rect = JSONArray(value ?: "")
            if (rect.length() == 4) {
                callback.invoke(rect.getDouble(0), rect.getDouble(1), rect.getDouble(2), rect.getDouble(3))
                return
            }
        } catch (e: JSONException) {
            // not a rect: no skip button on the page
        }
        callback.invoke(-1.0, -1.0, -1.0, -1.0)
    }
}
