/*
 * Callback that makes the welcome activity run its login state check.
 */
package app.base

import com.welreno.youberup.WelcomeActivity

internal class LoginScreenStarter(
    private val activity: WelcomeActivity
) : () -> Unit {
    override fun invoke() {
        activity.apply {
            checkLoginState()
        }
    }
}
