package app.login.register.callbacks

import app.analytics.AppCore
import app.base.ResultCallback
import app.ui.list.ListSearchView
import com.welreno.youberup.login.presenter.LoginPresenter

class LoginRequest(
    private val email: String,
    private val password: String,
    private val presenter: LoginPresenter
) : (ListSearchView) -> Unit {
    override fun invoke(screen: ListSearchView) {
        screen.removeItemAt(2131689641)

        AppCore.getService().accountRepository.resetPassword(
            email,
            password,
            ResultCallback(
                LoginSuccessHandler(screen, presenter),
                LoginFailureHandler(screen, presenter),
            )
        )
    }
}
