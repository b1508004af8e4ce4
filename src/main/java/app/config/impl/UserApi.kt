/*
 * Sends account and reward requests to a backend over HTTP from coroutines on the IO dispatcher,
 * then delivers the results to callbacks on the main thread. Every public method follows the same
 * steps: check its arguments, pick a base URL, build a JSON body with `putCommonParams` and
 * `signString`, and call `SignedRequest.sendSignedRequest` with the callback and a success block.
 * Each success block reads the response JSON, may update the `UserDetail` object it was given or
 * other shared singletons, and posts the callback through `MainThreadPoster`.
 */
package app.config.impl

import android.os.SystemClock
import app.analytics.Analytics
import app.analytics.AppCore
import app.crash.thread.ui.MainThreadPoster
import app.net.callback.ArgAction
import app.net.callback.CompleteCallback
import app.net.callback.ResultCallback
import app.net.callback.SimpleAction
import app.task.model.Coins
import app.task.model.TaskDetail
import app.task.model.TaskStats
import app.task.model.TaskProgress as UserDetail
import app.youtube.YoutubeLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * A singleton used both as the repository and as the coroutine scope, so every request is a
 * fire-and-forget `launch` on this object.
 */
object UserApi : AccountRepository, CoroutineScope {
    /**
     * The context holds no Job, so the coroutines launched here have no shared parent that could
     * cancel them together.
     */
    override val coroutineContext: CoroutineContext
        get() = EmptyCoroutineContext

    override fun login(loginInfo: UserDetail,
                       oldPwd: String, newPwd: String, cb: CompleteCallback) {
        // The base URL is chosen inside the coroutine, so it reflects `AppCore.debugMode` when the
        // work runs, not when the call was made.
        launch(Dispatchers.IO) {
            val baseUrl = if (AppCore.debugMode) {
                "https://api-test.app.example"
            } else {
                loginInfo.imageUrl.takeUnless {
                    it.isEmpty()
                } ?: "https://api.app.example"
            }

            val url = "$baseUrl/api/v1/user/change-password"

            val json = JSONObject().also {
                it.put("token", loginInfo.name)
                it.put("old_password", oldPwd)
                it.put("new_password", newPwd)
            }.putCommonParams().signString()

            // The operation name and `cb` go to the signed request along with the body; the
            // trailing block runs only with the parsed response.
            SignedRequest.sendSignedRequest(
                url, json, "modifyPassword", cb
            ) {
                // After the server accepts the change, the new password is written into the
                // caller's `UserDetail`, so later requests that read `description` see the updated
                // value.
                loginInfo.description = newPwd
                MainThreadPoster.post(SimpleAction(cb))
            }
        }
    }

    override fun fetchTasks(loginInfo: UserDetail, cb: ResultCallback<TaskStats>) {
        launch(Dispatchers.IO) {
            val baseUrl = if (AppCore.debugMode) {
                "https://api-test.app.example"
            } else {
                loginInfo.imageUrl.takeUnless {
                    it.isEmpty()
                } ?: "https://api.app.example"
            }

            val url = "$baseUrl/api/v1/activity/reward"

            val json = JSONObject().also {
                it.put("token", loginInfo.name)

            }.putCommonParams().signString()

            // A missing `coins` or `reward_info` object makes `getJSONObject` throw inside the
            // success block.
            SignedRequest.sendSignedRequest(
                url, json, "queryReward", cb
            ) { resp ->
                val coins = resp.getJSONObject("coins")
                loginInfo.coins = Coins().also {
                    it.amount = coins.getLong("count")
                }
                val rewardInfo = resp.getJSONObject("reward_info")
                // Fields read with `optJSONObject` and `optLong` fall back to 0 when their reward
                // section is absent.
                val stats = TaskStats().also {
                    it.userId = rewardInfo.optJSONObject("signup_reward")?.optLong("coins") ?: 0
                    it.timestamp = rewardInfo.optJSONObject("login_reward")?.optLong("coins") ?: 0
                    // upgrade reward is read but not stored
                    rewardInfo.optJSONObject("upgrade_reward")?.optLong("coins")
                    it.size = rewardInfo.optJSONObject("luck_draw_reward")?.optLong("coins") ?: 0
                    // `share_reward` is read only when the key is present, but once it is present
                    // all three numeric fields are required.
                    if (rewardInfo.has("share_reward")) {
                        val share = rewardInfo.getJSONObject("share_reward").getJSONObject("coins")
                        it.count = share.getLong("total")
                        it.total = share.getLong("count")
                        it.lastTime = share.getLong("per_reward")
                    }
                    // `make_up_reward` is parsed only when present; otherwise `detail` keeps its
                    // default.
                    if (rewardInfo.has("make_up_reward")) {
                        it.detail = TaskDetail.TaskDetailFactory.from(rewardInfo.getJSONObject("make_up_reward"))
                    }
                }
                MainThreadPoster.post(ArgAction(cb, stats))
            }
        }
    }

