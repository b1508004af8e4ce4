/*
 * Checks that a login leaves a saved session that the welcome screen uses on the next start. The
 * test signs up through AccountStandIn, logs in through LoginActivity's form, waits until that
 * screen starts MainActivity and then destroys it. It then stops the backend and launches
 * WelcomeActivity, expecting it to start MainActivity as well.
 */
package account

import android.Manifest
import android.os.Looper
import com.welreno.youberup.WelcomeActivity
import com.welreno.youberup.login.LoginActivity
import com.welreno.youberup.main.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import standin.host.HostTestRunner

@RunWith(HostTestRunner::class)
class WelcomeTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AccountStandIn.start()
        @AfterClass @JvmStatic fun stop() = AccountStandIn.stop()
    }

    @Test
    fun afterALogInTheNextStartOpensMainFromTheSavedSession() {
        AccountStandIn.signUp("returning@example.com", "secret1")
        val loginScreen = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val login = loginScreen.get()
        // Waits until login.emails holds entries before typing, so the click acts on a screen
        // whose domain list has arrived.
        AccountStandIn.waitFor("the e-mail domains") { login.emails.isNotEmpty() }
        login.binding.usernameInput.setText("returning@example.com")
        login.binding.passwordInput.setText("secret1")
        login.binding.loginButton.performClick()
        AccountStandIn.waitFor("the main screen") {
            shadowOf(login).nextStartedActivity?.component?.className == MainActivity::class.java.name
        }
        loginScreen.pause().stop().destroy()

        // With the backend gone, only the saved session can open the main screen.
        AccountStandIn.stop()
        // Both permissions are granted beforehand, and the main looper is then idled for 500 ms of
        // virtual time, so whatever WelcomeActivity posts runs before the next started activity is
        // read.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(MainActivity::class.java.name, shadowOf(welcome).nextStartedActivity?.component?.className)
    }
}
