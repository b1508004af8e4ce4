/*
 * After a successful login, opens the main screen and stores the returned progress as the shared
 * session. It also persists the login info, both clocks, the last email and the login flag.
 */
package app.base

import android.os.SystemClock
import app.config.UserAccountConfig
import app.state.SharedState
import app.task.model.TaskProgress
import com.welreno.youberup.WelcomeActivity

internal class LoginSuccessHandler(
    private val activity: WelcomeActivity
) : (TaskProgress) -> Unit {
    override fun invoke(info: TaskProgress) {
        activity.apply {
            this.startMainActivity()
            SharedState.current = info
            UserAccountConfig.instance.apply {
                saveLoginInfo(info)
                // Elapsed realtime restarts at boot, so it is saved next to the wall clock time.
                putLong("system_launch_time", SystemClock.elapsedRealtime())
                putLong("login_current_time", System.currentTimeMillis())
                setLastLoginEmail(info.title)
                putBoolean("is_login", true)
            }
        }
    }
}
