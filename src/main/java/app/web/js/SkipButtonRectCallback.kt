package app.web.js

import android.os.SystemClock
import android.view.MotionEvent
import app.crash.log.AppLog
import com.welreno.youberup.base.view.YoutubeView

/**
 * Given the rect of the page's ad-skip button, passes the touch at ([x], [y]) on the view's
 * overlay through to the page as a tap when it falls on the button. The page is shifted up by its
 * header height and measured in dp.
 */
class SkipButtonRectCallback(
    private val view: YoutubeView,
    private val x: Float,
    private val y: Float,
    private val rawX: Float,
    private val rawY: Float,
) : (Double, Double, Double, Double) -> Unit {

    override fun invoke(left: Double, top: Double, right: Double, bottom: Double) {
        val density = view.resources.displayMetrics.density
        val pageY = y + view.mHeaderHeight
        AppLog.info(view.logTag, "skip rect [$left,$top,$right,$bottom], touch ($x,$pageY) raw ($rawX,$rawY)")
        if (left < 0 || x < left * density || x > right * density || pageY < top * density || pageY > bottom * density) return
        view.tapPage(x, pageY)
    }
}

/** A tap on the page at ([x], [y]) in the web view's own pixels. */
internal fun YoutubeView.tapPage(x: Float, y: Float) {
    val time = SystemClock.uptimeMillis()
    for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        val event = MotionEvent.obtain(time, time, action, x, y, 0)
        webView.dispatchTouchEvent(event)
        event.recycle()
    }
}