    override fun sendEmailCode(email: String, cb: CompleteCallback) {
        // `require` throws `IllegalArgumentException` on the caller's thread before anything is
        // launched, so `cb` is not invoked for an empty email.
        require(email.isNotEmpty()) { "email is empty" }
        launch(Dispatchers.IO) {
            val baseUrl = if (AppCore.debugMode) {
                "https://api-test.app.example"
            } else {
                "".takeUnless {
                    it.isEmpty()
                } ?: "https://api.app.example"
            }

            // This call posts the email to the forget-password endpoint and reports only
            // completion.
            val url = "$baseUrl/api/v1/user/forget-password"

            val json = JSONObject().also {
                it.put("email", email)
            }.putCommonParams().signString()

            SignedRequest.sendSignedRequest(
                url, json, "findPassword", cb
            ) {
                MainThreadPoster.post(SimpleAction(cb))
            }
        }
    }

    /**
     * All three inputs are checked up front, in the order email, password, verify code; the first
     * empty one determines the exception message.
     */
    override fun register(email: String, pwd: String, verifyCode: String, cb: CompleteCallback) {
        require(email.isNotEmpty()) { "email is empty" }
        require(pwd.isNotEmpty()) { "password is empty" }
        require(verifyCode.isNotEmpty()) { "verifyCode is empty" }
        launch(Dispatchers.IO) {
            val baseUrl = if (AppCore.debugMode) {
                "https://api-test.app.example"
            } else {
                "".takeUnless {
                    it.isEmpty()
                } ?: "https://api.app.example"
            }

            val url = "$baseUrl/api/v1/user/signup"

            val json = JSONObject().also {
                it.put("email", email)
                it.put("password", pwd)
                it.put("verify_code", verifyCode)
            }.putCommonParams().signString()

            SignedRequest.sendSignedRequest(
                url, json, "signUp", cb
            ) {
                // The email is logged to analytics only after the server reports success, and
                // before the callback is posted.
                Analytics.instance.logScreen(email)
                MainThreadPoster.post(SimpleAction(cb))
            }
        }
    }

    /**
     * This method signs in against the login endpoint and builds a fresh `UserDetail` from the
     * `user` object in the response.
     */
    override fun resetPassword(email: String, pwd: String, cb: ResultCallback<UserDetail>) {
        require(email.isNotEmpty()) { "email is empty" }
        require(pwd.isNotEmpty()) { "password is empty" }
        launch(Dispatchers.IO) {
            val baseUrl = if (AppCore.debugMode) {
                "https://api-test.app.example"
            } else {
                "".takeUnless {
                    it.isEmpty()
                } ?: "https://api.app.example"
            }

            val url = "$baseUrl/api/v1/user/login"

            val json = JSONObject().also {
                it.put("email", email)
                it.put("password", pwd)
            }.putCommonParams().signString()

            SignedRequest.sendSignedRequest(
                url, json, "login", cb
            ) { resp ->
                val user = resp.getJSONObject("user")
                // Every field is read with a `get*` call, so any missing key throws, and the
                // callback never receives a partly filled object.
                val loginInfo = UserDetail().also {
                    it.title = user.getString("email")
                    // The password the caller supplied is stored in `description`, which `login`
                    // later updates on success.
                    it.description = pwd
                    it.time = user.getLong("user_id")
                    it.count = user.getInt("gender")
                    it.name = user.getString("token")
                    it.imageUrl = user.getString("api_domain")
                    it.firstReward = user.getInt("last_view_pool_num")
                    it.secondReward = user.getInt("last_subscribe_pool_num")
                    it.defaultReward = user.getInt("last_like_pool_num")

                    val coins = user.getJSONObject("coins")
                    it.coins = Coins().also {
                        it.amount = coins.getLong("count")
                    }
                    val share = user.getJSONObject("share")
                    it.token = share.getString("url")

                    // `server_time` is multiplied by 1000, so a value of 1000 becomes 1000000.
                    val serverTime = resp.getLong("server_time") * 1000
                    it.id = serverTime
                    YoutubeLoader.lastLoadTime = serverTime
                    // `loadCount` is set from `elapsedRealtime` at the same moment that
                    // `lastLoadTime` takes the server time, which ties the two values together.
                    YoutubeLoader.loadCount = SystemClock.elapsedRealtime()
                }
                // Analytics receives the user id and email before the callback is posted.
                Analytics.instance.also {
                    it.setTimestamp(loginInfo.time)
                    it.logEvent(loginInfo.title)
                }
                MainThreadPoster.post(ArgAction(cb, loginInfo))
            }
        }
    }

    override fun fetchBalance(email: String, cb: ResultCallback<Long>) {
        require(email.isNotEmpty()) { "email is empty" }
        launch(Dispatchers.IO) {
            val baseUrl = if (AppCore.debugMode) {
                "https://api-test.app.example"
            } else {
                "".takeUnless {
                    it.isEmpty()
                } ?: "https://api.app.example"
            }

            // This method posts the email to the send-verify-code endpoint.
            val url = "$baseUrl/api/v1/user/sendverifycode"

            val json = JSONObject().also {
                it.put("email", email)
            }.putCommonParams().signString()

            SignedRequest.sendSignedRequest(
                url, json, "sendEmailVerifyCode", cb
            ) { resp ->
                val result = resp.getJSONObject("result")
                // The callback receives the raw `expire_time` from `result` as a Long, with no
                // unit conversion applied.
                val time = result.getLong("expire_time")
                MainThreadPoster.post(ArgAction(cb, time))
            }
        }
    }
}
