/*
 * A WebView whose constructors, on API 22 and below, get a context made with an empty
 * Configuration instead of the caller's. release() stops it, removes it from its parent and
 * destroys it.
 */
package com.syretor.android.framework.uix.view

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.WebView

open class SyretorWebView : WebView {

    companion object {
        private fun wrapContext(context: Context): Context {
            return if (Build.VERSION.SDK_INT <= 22) {
                context.createConfigurationContext(Configuration())
            } else {
                context
            }
        }

    }

    constructor(context: Context) : super(wrapContext(context))
    constructor(context: Context, attrs: AttributeSet?) : super(wrapContext(context), attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(wrapContext(context), attrs, defStyleAttr)

    open fun release() {
        stopLoading()
        clearAnimation()
        loadUrl("about:blank")
        (parent as? ViewGroup)?.removeView(this)
        clearHistory()
        // destroy comes last, after detaching; the view must not be used afterwards.
        destroy()
    }
}
