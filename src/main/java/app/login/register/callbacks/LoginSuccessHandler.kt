/*
 * Handles a successful result. It records the returned TaskProgress as the shared current state
 * and saves it as account-info JSON. It then marks the session logged in, logs an analytics event
 * and clears the screen's search. The saved fields come from TaskProgress properties under
 * different names.
 */
package app.login.register.callbacks

import android.os.SystemClock
import app.analytics.Analytics
import app.config.UserAccountConfig
import app.state.SharedState
import app.task.model.TaskProgress
import app.ui.list.ListSearchView
import com.welreno.youberup.login.presenter.LoginPresenter
import org.json.JSONObject

class LoginSuccessHandler(
    private val screen: ListSearchView, private val presenter: LoginPresenter
) : (TaskProgress) -> Unit {

    override fun invoke(info: TaskProgress) {
        screen.showProgress()

        with(presenter) { SharedState.current = info }

        with(UserAccountConfig.getInstance()) {
            // The JSON keys, not the property names, define the saved format. For example, email
            // comes from title, token from name, login_time from id and coins from coins.amount.
            setAccountInfo(
                JSONObject().apply {
                    put("email", info.title)
                    put("user_id", info.time)
                    put("gender", info.count)
                    put("token", info.name)
                    put("api_domain", info.imageUrl)
                    put("last_view_pool_num", info.firstReward)
                    put("last_subscribe_pool_num", info.secondReward)
                    put("last_like_pool_num", info.defaultReward)
                    put("coins", info.coins.amount)
                    put("share", info.token)
                    put("pwd", info.description)
                    put("login_time", info.id)
                }.toString()
            )
            // Two clocks are stored. elapsedRealtime counts from boot and ignores wall-clock
            // changes, while currentTimeMillis below records wall time.
            setLong("system_launch_time", SystemClock.elapsedRealtime())
            setLastLoginEmail(info.title)
            setBoolean("is_login", true)
            setLong("login_current_time", System.currentTimeMillis())
        }
        with(presenter) { Analytics.instance.logEvent("log_in_success") }

        // This is the last step, run only after all account data has been written.
        screen.clearSearch()
    }
}
