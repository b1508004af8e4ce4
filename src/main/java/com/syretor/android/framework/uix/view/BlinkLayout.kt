/*
 * A FrameLayout that blinks its children by skipping their drawing on every other tick. A
 * main-looper Handler message drives it: attaching starts the cycle with the children shown, each
 * tick flips visible, redraws and posts the next tick, and detaching drops the pending tick and
 * leaves the children shown.
 */
package com.syretor.android.framework.uix.view

import android.content.Context
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout

class BlinkLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private var blinkDelay = 500L

    var attached: Boolean = false
    var visible = false
    private val handler = Handler(Looper.getMainLooper()) { msg ->
        // toggle the children's visibility and schedule the next blink while attached
        if (msg.what == MESSAGE_BLINK) {
            if (attached) {
                visible = !visible
                invalidate()
                // Each tick schedules the next, so with the default 500 ms the children are shown
                // 500 ms and hidden 500 ms.
                msg.target.sendMessageDelayed(msg.target.obtainMessage(MESSAGE_BLINK), blinkDelay)
            }
            true
        } else {
            false
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (visible) super.dispatchDraw(canvas)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        visible = true
        val message = handler.obtainMessage(MESSAGE_BLINK)
        handler.sendMessageDelayed(message, blinkDelay)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
        visible = true
        // Dropping the pending tick keeps a quick re-attach from running two tick chains at once.
        handler.removeMessages(MESSAGE_BLINK)
    }

    fun setBlinkDelay(blinkDelay: Long) {
        // Zero or negative delays throw; a new delay takes effect only from the next scheduled
        // tick.
        if (blinkDelay <= NO_FLAGS) throw IllegalArgumentException("'blinkDelay' cannot less than 0")
        this.blinkDelay = blinkDelay
    }

    companion object {
        const val NO_FLAGS = 0
        private const val MESSAGE_BLINK = 66
    }
}
