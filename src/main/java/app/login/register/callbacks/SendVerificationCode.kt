/*
 * Requests an email code from the account repository for a list screen, after first updating the
 * screen.
 */
package app.login.register.callbacks

import app.analytics.AppCore
import app.base.CompleteCallback as VoidResultCallback
import app.ui.list.ListView
import com.welreno.youberup.R

class SendVerificationCode(private val code: String) : (ListView) -> Unit {
    override fun invoke(screen: ListView) {

        screen.removeItem(R.string.connecting)
        // The completion callback runs OnRetryClick, and the error callback runs OnRequestError
        // with the error type and message.
        AppCore.getService().accountRepository.sendEmailCode(
            code,
            VoidResultCallback(
                OnRetryClick(screen), OnRequestError(screen)
            )
        )
    }
}
