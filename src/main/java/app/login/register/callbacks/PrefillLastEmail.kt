/*
 * Reads the last-login email from account config and passes it to the search screen's showMessage.
 */
package app.login.register.callbacks

import app.config.UserAccountConfig
import app.ui.list.ListSearchView

object PrefillLastEmail : (ListSearchView) -> Unit {
    override fun invoke(screen: ListSearchView) {
        val lastLoginEmail = UserAccountConfig.getInstance().getString("last_login_email", "").toString()
        // An empty stored value, which is also the default when nothing is saved, shows nothing.
        if (lastLoginEmail.length > 0) {
            screen.showMessage(lastLoginEmail)

        }
    }
}
