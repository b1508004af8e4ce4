/*
 * Sends signed JSON requests to a backend to list published tasks, check out a Play purchase,
 * query coins bought with cash, and create a task. Each method chooses a base URL, builds a JSON
 * body carrying loginInfo.name as "token", signs the serialized text with SignUtils and passes it
 * to SignedRequest.sendSignedRequest with a block that parses the response. Every parse block
 * except the list fetch replaces loginInfo.coins, so the TaskProgress passed in is shared, mutated
 * state. Results reach callbacks through MainThreadPoster, apart from bindAccount's non-silent
 * path, which calls cb directly.
 */
package app.config.impl

import app.analytics.AppCore
import app.billing.db.PurchaseHistory
import app.cache.db.Product
import app.crash.thread.ui.MainThreadPoster
import app.net.callback.ArgAction
import app.net.callback.CompleteCallback
import app.net.callback.ResultCallback
import app.net.callback.SimpleAction
import app.task.model.Coins
import app.task.model.PublishTask
import app.task.model.PublishTaskQueryResult
import app.task.model.TaskInfo
import app.task.model.TaskProgress
import com.welreno.youberup.base.api.utils.SignUtils
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

object PurchaseApi : TaskRepository2, CoroutineScope {

    /**
     * With an empty context the scope has no Job, so coroutines launched here have no parent that
     * could cancel them together; the thread comes from the Dispatchers.IO given to each launch.
     */
    override val coroutineContext: CoroutineContext = EmptyCoroutineContext

    override fun fetchTaskList(
        loginInfo: TaskProgress,
            type: Int,
            endCursor: String,
        cb: ResultCallback<PublishTaskQueryResult>
    ) {
        launch(Dispatchers.IO) {
            val url =
                    if (AppCore.debugMode)
                        "https://api-test.backend.example" + "/api/v1" + "/task/published"
                    else loginInfo.imageUrl.ifEmpty { "https://api.backend.example" } + "/api/v1" + "/task/published"
            val json = JSONObject()
            json.put("token", loginInfo.name)
            json.put("type", type)
            json.put("end_cursor", endCursor)
            // Common params are added before signing, so they are part of the signed text;
            // anything put into json after the next line would not be sent.
            CommonParams.putCommonParams(json)
            val signedJson = json.toString().toSignedString(SignUtils)
            SignedRequest.sendSignedRequest(url, signedJson, "getPublishTasks", cb, false, null) {
                // org.json getters throw JSONException when "task", "list" or "end_cursor" is
                // missing rather than returning null.
                val taskObject = it.getJSONObject("task")
                val taskList = taskObject.getJSONArray("list")
                var tasks: MutableList<PublishTask> = mutableListOf()
                // Entries keep server order, and an empty "list" yields an empty task list with
                // the cursor still read.
                for (index in 0 until taskList.length()) {
                    tasks.add(PublishTask.PublishTaskFactory.from(taskList.getJSONObject(index)))
                }
                // The cursor comes back under the same key the request sends, so a caller can pass
                // it in again as endCursor to continue the list.
                val endCursor = taskObject.getString("end_cursor")
                MainThreadPoster.post(ArgAction(cb, PublishTaskQueryResult(tasks, endCursor)))
            }
        }
    }

    override fun submitTask(loginInfo: TaskProgress, purchaseHistory: PurchaseHistory, cb: CompleteCallback) {
        launch(Dispatchers.IO) {
            val url =
                    if (AppCore.debugMode)
                        "https://api-test.backend.example" + "/api/v1" + "/payment/gp-checkout"
                    else loginInfo.imageUrl.ifEmpty { "https://api.backend.example" } + "/api/v1" + "/payment/gp-checkout"
            // Purchase fields are nested under camelCase keys in "order_info", while the top-level
            // body uses snake_case such as "product_id" taken from pId.
            val orderInfoPayload = JSONObject()
            orderInfoPayload.put("orderId", purchaseHistory.orderId)
            orderInfoPayload.put("packageName", purchaseHistory.packageName)
            orderInfoPayload.put("productId", purchaseHistory.productId)
            orderInfoPayload.put("purchaseTime", purchaseHistory.purchaseTime)
            orderInfoPayload.put("purchaseState", purchaseHistory.purchaseState)
            orderInfoPayload.put("purchaseToken", purchaseHistory.purchaseToken)
            orderInfoPayload.put("acknowledged", purchaseHistory.acknowledged)
            val json = JSONObject()
            json.put("token", loginInfo.name)
            json.put("product_id", purchaseHistory.pId)
            json.put("order_info", orderInfoPayload)
            CommonParams.putCommonParams(json)
            val signedJson = json.toString().toSignedString(SignUtils)
            SignedRequest.sendSignedRequest(url, signedJson, "commitOrder", cb, false, null) {
                // The server's count replaces loginInfo.coins with a fresh Coins object on the IO
                // thread before the callback is posted, so the callback observes the new balance.
                val coinObj = it.getJSONObject("coins")
                val coins = Coins()
                coins.amount = coinObj.getLong("count")
                loginInfo.coins = (coins)
                MainThreadPoster.post(SimpleAction(cb))
            }
        }
    }

