/*
 * Tests two paths of the login screen. A wrong password for a signed-up account shows the
 * bad_password text in a dialog, and the screen stays open with nothing started. An empty e-mail
 * disables the login button and shows please_enter_email inline, and no request is made. Only the
 * first test signs up an account.
 */
package account

import android.view.View
import android.widget.TextView
import app.dialog.LoadingDialog
import com.welreno.youberup.R
import com.welreno.youberup.login.LoginActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.host.HostTestRunner

@RunWith(HostTestRunner::class)
class LogInTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AccountStandIn.start()
        @AfterClass @JvmStatic fun stop() = AccountStandIn.stop()
    }

    @Test
    fun wrongPasswordShowsItsMessageAndStays() {
        AccountStandIn.signUp("known@example.com", "secret1")
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        AccountStandIn.waitFor("the e-mail domains") { activity.emails.isNotEmpty() }

        activity.binding.usernameInput.setText("known@example.com")
        activity.binding.passwordInput.setText("wrong-one")
        activity.binding.loginButton.performClick()

        // The message is compared word by word. Both sides are split on whitespace and the dialog
        // text is trimmed, so line breaks or extra spaces in the dialog don't fail the check.
        // LoadingDialog and dialogs that are not showing are skipped.
        val message = activity.getString(R.string.bad_password).split(" ")
        AccountStandIn.waitFor("the error dialog") {
            ShadowDialog.getLatestDialog()?.takeIf { it !is LoadingDialog && it.isShowing }
                ?.findViewById<TextView>(R.id.tvContent)?.text.toString().trim().split(Regex("\\s+")) == message
        }
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun emptyEmailIsRefusedBeforeAnyRequest() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val form = activity.binding
        // Typing an address and then clearing it, instead of never setting it, makes the field go
        // through a text change that ends empty.
        form.usernameInput.setText("someone@example.com")
        form.usernameInput.setText("")
        form.passwordInput.setText("secret1")
        assertFalse(form.loginButton.isEnabled)

        form.loginButton.performClick()
        assertEquals(View.VISIBLE, form.forgotPasswordText.visibility)
        assertEquals(activity.getString(R.string.please_enter_email), form.forgotPasswordText.text.toString())
        // A request would first show the loading dialog.
        assertNull(ShadowDialog.getLatestDialog())
    }
}
