/*
 * Dialog base that skips show and dismiss once the hosting Activity is finishing or destroyed, and
 * swallows exceptions thrown by the framework calls. Subclasses get this guard simply by calling
 * show and dismiss.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.View
import android.view.WindowManager

/**
 * 给弹出框加上异常机制，防止崩溃
 */
open class BaseDialog(context: Context, theme: Int) : Dialog(context,theme) {
    override fun dismiss() {
        if (context is Activity) {
            val activity = (context as Activity)
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
        }
        // Any exception from the framework dismiss is silently dropped, while show prints its
        // stack trace.
        try {
            super.dismiss()
        } catch (e: Exception) {
        }
    }

    override fun show() {
        if (context is Activity) {
            val activity = (context as Activity)
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
        }
        try {
            // Keep the window unfocusable while it is being shown
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
            super.show()

            // Below Android M, hide the navigation bar in sticky immersive mode
            val isAtLeastM = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            // On M and above the system UI flags are left as they are.
            if (!isAtLeastM) {
                window?.decorView?.apply {
                    systemUiVisibility = systemUiVisibility or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                }
            }
            // Make the window focusable again
            window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
