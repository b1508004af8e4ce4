/*
 * Calls the account repository's login with the given task, email and password after setting the
 * busy status. Success goes to SaveUserInfo, which stores the password and then starts the sync.
 * Failure goes to PwdErrorMessage, which shows an error string.
 */
package app.setting.changepwd

import app.base.CompleteCallback as VoidResultCallback
import app.analytics.AppCore
import app.task.model.TaskProgress
import app.ui.setting.view.SettingPresenterView
import com.welreno.youberup.setting.presenter.ChangePwdPresenter
import com.welreno.youberup.R

class PwdChangeRequest(
        private val info: TaskProgress,
        private val email: String,
        private val password: String,
        private val presenter: ChangePwdPresenter) : (SettingPresenterView) -> Unit {
    override fun invoke(view: SettingPresenterView) {
        view.hideStatus(R.string.busy_changing_password)
        val accountRepo = AppCore.getService().getAccountRepository()
        accountRepo.login(info, email, password,
                VoidResultCallback(SaveUserInfo(presenter,password), PwdErrorMessage(view, presenter)))
    }
}
