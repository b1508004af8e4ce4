/*
 * Dialog callback that closes the dialog and then, if the store holds a last purchase, either
 * acknowledges it or consumes it through the repository. Both paths need billing to be ready. When
 * it is, the store's loading dialog is shown. When it is not, a failure event is logged and an
 * init-error toast appears. A null last purchase does nothing beyond the dismiss.
 */
package app.telritra

import android.app.Dialog
import android.widget.Toast
import com.welreno.youberup.R
import app.analytics.Analytics
import app.analytics.Services
import app.dialog.LoadingDialog

class PurchaseAction(val store: StoreFragment, private val purchaseType: Int) : (Dialog) -> Unit {
    override fun invoke(d: Dialog) {
        d.dismiss()
        val purchase = store.lastPurchase
        if (purchase != null) {
            // Only type 1 acknowledges. Any other value, for example 0 or 2, takes the consume
            // branch.
            if (purchaseType == 1) {
                if (store.billingReady) {
                    // The loading dialog is created once and kept on the store, so later actions
                    // and callbacks reuse the same instance.
                    if (store.progressDialog == null) {
                        store.progressDialog = LoadingDialog(store.mContext)
                    }
                    store.progressDialog?.show()
                    Services.repository.acknowledgePurchase(purchase)
                } else {
                    Analytics.instance.logEvent("store_gp_buy_failed_others")
                    val res: String = store.getString(R.string.gp_billing_init_error)
                    Toast.makeText(store.mContext, res, Toast.LENGTH_SHORT).show()
                }
            } else {
                if (store.billingReady) {
                    if (store.progressDialog == null) {
                        store.progressDialog = LoadingDialog(store.mContext)
                    }
                    store.progressDialog?.show()
                    Services.repository.consumePurchase(purchase)
                } else {
                    Analytics.instance.logEvent("store_gp_buy_failed_others")
                    val res: String = store.getString(R.string.gp_billing_init_error)
                    Toast.makeText(store.mContext, res, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
