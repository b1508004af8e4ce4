package com.welreno.youberup.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.OverScroller
import androidx.recyclerview.widget.RecyclerView
import app.ui.widget.SwipeInterpolator
import kotlin.math.abs

/**
 * A list row whose first child is the row itself and whose second child is a menu (the delete
 * button) laid out to its right; swiping left scrolls the menu into view.
 */
class SwipeItemLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    private val scroller = OverScroller(context, SwipeInterpolator.INSTANCE)

    /** How far the row can scroll: the menu's width. */
    val menuWidth: Int
        get() = if (childCount > 1) getChildAt(1).measuredWidth else 0

    val isOpen: Boolean
        get() = scrollX > 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val main = getChildAt(0)
        measureChild(main, widthMeasureSpec, heightMeasureSpec)
        val width = View.resolveSize(main.measuredWidth, widthMeasureSpec)
        val height = main.measuredHeight
        if (childCount > 1) {
            val menu = getChildAt(1)
            val menuWidthSpec = menu.layoutParams.width.let {
                if (it > 0) MeasureSpec.makeMeasureSpec(it, MeasureSpec.EXACTLY)
                else MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST)
            }
            menu.measure(menuWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
        }
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width = r - l
        getChildAt(0).layout(0, 0, width, b - t)
        if (childCount > 1) getChildAt(1).layout(width, 0, width + menuWidth, b - t)
    }

    /** Moves the row by [dx] pixels, kept between closed and fully open. */
    fun dragBy(dx: Int) {
        scrollTo((scrollX + dx).coerceIn(0, menuWidth), 0)
    }

    fun open() = smoothScrollTo(menuWidth)

    fun close() = smoothScrollTo(0)

    private fun smoothScrollTo(x: Int) {
        scroller.startScroll(scrollX, 0, x - scrollX, 0, 300)
        postInvalidateOnAnimation()
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, 0)
            postInvalidateOnAnimation()
        }
    }

    /** A row leaving the list (deleted or recycled) comes back closed. */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scroller.abortAnimation()
        scrollTo(0, 0)
    }

    /**
     * Lets the rows of a RecyclerView be swiped: a horizontal drag moves the row under the finger,
     * release opens it past half the menu width and closes it otherwise, and touching another row
     * closes the open one.
     */
    class OnSwipeItemTouchListener(context: Context) : RecyclerView.OnItemTouchListener {
        private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        private var item: SwipeItemLayout? = null
        private var openItem: SwipeItemLayout? = null
        private var downX = 0f
        private var downY = 0f
        private var lastX = 0f
        private var dragging = false

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            when (e.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = e.x
                    downY = e.y
                    lastX = e.x
                    dragging = false
                    item = rv.findChildViewUnder(e.x, e.y) as? SwipeItemLayout
                    openItem?.takeIf { it != item }?.close()
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = e.x - downX
                    if (item != null && abs(dx) > touchSlop && abs(dx) > abs(e.y - downY)) {
                        dragging = true
                        lastX = e.x
                        rv.parent?.requestDisallowInterceptTouchEvent(true)
                    }
                }
            }
            return dragging
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            val row = item ?: return
            when (e.actionMasked) {
                MotionEvent.ACTION_MOVE -> {
                    row.dragBy((lastX - e.x).toInt())
                    lastX = e.x
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (row.scrollX > row.menuWidth / 2) {
                        row.open()
                        openItem = row
                    } else {
                        row.close()
                    }
                    dragging = false
                }
            }
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    }
}