    override fun bindAccount(loginInfo: TaskProgress, queryId: String, silent: Boolean, cb: ResultCallback<Long>) {
        // An empty queryId throws IllegalArgumentException before any JSON is built or request
        // sent.
        require(queryId.isNotEmpty()) { "query id is empty" }
        val json = JSONObject()
        json.put("token", loginInfo.name)
        json.put("query_id", queryId)
        val signedJson = json.toString().toSignedString(SignUtils)
        // There is no launch here, so sendSignedRequest is called on the caller's thread, and the
        // body carries only token and query_id.
        SignedRequest.sendSignedRequest(
                if (AppCore.debugMode)
                    "https://api-test.backend.example" + "/api/v1"
                else
                    loginInfo.imageUrl.ifEmpty { "https://api.backend.example" } + "/api/v1",
                signedJson,
                "queryCashBuyCoin",
                cb,
                false,
                null) {

            val coinObj = it.getJSONObject("coins")
            val coins = Coins()
            coins.amount = coinObj.getLong("count")
            loginInfo.coins = (coins)

            // "purchase_coin_count" is a separate value from the balance in coins.count, and only
            // it is returned to cb.
            val count = it.getLong("purchase_coin_count")
            // Either hand the result over on the main thread or deliver it directly
            if (silent) {
                MainThreadPoster.post(ArgAction(cb, count))
            } else {
                cb.onResult(count)
            }
        }
    }

    override fun claimReward(loginInfo: TaskProgress, product: Product, task: TaskInfo,
                                 cb: ResultCallback<PublishTask>) {
        launch(Dispatchers.IO) {
            val url =
                    if (AppCore.debugMode)
                        "https://api-test.backend.example" + "/api/v1" + "/task/create"
                    else loginInfo.imageUrl.ifEmpty { "https://api.backend.example" } + "/api/v1" + "/task/create"
            val json = JSONObject()
            json.put("token", loginInfo.name)
            json.put("product_id", product.productId)

            val taskPayload = JSONObject()
            taskPayload.put("target_gender", task.targetGender)
            // The country codes are wrapped in a JSONArray so they are sent as a JSON array rather
            // than as a single string value.
            taskPayload.put("target_country_code", JSONArray(task.targetCountryCodes))
            taskPayload.put("channel_id", task.channelId)
            taskPayload.put("user_name", task.userName)
            taskPayload.put("user_photo_url", task.userPhotoUrl)
            taskPayload.put("introduction", task.introduction)
            taskPayload.put("subscribe_count", task.subscribeCount)
            taskPayload.put("video_id", task.videoId)
            taskPayload.put("video_thumbnail", task.videoThumbnail)
            taskPayload.put("video_title", task.videoTitle)
            taskPayload.put("video_length", task.videoLength)
            taskPayload.put("video_published_time", task.videoPublishedTime)
            taskPayload.put("video_view_count", task.videoViewCount)
            json.put("task", taskPayload)
            CommonParams.putCommonParams(json)
            val signedJson = json.toString().toSignedString(SignUtils)
            SignedRequest.sendSignedRequest(url, signedJson, "publishTask", cb, false, null) {
                val coinObj = it.getJSONObject("coins")
                val coins = Coins()
                coins.amount = coinObj.getLong("count")
                loginInfo.coins = (coins)
                // The created task is parsed with the same factory used for fetchTaskList entries,
                // so both produce PublishTask objects of one shape.
                val taskObj = it.getJSONObject("task_info")
                val reward = PublishTask.PublishTaskFactory.from(taskObj)
                MainThreadPoster.post(ArgAction(cb, reward))
            }
        }
    }
}
