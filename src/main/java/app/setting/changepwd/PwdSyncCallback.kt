/*
 * With a task present, it calls resetPassword with the task's title and description and returns
 * Unit. With null it does nothing and returns null.
 */
package app.setting.changepwd

import app.base.ResultCallback
import app.analytics.AppCore
import app.task.model.TaskProgress
import app.ui.setting.view.SettingPresenterView
import com.welreno.youberup.setting.presenter.ChangePwdPresenter

class PwdSyncCallback(private val info: TaskProgress?, private val presenter: ChangePwdPresenter) :
        (SettingPresenterView) -> Unit? {
    override fun invoke(view: SettingPresenterView): Unit? {
        return info?.let { info ->
            AppCore.getService().getAccountRepository().resetPassword(info.title, info.description, ResultCallback(
                    SignUpSuccessLambda(presenter, view),
                    PwdErrorHandler(presenter, view))
            )
            Unit
        }
    }
}
