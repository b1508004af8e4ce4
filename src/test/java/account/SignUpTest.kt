/*
 * Checks that signing up with the code the backend issued opens the main screen as a new task and
 * leaves the new account logged in. After the screen's e-mail domains load, the test asks for a
 * code with fourthText. It waits until countdownJob is set and then reads the code back from the
 * backend.
 */
package account

import android.content.Intent
import app.config.UserAccountConfig
import com.welreno.youberup.login.RegisterActivity
import com.welreno.youberup.main.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.host.HostTestRunner

@RunWith(HostTestRunner::class)
class SignUpTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AccountStandIn.start()
        @AfterClass @JvmStatic fun stop() = AccountStandIn.stop()
    }

    @Test
    fun signUpWithTheIssuedCodeLandsOnTheMainScreen() {
        val activity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        val form = activity.binding
        AccountStandIn.waitFor("the e-mail domains") { activity.items.isNotEmpty() }

        form.etEmail.setText("new.user@example.com")
        form.fourthText.performClick()
        AccountStandIn.waitFor("the resend countdown") { activity.countdownJob != null }
        val code = AccountStandIn.server.verifyCode("new.user@example.com")

        form.etPassword.setText("secret1")
        form.etPasswordConfirm.setText("secret1")
        form.etVerifyCode.setText(code)
        form.button.performClick()

        var started: Intent? = null
        AccountStandIn.waitFor("the main screen") {
            started = shadowOf(activity).nextStartedActivity
            started != null
        }
        assertEquals(MainActivity::class.java.name, started!!.component!!.className)
        // FLAG_ACTIVITY_CLEAR_TASK on the started intent means the main screen replaces the
        // sign-up screens in the back stack instead of sitting above them.
        assertTrue(started!!.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(UserAccountConfig.instance.getBoolean("is_login"))
        assertEquals("new.user@example.com", UserAccountConfig.instance.accountInfo.title)
    }
}
