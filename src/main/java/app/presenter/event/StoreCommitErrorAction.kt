/*
 * Handles a failed background commit of a purchase to the server by logging the error type;
 * errorMsg is not logged.
 */
package app.presenter.event

import app.billing.db.PurchaseHistory
import app.crash.log.AppLog
import com.welreno.youberup.main.presenter.StorePresenter

class StoreCommitErrorAction(private val presenter: StorePresenter, private val purchase: PurchaseHistory) : (String, String) -> Unit {

    override fun invoke(errorType: String, errorMsg: String) {
        AppLog.log("zx-RecordPresenter", "commitDataToServerBg error $errorType")
        // Only bad_gp_order and bad_product call updatePurchaseRecord(null, purchase), and any
        // other error type is only logged.
        when {
            errorType == "bad_gp_order" -> StorePresenter.updatePurchaseRecord(null, purchase)
            errorType == "bad_product" -> StorePresenter.updatePurchaseRecord(null, purchase)
        }
    }
}
