/*
 * Completes a successful background commit of a purchase. It logs the success, updates the stored
 * purchase record and reports the account, then logs paid duration and paid count for the store
 * presenter.
 */
package app.presenter.event

import app.billing.db.PurchaseHistory
import app.share.AccountInfoReporter.reportAccount
import app.crash.log.AppLog
import com.welreno.youberup.main.presenter.StorePresenter

class StoreCommitSuccessAction(private val presenter: StorePresenter, private val purchase: PurchaseHistory) : () -> Unit {

    override fun invoke() {
        AppLog.log("zx-RecordPresenter", "commitDataToServerBg success")
        StorePresenter.updatePurchaseRecord(null, purchase)
        reportAccount()
        StorePresenter.logPaidDuration(presenter)
        StorePresenter.logPaidCount(presenter)
    }
}
