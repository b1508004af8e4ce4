/*
 * A one-shot global-layout listener. After the first layout pass it unregisters itself and logs
 * where the activity's container sits on screen. It then sets the placeholder view's height to the
 * status bar height, and finally passes the activity's current intent to handleNotificationIntent.
 */
package app.coin

import android.annotation.TargetApi
import android.view.View
import android.view.ViewTreeObserver
import app.activity.StatusBarUtils
import app.crash.log.AppLog
import com.welreno.youberup.main.MainActivity

class StatusBarHeightListener(
    val view: View,
    val activity: MainActivity,
    val statusBarView: View
) : ViewTreeObserver.OnGlobalLayoutListener {

    @TargetApi(16)
    override fun onGlobalLayout() {
        // Removing the listener first keeps later layout passes from resizing the view and
        // handling the intent again.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val location = IntArray(2)
        activity.mViewContainer.container.getLocationOnScreen(location)
        AppLog.d("zx-MainActivity", "x=" + location[0] + ",y=" + location[1])
        val layoutParams = statusBarView.layoutParams
        layoutParams.height = StatusBarUtils.getStatusBarHeight(activity)
        statusBarView.layoutParams = layoutParams
        activity.handleNotificationIntent(activity.intent)
    }
}
