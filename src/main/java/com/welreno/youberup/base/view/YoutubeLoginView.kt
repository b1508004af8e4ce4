/*
 * Hosts the sign-in in a WebView with JavaScript, DOM storage and cookies enabled.
 * LoginWebViewClient remembers whether the last page was off the site and reports a return to the
 * site as onHomeReached. It reports main-frame errors and, when a site page finishes with the
 * session cookie, injects the script through JsManager. The script calls LoginBridge.loginEmail,
 * which passes a non-empty address to the callback.
 */
package com.welreno.youberup.base.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.crash.log.AppLog
import app.crash.thread.ui.MainThreadPoster
import app.web.js.JsManager
import com.syretor.android.framework.uix.view.SyretorWebView

/**
 * The site's sign-in in a web view. Once the site's pages are reached with a session (the
 * LOGIN_INFO cookie), the player script runs and reports the signed-in e-mail through
 * [jsBridge] (added to the page as [YoutubeWebView.WebViewConstants.JS_INTERFACE]).
 */
@SuppressLint("SetJavaScriptEnabled")
class YoutubeLoginView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : SyretorWebView(context, attrs) {

    companion object {
        @JvmField
        val defaultFlag = 0
    }

    interface EventCallback {
        fun onError(statusCode: Int, errorMsg: String)
        fun onHomeReached()
        fun onLoadSuccess()
        fun onLoginEmail(email: String)
    }

    private var eventCallback: EventCallback? = null
    private val jsManager = JsManager(this)
    /** The last page was away from the site (the sign-in pages). */
    private var awayFromSite = false

    val jsBridge = LoginBridge()

    inner class LoginBridge {
        @JavascriptInterface
        fun loginEmail(email: String) {
            // Interface methods run on a WebView background thread, so the callback is posted to
            // the main thread.
            if (email.isNotEmpty()) MainThreadPoster.post { eventCallback?.onLoginEmail(email) }
        }
    }

    class LoginWebViewClient(private val login: YoutubeLoginView) : WebViewClient() {
        companion object {
            const val bid = 0
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            login.jsManager.loadSuccess = false
            val onSite = login.isSite(url)
            // Example: a sign-in page off the site sets awayFromSite to true, and the next start
            // on the site fires onHomeReached once; the first page and site-to-site moves never
            // fire it.
            if (onSite && login.awayFromSite) login.eventCallback?.onHomeReached()
            login.awayFromSite = !onSite
        }

        override fun onPageFinished(view: WebView, url: String) {
            login.eventCallback?.onLoadSuccess()
            val cookies = CookieManager.getInstance().getCookie(url) ?: ""
            AppLog.i("YoutubeLoginView", "finished $url, signed in: ${cookies.contains("LOGIN_INFO")}")
            // Injection needs both the site host and the LOGIN_INFO cookie, so signed-out site
            // pages get no script.
            if (login.isSite(url) && cookies.contains("LOGIN_INFO")) login.jsManager.inject()
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            // Subresource failures are ignored; only a failure of the page itself reaches onError.
            if (request.isForMainFrame) login.eventCallback?.onError(error.errorCode, error.description.toString())
        }
    }

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        CookieManager.getInstance().setAcceptCookie(true)
        addJavascriptInterface(jsBridge, YoutubeWebView.WebViewConstants.JS_INTERFACE)
        webViewClient = LoginWebViewClient(this)
    }

    fun setOnEventCallback(callback: EventCallback) {
        eventCallback = callback
    }

    /**
     * Only the exact mobile host matches, so any other host, www included, counts as off the site.
     */
    private fun isSite(url: String) = Uri.parse(url).host == "m.youtube.com"
}
