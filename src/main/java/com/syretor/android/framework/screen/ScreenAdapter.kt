package com.syretor.android.framework.screen

import android.content.res.Resources

/**
 * Screen adaptation: with a [designSize] (the design width in dp) above 0, [reset] scales a
 * Resources' density so that the screen's width is [designSize] dp wide.
 */
object ScreenAdapter {
    var designSize: Int = 0

    fun reset(resources: Resources) {
        if (designSize <= 0) return
        val system = Resources.getSystem().displayMetrics
        val metrics = resources.displayMetrics
        val density = metrics.widthPixels.toFloat() / designSize
        metrics.density = density
        metrics.scaledDensity = density * (system.scaledDensity / system.density)
        metrics.densityDpi = (density * 160).toInt()
    }
}
