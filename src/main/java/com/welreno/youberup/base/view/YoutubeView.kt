/*
 * Wraps a YoutubeWebView in a FrameLayout and lays a vertical overlay over it: a video area sized
 * from a stored aspect ratio, and below it a white content area for host views. Page script calls
 * the nested JsBridge off the main thread. The bridge writes playback, ad, subscription and login
 * state into this view's fields at once, and forwards events to one YoutubeViewListener on the
 * main thread while the view is attached. The WebViewClient clears that per-page state on each
 * navigation, runs the login check on watch pages and can refuse further navigation.
 * resetVideoLayout loads about:blank, which both client callbacks skip.
 */
package com.welreno.youberup.base.view

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.CountDownTimer
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.crash.log.AppLog
import app.crash.thread.ui.MainThreadPoster
import app.logging.Logger
import app.web.js.AdSkipRectParser
import app.web.js.BooleanResultCallback
import app.web.js.ListenerNotifyTask
import app.web.js.SkipButtonRectCallback
import app.web.js.VideoVisibilityCallback

/**
 * Init adds the WebView first and controlLayout second, so the overlay is drawn above the page and
 * gets touches before it.
 */
class YoutubeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {
    companion object {
        const val DEFAULT_OFFSET = 0
    }

    private val mInflater = LayoutInflater.from(context)
    /**
     * While true, each watch-page start runs the login check. It drops to false once the page's
     * cookies hold LOGIN_INFO, and the check is then skipped.
     */
    var mLoginRequired = false
    /**
     * Cleared when the page reports its layout, and in onPageFinished, where it allows a single
     * onPageFinished2 call for a non-video page.
     */
    var mAwaitingVideoLayout = false
    /**
     * This flag and mSubscribed hold the last values the page script reported, and both are
     * cleared on every page start.
     */
    var mTopStateActive = false
    var mSubscribed = false
    var mVideoId = ""
        set(value) {
            field = value
        }
    /**
     * True while the playing item is an ad. It stops pause and end forwarding and, together with
     * mPlayTime, turns on the skip-button lookup on touch.
     */
    var mIsAd = false
        set(value) {
            field = value
        }
    /**
     * Seconds into the current item, from the last play-time callback. The touch handler needs at
     * least 5.0 here.
     */
    var mPlayTime = 0.0
        set(value) {
            field = value
        }
    /**
     * Header height in pixels, used as a negative top margin on the WebView.
     */
    var mHeaderHeight = 0
        set(value) {
            field = value
        }
    /**
     * Cancelled and cleared by the first play-time callback and by resetVideoLayout.
     */
    var mPendingTimer: CountDownTimer? = null
        set(value) {
            field = value
        }
    var mEnabled = false
        set(value) {
            field = value
        }
    /**
     * Written by JsBridge.loginEmail on the bridge thread and read on the main thread in
     * onPageStarted, so the write must be visible across threads.
     */
    @Volatile
    var mLoginEmail = ""
        set(value) {
            field = value
        }
    /**
     * The WebView gets the raw value and this view gets a prefixed one: "main" gives "main" and
     * "YoutubeView-main". (Not named mTag: inside a View that name is View's own tag field.)
     */
    var logTag = "YoutubeView"
        set(value) {
            webView.logTag = value
            field = "YoutubeView-$value"
        }

    val webView = YoutubeWebView(context)
    val controlLayout = LinearLayout(context)
    val videoLayer = FrameLayout(context)
    val contentLayout = FrameLayout(context)
    /**
     * The bridge keeps this view and writes its fields directly.
     */
    val jsBridge = JsBridge(this)

    /**
     * There is one listener, set only through setYoutubeViewListener, so a later call replaces the
     * earlier one.
     */
    var mListener: YoutubeViewListener? = null
        private set

