package app.web.js

import android.webkit.ValueCallback
import android.webkit.WebView
import app.analytics.AppCore
import app.crash.log.AppLog
import java.io.File

/**
 * Runs the site's player script in [webView] and calls the functions it defines. The script is
 * the version the config names (`current_version`), downloaded to `cacheDir/<version>/youtube`.
 */
class JsManager(private val webView: WebView) {

    /** Whether the script has run in the current page; cleared at every page start. */
    var loadSuccess = false

    /**
     * Runs the script in the page once. Gives false when no script of the current version is
     * stored, so the page can't be driven.
     */
    fun inject(): Boolean {
        if (loadSuccess) return true
        if (injectedScript.isEmpty()) {
            val version = AppCore.channelProvider.getInt("current_version", 10000)
            val file = File(webView.context.cacheDir, "$version/youtube")
            injectedScript = if (file.isFile) file.readText() else ""
            AppLog.i("JsManager", "script $version: ${injectedScript.length} chars")
        }
        if (injectedScript.isEmpty()) return false
        webView.evaluateJavascript(injectedScript, null)
        loadSuccess = true
        return true
    }

    /** Calls the script's function [name] with [args]; its answer goes to [callback]. */
    @Suppress("UNCHECKED_CAST")
    fun callJs(name: String, vararg args: String, callback: ValueCallback<String>? = null) {
        webView.evaluateJavascript("$name(${args.joinToString(",")})",
            callback ?: WebValueCallback.INSTANCE as ValueCallback<String>)
    }

    companion object {
        /** The text of the script last read; emptied to make the next page read it again. */
        @JvmStatic
        var injectedScript = ""
    }
}
