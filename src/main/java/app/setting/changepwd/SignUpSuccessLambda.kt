/*
 * Sign-up success callback. It makes the returned TaskProgress the current shared state, saves it
 * as account JSON, marks the user logged in with timestamps, logs the event and updates the view.
 */
package app.setting.changepwd

import android.os.SystemClock
import app.analytics.Analytics
import app.config.UserAccountConfig
import app.state.SharedState
import app.task.model.TaskProgress
import app.ui.setting.view.SettingPresenterView
import com.welreno.youberup.setting.presenter.ChangePwdPresenter
import org.json.JSONObject

class SignUpSuccessLambda(
  private val presenter: ChangePwdPresenter,
  private val view: SettingPresenterView,
) : Function1<TaskProgress, Unit> {
  override fun invoke(p1: TaskProgress) {
    val info = p1
    SharedState.current = info
    val accountConfig = UserAccountConfig.getInstance()
    // Fields are not paired with keys by name. For example, title is stored as email, time as
    // user_id, name as token, and the three rewards as the view, subscribe and like pool numbers.
    val json = JSONObject()
    json.put("email", info.title)
    json.put("user_id", info.time)
    json.put("gender", info.count)
    json.put("token", info.name)
    json.put("api_domain", info.imageUrl)
    json.put("last_view_pool_num", info.firstReward)
    json.put("last_subscribe_pool_num", info.secondReward)
    json.put("last_like_pool_num", info.defaultReward)
    json.put("coins", info.coins.amount)
    json.put("share", info.token)
    json.put("pwd", info.description)
    json.put("login_time", info.id)
    accountConfig.setAccountInfo(json.toString())
    // This uses boot-relative time from elapsedRealtime, while login_current_time uses wall-clock
    // milliseconds, so the two values cannot be compared directly.
    accountConfig.putLong("system_launch_time", SystemClock.elapsedRealtime())
    accountConfig.setLastLoginEmail(info.title)
    accountConfig.putBoolean("is_login", true)
    accountConfig.putLong("login_current_time", System.currentTimeMillis())
    Analytics.getInstance().logEvent("sign_up_success")
    view.showProgress()
    view.showRetry()
  }
}
