/*
 * Closes the cash-buy screen on click, first marking the activity restored and clearing its start
 * time when no saved state was passed and a start time is set.
 */
package app.coin

import android.os.Bundle
import android.view.View
import com.welreno.youberup.main.CashBuyActivity

class CashBuyCloseListener(
    @JvmField val savedState: Bundle?,
    @JvmField val activity: CashBuyActivity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (savedState == null && activity.startTime > 0L && !activity.restoredFromState) {
            activity.restoredFromState = true
            activity.startTime = 0L
        }
        activity.finish()
    }
}
