/*
 * Checks that submitting a known e-mail on the forgot-password screen closes the screen with the
 * invalid_resquest toast and makes the backend send that address a mail starting with "new
 * password". The account is signed up first so that the backend knows the address.
 */
package account

import com.welreno.youberup.R
import com.welreno.youberup.login.ForgetPasswordActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
import standin.host.HostTestRunner

@RunWith(HostTestRunner::class)
class ForgotPasswordTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AccountStandIn.start()
        @AfterClass @JvmStatic fun stop() = AccountStandIn.stop()
    }

    @Test
    fun forgotPasswordReportsSent() {
        AccountStandIn.signUp("forgetful@example.com", "secret1")
        val activity = Robolectric.buildActivity(ForgetPasswordActivity::class.java).setup().get()
        // The form is filled only after the main looper has run until the screen's emails list is
        // non-empty.
        AccountStandIn.waitFor("the e-mail domains") { activity.emails.isNotEmpty() }

        activity.binding.emailInput.setText("forgetful@example.com")
        activity.binding.submitButton.performClick()

        AccountStandIn.waitFor("the screen to close") { activity.isFinishing }
        assertEquals(activity.getString(R.string.invalid_resquest), ShadowToast.getTextOfLatestToast())
        assertTrue(AccountStandIn.server.lastMail("forgetful@example.com")!!.startsWith("new password"))
    }
}
