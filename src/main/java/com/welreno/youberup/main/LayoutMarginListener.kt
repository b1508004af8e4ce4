/*
 * Once, after the first layout pass, sets a content layout's top margin so that it lands just
 * above a given screen y in pixels.
 */
package com.welreno.youberup.main

import android.annotation.TargetApi
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import app.crash.log.AppLog

class LayoutMarginListener(
    private val view: View,
    private val rootLayout: RelativeLayout,
    private val contentLayout: RelativeLayout,
    private val marginTop: Int,
    private val activity: SearchInfoActivity,
) : ViewTreeObserver.OnGlobalLayoutListener {
    @TargetApi(16)
    override fun onGlobalLayout() {
        // Unregistering first keeps this one-shot, because the layoutParams assignment below
        // causes another layout pass that would otherwise run it again.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)

        val xy = IntArray(2)
        rootLayout.getLocationOnScreen(xy)
        val sb = "x=" + xy[0] + ",y=" + xy[1]
        AppLog.i("zx-SearchInfoActivity", sb)

        val lp = contentLayout.layoutParams as RelativeLayout.LayoutParams
        // For example, marginTop 400px at density 3 (2dp = 6px) with the root at screen y 75 gives
        // a top margin of 400 - 6 - 75 = 319px.
        lp.setMargins(
            0,
            (marginTop - TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2f,
                activity.resources.displayMetrics
            ).toInt() - xy[1]),
            0,
            0
        )
        contentLayout.layoutParams = lp
    }

}
