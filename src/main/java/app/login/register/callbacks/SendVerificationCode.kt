package app.login.register.callbacks

import app.analytics.AppCore
import app.base.CompleteCallback as VoidResultCallback
import app.ui.list.ListView

class SendVerificationCode(private val code: String) : (ListView) -> Unit {
    override fun invoke(screen: ListView) {

        screen.removeItem(2131689564)
        AppCore.getService().accountRepository.sendEmailCode(
            code,
            VoidResultCallback(
                OnRetryClick(screen), OnRequestError(screen)
            )
        )
    }
}
