/*
 * Runs the follow-up work after a task is published. It logs an analytics event chosen by purchase
 * type, increments a stored publish counter, reports the account, stores the task as a record and
 * broadcasts a success action. Finally it sends ViewRefreshAction through the presenter to hide
 * loading.
 */
package app.presenter.event

import app.analytics.Analytics
import app.coin.TaskType
import app.share.AccountInfoReporter.reportAccount
import app.config.UserAccountConfig
import app.task.model.PublishTask
import app.task.model.TaskProgress
import app.work.task.withEmail
import com.syretor.android.framework.message.SyretorMessageManager
import com.welreno.youberup.base.work.db.AppDatabase
import com.welreno.youberup.main.presenter.TelriTraPresenter

class PublishTaskAction(private val presenter: TelriTraPresenter, private val purchaseType: TaskType, private val request: TaskProgress) : (PublishTask) -> Unit {

    override fun invoke(task: PublishTask) {
        // BUY_VIEW and BUY_SUBSCRIBE get their own events, and every other task type is logged as
        // buy_like_success.
        when (purchaseType) {
            TaskType.BUY_VIEW -> Analytics.instance.logEvent("buy_view_success")
            TaskType.BUY_SUBSCRIBE -> Analytics.instance.logEvent("buy_sub_success")
            else -> Analytics.instance.logEvent("buy_like_success")
        }
        val config = UserAccountConfig.getConfig()
        // This is a read-then-write increment with a default of 0, so a missing key becomes 1 and
        // a stored 3 becomes 4.
        config.putInt("publish_task_count", config.getInt("publish_task_count", 0) + 1)
        reportAccount()
        // The inserted record is the published task, combined by withEmail with the title from the
        // request's progress.
        AppDatabase.getInstance().recordDao().insert(task.withEmail(request.title))
        SyretorMessageManager.sendAction("com.syretor.android.message.event.ACTION_PUBLISH_TASK_SUCCESS")
        // This runs last, so the refresh is sent only after the insert and the broadcast have
        // returned.
        presenter.eventCallback(block = ViewRefreshAction)
    }
}
