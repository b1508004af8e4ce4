package app.web.js

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import app.crash.log.AppLog
import java.net.URISyntaxException

/**
 * Client of the app's web pages. Web links open in the view; other links (market:, intent:,
 * mailto: ...) go to the app that handles them, unless [keepAllLinks] keeps them in the view too.
 */
open class YoutubeWebViewClient(private val activity: Activity?, private val keepAllLinks: Boolean) : WebViewClient() {

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        if (keepAllLinks || url.startsWith("http://") || url.startsWith("https://") || url.startsWith("about:")) return false
        try {
            val intent = if (url.startsWith("intent:")) {
                // An intent: link carries its own target; as in a browser, only browsable
                // activities may take it.
                Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
                    addCategory(Intent.CATEGORY_BROWSABLE)
                    component = null
                    selector = null
                }
            } else Intent(Intent.ACTION_VIEW, Uri.parse(url))
            activity?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            AppLog.w("YoutubeWebViewClient", "no app for $url")
        } catch (e: URISyntaxException) {
            AppLog.w("YoutubeWebViewClient", "bad intent link $url")
        }
        return true
    }

    override fun onPageFinished(view: WebView, url: String) {
        AppLog.d("YoutubeWebViewClient", "onPageFinished: $url")
    }

    @Deprecated("Deprecated in Java")
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        AppLog.w("YoutubeWebViewClient", "onReceivedError $errorCode $description: $failingUrl")
    }
}
