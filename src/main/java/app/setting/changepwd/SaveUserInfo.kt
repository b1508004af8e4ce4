/*
 * Runs after a successful login. It writes the new password into the current shared state, saves
 * that state as a JSON account record, then runs the password sync on the presenter's view. With
 * no current state nothing is saved, and PwdSyncCallback gets null, so the sync does nothing.
 */
package app.setting.changepwd

import app.config.UserAccountConfig
import app.state.SharedState
import com.welreno.youberup.setting.presenter.ChangePwdPresenter
import org.json.JSONObject

class SaveUserInfo(private val presenter: ChangePwdPresenter, private val password: String) : () -> Unit {
    override fun invoke() {
        presenter.apply {
            SharedState.current?.let {
                // Set first so that the pwd key below carries the new password.
                it.description = password
                val config = UserAccountConfig.getInstance()
                val jsonObj = JSONObject()
                // The keys do not match the field names: title is saved as email, time as user_id,
                // name as token and id as login_time.
                jsonObj.put("email", it.title)
                jsonObj.put("user_id", it.time)
                jsonObj.put("gender", it.count)
                jsonObj.put("token", it.name)
                jsonObj.put("api_domain",it.imageUrl)
                jsonObj.put("last_view_pool_num",it.firstReward)
                jsonObj.put("last_subscribe_pool_num",it.secondReward)
                jsonObj.put("last_like_pool_num",it.defaultReward)
                jsonObj.put("coins", it.coins.amount)
                jsonObj.put("share",it.token)
                jsonObj.put("pwd",it.description)
                jsonObj.put("login_time", it.id)
                config.setAccountInfo(jsonObj.toString())
            }
            // Reads SharedState.current again, so it gets the same object that was just updated.
            val syncCallback = PwdSyncCallback(SharedState.current, this)
            withView { syncCallback(it) }
        }
    }
}
