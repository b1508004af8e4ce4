/*
 * Persists the signed-in account as one JSON string under "account_info" in the "youberup_account"
 * BaseConfig store, reached through a lazy singleton. saveLoginInfo turns a TaskProgress into that
 * JSON and accountInfo parses it back. Each JSON key maps onto a differently named TaskProgress
 * field, so both sides must change together. setAccountInfo stores raw text that accountInfo later
 * parses the same way.
 */
package app.config

import app.crash.config.BaseConfig
import app.task.model.Coins
import app.task.model.TaskProgress
import org.json.JSONObject

class UserAccountConfig private constructor() : BaseConfig("youberup_account") {
    companion object {
        @get:JvmName("instance")
        val instance by lazy {
            return@lazy UserAccountConfig()
        }

        fun getInstance() = instance

        fun from() = instance

        fun getConfig() = instance
    }

    val accountInfo: TaskProgress
        get() {
            // Throws NullPointerException when nothing has been stored yet, so saveLoginInfo or
            // setAccountInfo must run before this getter. A missing required key makes
            // JSONObject.getString or getInt throw JSONException.
            val data = getString("account_info", null)!!
            val info = JSONObject(data)
            return TaskProgress().apply {
                title = info.getString("email")
                time = info.getLong("user_id")
                count = info.getInt("gender")
                name = info.getString("token")
                imageUrl = info.getString("api_domain")
                description = info.getString("pwd")
                token = info.getString("share")
                firstReward = info.getInt("last_view_pool_num")
                secondReward = info.getInt("last_subscribe_pool_num")
                // Older data may lack the like pool key; fall back to the view pool value
                defaultReward = if (info.has("last_like_pool_num")) info.getInt("last_like_pool_num") else info.getInt("last_view_pool_num")
                // Without a stored login time the current clock is returned, so the value changes
                // on every read.
                id = if (info.has("login_time")) info.getLong("login_time") else System.currentTimeMillis()
                coins = Coins().apply {
                    amount = info.getLong("coins")
                }
            }
        }

    val isPublishTaskShown: Boolean
        get() {
            return getBoolean("publish_task_show", false)
        }

    /**
     * Whether the flag under [key] (set once the user shared the app) has been stored as true.
     */
    fun hasSharedAction(key: String): Boolean = getBoolean(key, false)

    fun setLastLoginEmail(email:String) {
        putString("last_login_email", email)
    }

    /**
     * The text is stored without checks; it must be JSON holding every key that accountInfo reads
     * without a has() check.
     */
    fun setAccountInfo(text:String) {
        putString("account_info", text)
    }


    fun saveLoginInfo(loginInfo: TaskProgress) {
        val info = JSONObject().apply {
            put("email", loginInfo.title)
            put("user_id", loginInfo.time)
            put("gender", loginInfo.count)
            put("token", loginInfo.name)
            put("api_domain", loginInfo.imageUrl)
            put("last_view_pool_num", loginInfo.firstReward)
            put("last_subscribe_pool_num", loginInfo.secondReward)
            put("last_like_pool_num", loginInfo.defaultReward)
            put("coins", loginInfo.coins.amount)
            put("share", loginInfo.token)
            put("pwd", loginInfo.description)
            put("login_time", loginInfo.id)
        }
        putString("account_info", info.toString())
    }
}
