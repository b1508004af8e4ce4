package com.welreno.youberup.base.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.crash.log.AppLog
import app.web.js.JsManager
import com.syretor.android.framework.uix.view.SyretorWebView

/**
 * The web view of [YoutubeView]: shows the site's pages, runs the player script in watch pages
 * and hands the script's calls to its [Listener] (added to the page as [WebViewConstants.JS_INTERFACE]).
 * Load errors of the page itself reach the listener as codes: 1 network, 2 no script to run,
 * 4 the video is gone.
 */
@SuppressLint("SetJavaScriptEnabled")
class YoutubeWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : SyretorWebView(context, attrs) {

    object WebViewConstants {
        const val bid = 0
        const val JS_INTERFACE = "youberup"
    }

    /** What the page's script calls, and the errors of the page's loading. */
    interface Listener {
        fun loginEmail(email: String)
        fun subscribeStateCallback(type: String, subscribed: Boolean)
        fun topStateCallback(type: String, enabled: Boolean)
        fun stepStateCallback(type: String, state: Boolean)
        fun videoPlayPause(videoId: String)
        fun videoPlayEnd(videoId: String)
        fun videoPlayStart(videoId: String, isAd: Boolean, duration: Double)
        fun videoPlayTimeCallback(videoId: String, isAd: Boolean, cTime: Double, aliveTime: Double)
        fun onVideoPageLoadCompleted(dpHeaderHeight: Int, dpVideoHeight: Int)
        fun onWebError(code: Int, errorMsg: String)
        fun isLoginRequired(): Boolean
    }

    var logTag = "YoutubeWebView"
    var jsManager: JsManager? = JsManager(this)
    private var listener: Listener? = null
    private var pageClient: WebViewClient? = null

    /** A watch page is loaded (or loading). */
    val isVideoPage: Boolean
        get() = url?.contains("/watch") == true

    private val client = object : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            jsManager?.loadSuccess = false
            pageClient?.onPageStarted(view, url, favicon)
        }

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean =
            pageClient?.shouldOverrideUrlLoading(view, url) ?: false

        override fun onPageFinished(view: WebView, url: String?) {
            pageClient?.onPageFinished(view, url)
            if (url != "about:blank" && isVideoPage && jsManager?.inject() == false) {
                AppLog.warn(logTag, "no player script to run in $url")
                listener?.onWebError(2, "no player script")
            }
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            if (request.isForMainFrame) listener?.onWebError(1, error.description.toString())
        }

        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, response: WebResourceResponse) {
            if (request.isForMainFrame && response.statusCode == 404) listener?.onWebError(4, response.reasonPhrase ?: "")
        }
    }

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.mediaPlaybackRequiresUserGesture = false
        super.setWebViewClient(client)
    }

    fun setJavascriptInterface(listener: Listener) {
        this.listener = listener
        addJavascriptInterface(listener, WebViewConstants.JS_INTERFACE)
    }

    /** [client] gets the page's events after this view has handled them. */
    override fun setWebViewClient(client: WebViewClient) {
        pageClient = client
    }
}
