package app.web.js

import android.os.CountDownTimer
import com.welreno.youberup.base.view.YoutubeView

/**
 * Posted once the watch page is laid out: tells the view's listener the page is ready and
 * finished, and starts the wait for the script's first play time. If none comes in
 * [PLAY_TIMEOUT_MS] (the time callback cancels the wait), the script doesn't work on this page:
 * error 3.
 */
class ListenerNotifyTask(private val view: YoutubeView) : Runnable {
    override fun run() {
        if (!view.isAttachedToWindow) return
        view.mListener?.onPageReady()
        view.mListener?.onPageFinished2(view.webView.isVideoPage)
        view.mPendingTimer?.cancel()
        view.mPendingTimer = object : CountDownTimer(PLAY_TIMEOUT_MS, PLAY_TIMEOUT_MS) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                view.mPendingTimer = null
                view.jsBridge.onWebError(3, "no play time from the page script")
            }
        }.start()
    }

    companion object {
        const val PLAY_TIMEOUT_MS = 20_000L
    }
}
