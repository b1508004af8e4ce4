/*
 * Dialog callback that only logs an order-failure analytics event and does not dismiss the dialog.
 */
package app.telritra

import android.app.Dialog
import app.analytics.Analytics

object LogOrderFailedAction : (Dialog) -> Unit {
    override fun invoke(d: Dialog) {
        Analytics.instance.logEvent("store_gp_buy_failed_order")
    }
}
