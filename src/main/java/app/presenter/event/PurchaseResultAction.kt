/*
 * Handles task stats after a purchase. The account is reported on every call, but the shop view is
 * updated only when size is positive.
 */
package app.presenter.event

import app.share.AccountInfoReporter.reportAccount
import app.task.model.TaskStats
import com.welreno.youberup.main.presenter.MainPresenter

class PurchaseResultAction(private val presenter: MainPresenter) : (TaskStats) -> Unit {

    override fun invoke(response: TaskStats) {
        reportAccount()
        // A size of 0 sends nothing, so the view keeps its current time.
        if (response.size > 0L) presenter.eventCallback(block = PurchaseStatusEventAction(response))
    }
}
