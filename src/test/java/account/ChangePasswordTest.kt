/*
 * Checks that changing the password with the right old password closes the screen with the
 * change_success toast and stores the new password as the saved account info's description, and
 * that the new password then logs in. The account is created and logged in through AccountStandIn
 * and put in SharedState.current before the screen is built.
 */
package account

import app.config.UserAccountConfig
import app.state.SharedState
import com.welreno.youberup.R
import com.welreno.youberup.setting.ChangePwdActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
import standin.host.HostTestRunner

@RunWith(HostTestRunner::class)
class ChangePasswordTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AccountStandIn.start()
        @AfterClass @JvmStatic fun stop() = AccountStandIn.stop()
    }

    @Test
    fun changePasswordWithTheRightOldPasswordSucceeds() {
        AccountStandIn.signUp("changer@example.com", "secret1")
        SharedState.current = AccountStandIn.logIn("changer@example.com", "secret1")
        val activity = Robolectric.buildActivity(ChangePwdActivity::class.java).setup().get()

        activity.binding.oldPasswordInput.setText("secret1")
        activity.binding.newPasswordInput.setText("secret2")
        activity.binding.confirmPasswordInput.setText("secret2")
        activity.binding.saveButtonText.performClick()

        // Waiting for isFinishing runs the main looper until the backend's answer has been
        // handled, so the toast and the saved account are checked only after that.
        AccountStandIn.waitFor("the screen to close") { activity.isFinishing }
        assertEquals(activity.getString(R.string.change_success), ShadowToast.getTextOfLatestToast())
        assertEquals("secret2", UserAccountConfig.instance.accountInfo.description)
        // the new password logs in
        AccountStandIn.logIn("changer@example.com", "secret2")
    }
}