    private val webViewClient = object : WebViewClient() {
        // 访问其他页面时是否屏蔽。true -> 屏蔽
        var toOtherBlocked = false

        // about:blank is skipped so that the blank load in resetVideoLayout keeps the state it
        // set. Any other start clears the per-page state before the login check.
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            if (url == "about:blank") return
            toOtherBlocked = false
            mTopStateActive = false
            mSubscribed = false
            mIsAd = false
            mPlayTime = 0.0
            mHeaderHeight = 0

            if (webView.isVideoPage) {
                controlLayout.visibility = View.VISIBLE

                // Runs on a watch page only while login is still required and the watch cookies
                // already show a login. By now the account email must have come through
                // JsBridge.loginEmail. Without it, navigation is refused, the page is blanked, and
                // the listener gets onLoginFailed and then onLoginChecked. The return skips the
                // cookie check below.
                if (mLoginRequired && !isLoggedOut()) {
                    if (mLoginEmail.isEmpty()) {
                        AppLog.warn(logTag, "youtube account exception: Failed to obtain login account!")
                        toOtherBlocked = true

                        resetVideoLayout()
                        mListener?.onLoginFailed()
                        mListener?.onLoginChecked()
                        return
                    }
                    AppLog.info(logTag, "youtube account login success: $mLoginEmail")
                    mListener?.loginEmail(mLoginEmail)
                    // Cleared so the same email is not reported again on the next page start.
                    mLoginEmail = ""
                }

                if (mLoginRequired) {
                    val cookies = CookieManager.getInstance().getCookie(url) ?: ""

                    // Inside this branch the flag is already true, so it becomes simply "this
                    // page's cookies lack LOGIN_INFO". Once false it stays false here.
                    mLoginRequired = mLoginRequired && !cookies.contains("LOGIN_INFO")

                    if (!mLoginRequired) {
                        val params = videoLayer.layoutParams as LinearLayout.LayoutParams
                        val sp = context.getSharedPreferences("YoutubeView", Context.MODE_PRIVATE)
                        // The stored float divides the width, with 1.777 used when nothing is
                        // stored. A 1080 px wide layer gets 1080 / 1.777 = 607.7, truncated to 607
                        // px.
                        val aspectRatio = (sp.all["video_height"] as? Float) ?: 1.777f
                        params.height = (videoLayer.width / aspectRatio).toInt()
                        videoLayer.layoutParams = params
                        contentLayout.visibility = View.VISIBLE
                    }
                }
            }
        }

        // Returning true tells the WebView not to load the new URL, so after a failed login every
        // link tap is refused until a later page start clears the flag.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean = toOtherBlocked

