/*
 * One-shot layout listener that sets the target's height to the status bar height after the first
 * layout pass.
 */
package app.rating

import android.annotation.TargetApi
import android.view.View
import android.view.ViewTreeObserver
import app.activity.StatusBarUtils

internal class SidebarLayoutListener(private val trigger: View, private val target: View, private val controller: SidebarController) : ViewTreeObserver.OnGlobalLayoutListener {

    @TargetApi(16)
    override fun onGlobalLayout() {
        // Removed first, so the relayout caused by the new height does not run this again.
        trigger.viewTreeObserver.removeOnGlobalLayoutListener(this)

        // 设置顶栏的高度
        val height = StatusBarUtils.getStatusBarHeight(controller.activity)
        target.layoutParams.apply {
            this.height = height
        }.run { target.layoutParams = this }
    }
}
