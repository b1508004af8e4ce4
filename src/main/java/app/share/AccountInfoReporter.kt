/*
 * Broadcasts a coins-changed action, then saves the current shared account as one JSON string
 * under account_info in the user account config.
 */
package app.share

import app.config.UserAccountConfig
import app.state.SharedState
import com.syretor.android.framework.message.SyretorMessageManager
import org.json.JSONObject

/**
 * Announces a coins change and stores the current account as JSON.
 */
object AccountInfoReporter {

    @JvmStatic
    fun reportAccount() {
        SyretorMessageManager.sendAction("com.syretor.android.message.event.ACTION_ACTION_COINS_CHANGED")
        val data = UserAccountConfig.getInstance()
        // With no current account, only the broadcast happens and any JSON saved earlier stays as
        // it was.
        SharedState.current?.let {
            data.putString("account_info", JSONObject().apply {
                put("email", it.title)
                put("user_id", it.time)
                put("gender", it.count)
                put("token", it.name)
                put("api_domain", it.imageUrl)
                put("last_view_pool_num", it.firstReward)
                put("last_subscribe_pool_num", it.secondReward)
                put("last_like_pool_num", it.defaultReward)
                // Stores only the coins amount, not the whole coins object.
                put("coins", it.coins.amount)
                put("share", it.token)
                put("pwd", it.description)
                put("login_time", it.id)
            }.toString())
        }
    }
}