        override fun onPageFinished(view: WebView, url: String?) {
            if (url == "about:blank") return

            // 如果不是视频页面、则显示webview
            if (!webView.isVideoPage && contentLayout.visibility == View.GONE) {
                // Undoes the negative top margin set by onVideoPageLoadCompleted, so the non-video
                // page shows from its top.
                val params = webView.layoutParams as FrameLayout.LayoutParams
                params.setMargins(0, 0, 0, 0)
                webView.layoutParams = params
                // The flag is cleared first, so onPageFinished2 fires once per wait.
                if (mAwaitingVideoLayout) {
                    mAwaitingVideoLayout = false
                    mListener?.onPageFinished2(webView.isVideoPage)
                }
                // With the overlay gone, the whole page is visible and takes touches directly.
                controlLayout.visibility = View.GONE
            }
        }
    }

    init {
        webView.setJavascriptInterface(jsBridge)
        webView.setWebViewClient(webViewClient)
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        controlLayout.orientation = LinearLayout.VERTICAL
        // Always returns true, so every touch on the overlay is consumed and none reaches the page
        // below.
        controlLayout.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    val x: Float = event.x
                    val y: Float = event.y
                    val rawX: Float = event.rawX
                    val rawY: Float = event.rawY
                    AppLog.info("coordinate", "onControllerLayoutTouch: x=$x, y=$y, rawX=$rawX, rawY=$rawY, mHeaderHeight=$mHeaderHeight")
                    // The skip-button lookup runs only on ACTION_DOWN during an ad that has played
                    // at least 5.0 seconds. Any other touch is just logged.
                    if (mIsAd && mPlayTime >= 5.0) {
                        val callback: SkipButtonRectCallback = SkipButtonRectCallback(this@YoutubeView, x, y, rawX, rawY)
                        val jsManager = webView.jsManager
                        if (jsManager != null) {
                            // The page returns the skip button's rect through AdSkipRectParser.
                            // Without a JS manager, the callback gets -1 for all four values
                            // instead.
                            jsManager.callJs("getAdSkipButtonRect", callback = AdSkipRectParser(callback))
                        } else {
                            // no JS bridge available: report an empty rect
                            callback.invoke(-1.0, -1.0, -1.0, -1.0)
                        }
                    } else {
                        Logger.logSimple(0, logTag, "current is not ad or play time less than 5 seconds, skip touch event.")
                    }
                }
                return true
            }
        })
        addView(controlLayout)

        // Width fills the overlay and height wraps until VideoHeightLayoutListener sets a
        // ratio-based height after the first layout.
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER
        controlLayout.addView(videoLayer, params)
        videoLayer.getViewTreeObserver().addOnGlobalLayoutListener(
            VideoHeightLayoutListener(videoLayer, this, context)
        )

        // Height 0 with weight 1 lets the content area take all the height left below the video
        // area.
        val cParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0)
        cParams.setMargins(0, 0, 0, 0)
        cParams.weight = 1.0f
        controlLayout.addView(contentLayout, cParams)
        contentLayout.setBackgroundResource(android.R.color.white)

        AppLog.info(logTag, "init success!")
    }

    /**
     * Reads the cookies for the mobile watch URL, not for the current page. Null cookies count as
     * logged out.
     */
    fun isLoggedOut(): Boolean {
        val cookies = CookieManager.getInstance().getCookie("https://m.youtube.com/watch") ?: ""
        return !cookies.contains("LOGIN_INFO")
    }

    /**
     * The height is width / stored ratio, as in onPageStarted. Before the first layout the width
     * is 0, which gives height 0.
     */
    fun resetVideoLayout() {
        // A wait for the page's first play time ends with the page.
        mPendingTimer?.cancel()
        mPendingTimer = null
        videoLayer.let {
            val vParams = it.layoutParams as LinearLayout.LayoutParams
            val sp = context.getSharedPreferences("YoutubeView", Context.MODE_PRIVATE)
            val aspectRatio = (sp.all["video_height"] as? Float) ?: 1.777f
            vParams.height = (videoLayer.width / aspectRatio).toInt()
            it.layoutParams = vParams
        }

        contentLayout.visibility = View.VISIBLE
        controlLayout.visibility = View.VISIBLE
        // Both client callbacks skip about:blank, so this load leaves the state set above
        // untouched.
        webView.loadUrl("about:blank")
    }

    /**
     * Inflates with attachToRoot true, replacing whatever the content area held.
     */
    fun setContentView(layoutResId: Int) {
        contentLayout.removeAllViews()
        mInflater.inflate(layoutResId, contentLayout, true)
    }

    /**
     * A view without layout params fills the area (-1 is MATCH_PARENT). Otherwise its own width is
     * kept and its height is forced to MATCH_PARENT.
     */
    fun setContentView(view: View) {
        contentLayout.removeAllViews()
        if (view.layoutParams == null) {
            contentLayout.removeAllViews()
            contentLayout.addView(view, LayoutParams(-1, -1))
        } else {
            view.layoutParams.height = LayoutParams.MATCH_PARENT
            contentLayout.addView(view)
        }
    }

    fun setVideoLayerLayout(layoutResId: Int) {
        videoLayer.removeAllViews()
        mInflater.inflate(layoutResId, videoLayer, true)
    }

    /**
     * A view without layout params fills the video area. A view with its own params keeps them
     * unchanged.
     */
    fun setVideoLayerLayout(view: View) {
        videoLayer.removeAllViews()
        if (view.layoutParams == null) {
            videoLayer.addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        } else {
            videoLayer.addView(view)
        }
    }

    /** The player is never put in full screen by this view; a host that does so sets this. */
    var isFullScreen = false

    /**
     * Read-only access to the listener. It can be set only through setYoutubeViewListener.
     */
    val listener: YoutubeViewListener?
        get() = mListener

    /** The area the video plays in, and the loading spinner inside it. */
    val playerLayout: View
        get() = videoLayer

    /** The loading frame that the earn page shows and hides around its spinner. */
    val loadingView: View
        get() = videoLayer.findViewById(com.welreno.youberup.R.id.first_frame) ?: videoLayer

    /** Leaves the watch page, which ends the video. */
    fun stopVideo() = resetVideoLayout()

    fun setYoutubeViewListener(youtubeViewListener: YoutubeViewListener) {
        this.mListener = youtubeViewListener
    }

    /**
     * Dropped when the view is not attached at call time. The attachment is checked again when the
     * posted block runs, since the view may be detached in between.
     */
    fun runIfAttached(runnable: () -> Unit) {
        if (isAttachedToWindow) MainThreadPoster.post {
            if (isAttachedToWindow) runnable()
        }
    }

    /**
     * Every callback writes state at once on the calling thread and hands listener calls to
     * runIfAttached. Listener events therefore arrive on the main thread and only while the view
     * is attached.
     */
    class JsBridge(private val youtubeView: YoutubeView) : YoutubeWebView.Listener {

        /**
         * Keeps only a non-empty email that differs from the stored one. onPageStarted reports it
         * and then clears it.
         */
        @JavascriptInterface
        override fun loginEmail(email: String) {
            AppLog.info(youtubeView.logTag, "loginEmail ->email:$email")
            if (youtubeView.mLoginEmail != email && email.isNotEmpty()) {
                youtubeView.mLoginEmail = email
            }
        }

        /**
         * The field is updated at once, even when the view is detached and the listener call is
         * dropped.
         */
        @JavascriptInterface
        override fun subscribeStateCallback(type: String, subscribed: Boolean) {
            youtubeView.mSubscribed = subscribed
            youtubeView.runIfAttached {
                youtubeView.mListener?.subscribeStateCallback(type, subscribed)
            }
        }

        @JavascriptInterface
        override fun topStateCallback(type: String, enabled: Boolean) {
            youtubeView.mTopStateActive = enabled
            youtubeView.runIfAttached {
                youtubeView.mListener?.onTopStateChanged(type, enabled)
            }
        }

        @JavascriptInterface
        override fun stepStateCallback(type: String, state: Boolean) {
        }

        /**
         * Pause and end events are not forwarded during an ad.
         */
        @JavascriptInterface
        override fun videoPlayPause(videoId: String) {
            if (!youtubeView.mIsAd) {
                youtubeView.runIfAttached {
                    youtubeView.mListener?.videoPlayPause(videoId)
                }
            }
        }

        @JavascriptInterface
        override fun videoPlayEnd(videoId: String) {
            if (youtubeView.mIsAd) return
            youtubeView.runIfAttached {
                youtubeView.mListener?.videoPlayEnd(videoId)
            }
        }

        /**
         * Stores the id and ad flag before the post, so the touch handler and the time callbacks
         * see them even if the listener call is dropped.
         */
        @JavascriptInterface
        override fun videoPlayStart(videoId: String, isAd: Boolean, duration: Double) {
            youtubeView.mVideoId = videoId
            youtubeView.mIsAd = isAd
            youtubeView.runIfAttached {
                youtubeView.mListener?.videoPlayStart(videoId, isAd, duration)
            }
        }

        /**
         * If mVideoId is "a" and a callback comes for "b", the bridge takes b and its ad flag. The
         * listener then gets videoPlayStart with aliveTime passed as the duration, followed by
         * onPlayTimeUpdate unless this callback's isAd is true.
         */
        @JavascriptInterface
        override fun videoPlayTimeCallback(videoId: String, isAd: Boolean, cTime: Double, aliveTime: Double) {
            if (null != youtubeView.mPendingTimer) {
                youtubeView.mPendingTimer?.cancel()
                youtubeView.mPendingTimer = null
            }
            youtubeView.mPlayTime = cTime
            val videoChanged: Boolean = youtubeView.mVideoId != videoId
            if (videoChanged) {
                youtubeView.mVideoId = videoId
                youtubeView.mIsAd = isAd
            }
            youtubeView.runIfAttached {
                if (videoChanged) {
                    youtubeView.mListener?.videoPlayStart(videoId, isAd, aliveTime)
                }
                if (!isAd) {
                    youtubeView.mListener?.onPlayTimeUpdate(cTime, aliveTime)
                }
            }
        }

        @JavascriptInterface
        override fun onVideoPageLoadCompleted(dpHeaderHeight: Int, dpVideoHeight: Int) {
            AppLog.info(youtubeView.logTag, "onVideoPageLoadCompleted: titleHeight=$dpHeaderHeight, videoHeight=$dpVideoHeight")
            youtubeView.runIfAttached {
                youtubeView.mAwaitingVideoLayout = false
                // applyDimension unit 1 is dip, using system display metrics. For example, 48 dp
                // at density 3.0 gives 144 px, and the page is then pulled up 144 px.
                youtubeView.mHeaderHeight = TypedValue.applyDimension(1, dpHeaderHeight.toFloat(), Resources.getSystem().displayMetrics).toInt()
                // shift the web page up so that its header is hidden
                val params = youtubeView.webView.layoutParams as FrameLayout.LayoutParams
                params.setMargins(0, -youtubeView.mHeaderHeight, 0, 0)
                youtubeView.webView.layoutParams = params
                // Measured height from the latest layout pass, passed to VideoVisibilityCallback
                // together with the page's videoIsPlay answer, or false when there is no JS
                // manager.
                val heightPixels = youtubeView.videoLayer.measuredHeight
                val visibilityCallback = VideoVisibilityCallback(youtubeView, heightPixels)
                val jsManager = youtubeView.webView.jsManager
                if (jsManager != null) {
                    jsManager.callJs("videoIsPlay", callback = BooleanResultCallback(visibilityCallback))
                } else {
                    visibilityCallback.invoke(false)
                }
                // Posted 50 ms later, after the margin change above has been applied to the
                // WebView's layout params.
                youtubeView.postDelayed(ListenerNotifyTask(youtubeView), 50L)
            }
        }

        override fun onWebError(code: Int, errorMsg: String) {
            youtubeView.runIfAttached {
                youtubeView.resetVideoLayout()
                youtubeView.mListener?.onPageFinished2(youtubeView.webView.isVideoPage)
                youtubeView.mListener?.onError(code, errorMsg)
            }
        }

        /**
         * Reports the current login flag without changing it.
         */
        override fun isLoginRequired() = youtubeView.mLoginRequired
    }

    class VideoHeightLayoutListener(private val view: View, private val youtubeView: YoutubeView, private val context: Context) : ViewTreeObserver.OnGlobalLayoutListener {
        @TargetApi(16)
        override fun onGlobalLayout() {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            youtubeView.videoLayer.let {
                val params = it.layoutParams as LinearLayout.LayoutParams
                val sp = context.getSharedPreferences("YoutubeView", Context.MODE_PRIVATE)
                val aspectRatio = (sp.all["video_height"] as? Float) ?: 1.777f
                // Uses measuredWidth, which the layout pass that fired this callback has just set.
                params.height = (youtubeView.videoLayer.measuredWidth / aspectRatio).toInt()
                it.layoutParams = params
            }
        }
    }

    /**
     * Calls from onPageStarted, onPageFinished and the bridge come on the main thread.
     * onFullScreenChanged and onClose have empty default bodies, so implementers may leave them
     * out.
     */
    interface YoutubeViewListener {
        fun onPageFinished2(isVideoPage: Boolean)
        fun onTopStateChanged(type: String?, state: Boolean)
        @JavascriptInterface
        fun videoPlayPause(videoId: String?)
        @JavascriptInterface
        fun videoPlayEnd(videoId: String?)
        @JavascriptInterface
        fun videoPlayStart(videoId: String, isAd: Boolean, duration: Double)
        fun onPlayTimeUpdate(cTime: Double, aliveTime: Double)
        fun onPageReady()
        fun onError(code: Int, errorMsg: String?)
        fun onLoginChecked()
        fun onLoginFailed()
        fun loginEmail(email: String?)
        fun subscribeStateCallback(c: String?, state: Boolean)
        fun onFullScreenChanged(fullScreen: Boolean) {}
        fun onClose() {}
    }
}
