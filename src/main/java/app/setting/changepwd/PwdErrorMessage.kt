package app.setting.changepwd

import app.ui.setting.view.SettingPresenterView
import com.welreno.youberup.setting.presenter.ChangePwdPresenter

class PwdErrorMessage(private val callback: SettingPresenterView, private val presenter: ChangePwdPresenter) : (String, String) -> Unit {
    override fun invoke(tp: String, ms: String) {
        callback.showProgress()
        // string resource shown for each error type
        callback.showStatus(
                presenter.run {
                    when (tp) {
                        "network_exception" -> 2131689703
                        "bad_token" -> 2131689519
                        "account_locked" -> 2131689502
                        "bad_password" -> 2131689517
                        "bad_request" -> 2131689518
                        else -> 2131689806
                    }
                })
    }
}
