/*
 * Checks that a password change sent with a token the backend no longer accepts leads to the
 * bad-token tip screen, and that confirming the tip's dialog opens the login screen and clears the
 * is_login flag. The test signs up and logs in through AccountStandIn and saves that account as
 * logged in. It then replaces the token with an unknown one before it opens the change-password
 * screen.
 */
package account

import android.content.Intent
import android.view.View
import app.config.UserAccountConfig
import app.state.SharedState
import com.welreno.youberup.R
import com.welreno.youberup.login.BadTokenTipActivity
import com.welreno.youberup.login.LoginActivity
import com.welreno.youberup.setting.ChangePwdActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.host.HostTestRunner

@RunWith(HostTestRunner::class)
class BadTokenTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AccountStandIn.start()
        @AfterClass @JvmStatic fun stop() = AccountStandIn.stop()
    }

    @Test
    fun badTokenOpensTheTipAndThenLogin() {
        AccountStandIn.signUp("elsewhere@example.com", "secret1")
        val account = AccountStandIn.logIn("elsewhere@example.com", "secret1")
        UserAccountConfig.instance.saveLoginInfo(account)
        UserAccountConfig.instance.putBoolean("is_login", true)
        // A token the backend no longer knows, as after a log-in on another device.
        account.name = "ended-token"
        SharedState.current = account
        val screen = Robolectric.buildActivity(ChangePwdActivity::class.java).setup().get()
        screen.binding.oldPasswordInput.setText("secret1")
        screen.binding.newPasswordInput.setText("secret2")
        screen.binding.confirmPasswordInput.setText("secret2")
        screen.binding.saveButtonText.performClick()

        val app = shadowOf(RuntimeEnvironment.getApplication())
        var tip: Intent? = null
        // Polls the application's queue of started activities and drops intents for other screens
        // until it finds the tip's intent; each nextStartedActivity call removes the intent it
        // returns.
        AccountStandIn.waitFor("the bad-token tip") {
            tip = app.nextStartedActivity?.takeIf { it.component?.className == BadTokenTipActivity::class.java.name }
            tip != null
        }
        // The tip screen is built from the captured intent so that it gets the same extras. The
        // latest dialog is taken as the tip's dialog, and clicking its tvRight view must start
        // LoginActivity from the tip screen.
        val tipScreen = Robolectric.buildActivity(BadTokenTipActivity::class.java, tip).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.tvRight).performClick()

        val login = shadowOf(tipScreen).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertFalse(UserAccountConfig.instance.getBoolean("is_login"))
    }
}
