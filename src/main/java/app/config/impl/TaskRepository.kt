/*
 * Talks to a signed task API for a logged-in TaskProgress: it fetches task lists of three types,
 * reports a play, completes a task and pages through completed tasks. Each entry point launches a
 * coroutine on Dispatchers.IO, picks a host, builds a JSON body from loginInfo fields plus
 * CommonParams, signs it with SignUtils and passes it to ApiClient.sendSignedRequest with a lambda
 * that parses the JSON reply. Those lambdas write back into the shared loginInfo (coin balance and
 * per-type reward values) before handing a result to the callback. fetchTasks and createOrder
 * choose between posting through MainThreadPoster and calling the callback directly, based on
 * fromUiThread; queryOrder and reportPlay always post.
 */
package app.config.impl

import android.util.Range
import app.crash.thread.ui.MainThreadPoster
import app.analytics.Analytics
import app.analytics.AppCore
import app.net.callback.ArgAction
import app.net.callback.CompleteCallback
import app.net.callback.ResultCallback
import app.net.callback.SimpleAction
import app.task.model.Coins
import app.task.model.CompletedTask
import app.task.model.DoTask
import app.task.model.DoneTaskResult
import app.task.model.RangeIndex
import app.task.model.TaskInfo
import app.task.model.TaskProgress
import com.welreno.youberup.base.api.utils.SignUtils
import app.config.impl.SignedRequest as ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * This is a singleton with no fields of its own, so the only mutable state it touches is the
 * TaskProgress each caller passes in.
 */
object TaskRepository : ChargeRepository, CoroutineScope {
    /**
     * EmptyCoroutineContext puts no Job in this scope, so each launch here starts a coroutine with
     * no parent that cannot be cancelled through this object; every launch supplies its own
     * dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = EmptyCoroutineContext

    /**
     * Task type 1 for fetchTasks; the next two methods use 2 and 3, and that number also picks
     * which reward field of loginInfo a non-empty reply updates.
     */
    override fun checkAccount(loginInfo: TaskProgress, fromUiThread: Boolean, cb: ResultCallback<RangeIndex>) {
        fetchTasks(loginInfo, 1, fromUiThread, cb)
    }

    override fun checkSubscribe(loginInfo: TaskProgress, fromUiThread: Boolean, cb: ResultCallback<RangeIndex>) {
        fetchTasks(loginInfo, 2, fromUiThread, cb)
    }

    override fun checkLimit(loginInfo: TaskProgress, fromUiThread: Boolean, cb: ResultCallback<RangeIndex>) {
        fetchTasks(loginInfo, 3, fromUiThread, cb)
    }

    /**
     * Completes taskId. The handler replaces the coin balance in loginInfo before it posts the
     * parsed task to cb.
     */
    override fun queryOrder(loginInfo: TaskProgress, taskId: Long, taskType: Int, youtubeAccount: String, cb: ResultCallback<TaskInfo>) {
        launch(Dispatchers.IO) {
            // Test host in debug mode, otherwise the login's host or the default one
            val id = loginInfo.imageUrl
            // When debugMode is off, an imageUrl of length 0 selects the default host, and any
            // non-empty value is put as-is in front of "/api/v1" and the endpoint path.
            val host = if (AppCore.debugMode)
                "https://api-test.service.example"
            else if (id.length == 0) "https://api.service.example"
            else id
            val url = host + "/api/v1" + "/task/complete"

            // The result of rewardFor for this task type goes out as task_pool_num next to
            // task_id.
            val taskRewardNum = loginInfo.rewardFor(taskType)
            val loginToken = loginInfo.name
            val json = JSONObject()
            json.put("token", loginToken)
            json.put("task_id", taskId)
            json.put("task_pool_num", taskRewardNum)
            json.put("youtube_account", youtubeAccount)
            CommonParams.putCommonParams(json)

            // Signing works on the serialized string, so every field, including those added by
            // CommonParams, must be put into json before this call.
            val params = SignUtils.sign(0, json.toString())
            ApiClient.sendSignedRequest(url, params, "doTask", cb) { info: JSONObject ->
                // 更新金币余额
                val coinsInfo = info.getJSONObject("coins")
                val coins = Coins()
                // loginInfo gets a new Coins object holding only the returned count; getJSONObject
                // and getLong throw JSONException if "coins" or "count" is missing.
                coins.amount = coinsInfo.getLong("count")
                loginInfo.coins = coins

                // 更新任务信息
                val taskInfo = info.getJSONObject("task")
                val taskComplete = TaskInfo.TaskInfoParser.from(taskInfo)
                MainThreadPoster.post(ArgAction(cb, taskComplete))
            }
        }
    }

    /**
     * Builds one RangeIndex from a task-fetch reply. With a type outside 1 to 3, the request is
     * still sent and the index is still filled, but no reward field is updated.
     */
    fun fetchTasks(loginInfo: TaskProgress, type: Int,
                   fromUiThread: Boolean, cb: ResultCallback<RangeIndex>) {
        launch(Dispatchers.IO) {
            val id = loginInfo.imageUrl
            val host = if (AppCore.debugMode)
                "https://api-test.service.example"
            else if (id.length == 0) "https://api.service.example"
            else id
            val url = host + "/api/v1" + "/task/fetch"

            val taskRewardNum = loginInfo.rewardFor(type)
            val country = Analytics.instance.getCountryCode(true)
            val loginToken = loginInfo.name
            // loginInfo.count is sent under the "gender" key.
            val gender = loginInfo.count
            val json = JSONObject()
            json.put("token", loginToken)
            json.put("task_type", type)
            json.put("task_pool_num", taskRewardNum)
            json.put("gender", gender)
            json.put("country_code", country)
            CommonParams.putCommonParams(json)

            val params = SignUtils.sign(0, json.toString())
            ApiClient.sendSignedRequest(url, params, "getTasks", cb, fromUiThread) { info: JSONObject ->
                val taskobj = info.getJSONObject("task")
                val index = RangeIndex()

                // An empty task object means there is nothing to fill in
                if (taskobj.keys().hasNext()) {
                    // minPage records which task type this index was filled for.
                    index.minPage = type
                    val reward = taskobj.getInt("task_pool_num")
                    // Stores the server's task_pool_num in the shared loginInfo; for example, type
                    // 2 with task_pool_num 7 sets secondReward to 7.
                    when (type) {
                        1 -> loginInfo.firstReward = reward
                        2 -> loginInfo.secondReward = reward
                        3 -> loginInfo.defaultReward = reward
                    }

                    // Both limits are optional, and a missing key leaves maxPage or pageCount at
                    // its default.
                    if (taskobj.has("subscribe_limit")) {
                        index.maxPage = taskobj.getInt("subscribe_limit")
                    }
                    if (taskobj.has("view_task_limit")) {
                        index.pageCount = taskobj.getInt("view_task_limit")
                    }

                    if (taskobj.has("subscribe_like_view_gradient")) {
                        val subViewGradient = taskobj.getJSONObject("subscribe_like_view_gradient")
                        val gradients = subViewGradient.getJSONArray("gradient")
                        (0 until gradients.length()).map { gradients.getJSONObject(it) }
                                .forEach {
                                    val start = it.getInt("start")
                                    // A missing end makes the band open-ended. {start 500,
                                    // view_time 40} maps Range(500, Int.MAX_VALUE) to 40, and
                                    // {start 0, end 99, view_time 30} maps Range(0, 99) to 30.
                                    // Range throws IllegalArgumentException when start exceeds
                                    // end.
                                    val end = if (it.has("end")) it.getInt("end") else Int.MAX_VALUE
                                    val time = it.getInt("view_time")
                                    index.rangeStarts.put(Range(start, end), time)
                                }
                    }
                    // Parsed the same way as the gradient above, but these bands go into
                    // rangeEnds.
                    if (taskobj.has("view_view_gradient")) {
                        val viewViewGradient = taskobj.getJSONObject("view_view_gradient")
                        val gradients = viewViewGradient.getJSONArray("gradient")
                        (0 until gradients.length()).map { gradients.getJSONObject(it) }
                                .forEach {
                                    val start = it.getInt("start")
                                    val end = if (it.has("end")) it.getInt("end") else Int.MAX_VALUE
                                    val time = it.getInt("view_time")
                                    index.rangeEnds.put(Range(start, end), time)
                                }
                    }

                    // Once the task object is non-empty, list is required. Entries are added to
                    // index.pages in reply order, each holding its parsed task, priority and
                    // reward values.
                    val list = taskobj.getJSONArray("list")
                    val pages = index.pages
                    val tasks = (0 until list.length()).map { list.getJSONObject(it) }
                    for (pair in tasks) {
                        val taskInfo = pair.getJSONObject("task")
                        val info = TaskInfo.TaskInfoParser.from(taskInfo)
                        val priority = pair.getInt("priority")
                        val rewards = pair.getJSONObject("rewards")
                        val rewardlist = rewards.getJSONArray("list")
                        var coins = 0
                        var extra = 0
                        val rewardTasks = (0 until rewardlist.length()).map { rewardlist.getJSONObject(it) }
                        // Only reward entries of type 1 count, and when several appear the last
                        // one wins. [{type 1, quantity 5, extra_quantity 2}, {type 1, quantity 8,
                        // extra_quantity 0}] gives coins 8 and extra 0, and with no type-1 entry
                        // both stay 0.
                        for (j in rewardTasks) {
                            if (j.getInt("type") == 1) {
                                coins = j.getInt("quantity")
                                extra = j.getInt("extra_quantity")
                            }
                        }
                        pages.add(DoTask(info, priority, coins, extra))
                    }
                }
                // When fromUiThread is false, onResult runs right away on the thread where this
                // handler runs.
                if (fromUiThread)
                    MainThreadPoster.post(ArgAction(cb, index))
                else {
                    cb.onResult(index)
                }
            }
        }
    }

    /**
     * Reports a play of taskId with expType to the freeze endpoint.
     */
    override fun reportPlay(loginInfo: TaskProgress, taskType: Int, taskId: Long, expType: Int, cb: CompleteCallback) {
        launch(Dispatchers.IO) {
            val id = loginInfo.imageUrl
            val host = if (AppCore.debugMode)
                "https://api-test.service.example"
            else if (id.length == 0) "https://api.service.example"
            else id
            val url = host + "/api/v1" + "/task/freeze"

            val taskRewardNum = loginInfo.rewardFor(taskType)
            val loginToken = loginInfo.name
            val json = JSONObject()
            json.put("token", loginToken)
            json.put("task_type", taskType)
            json.put("task_pool_num", taskRewardNum)
            json.put("task_id", taskId)
            json.put("exp_type", expType)
            CommonParams.putCommonParams(json)

            val params = SignUtils.sign(0, json.toString())
            // The handler ignores the reply body and only posts SimpleAction(cb) to the main
            // thread.
            ApiClient.sendSignedRequest(url, params, "freeze", cb) {
                MainThreadPoster.post(SimpleAction(cb))
            }
        }
    }

    /**
     * Requests completed tasks starting from endCursor and returns them together with the
     * end_cursor from the reply in a DoneTaskResult.
     */
    override fun createOrder(loginInfo: TaskProgress, taskType: Int, youtubeAccount: String,
                              endCursor: String, fromUiThread: Boolean, cb: ResultCallback<DoneTaskResult>) {
        launch(Dispatchers.IO) {
            val id = loginInfo.imageUrl
            val host = if (AppCore.debugMode)
                "https://api-test.service.example"
            else if (id.length == 0) "https://api.service.example"
            else id
            val url = host + "/api/v1" + "/task/completelist"

            // Unlike the other three requests, this body carries no task_pool_num.
            val loginToken = loginInfo.name
            val json = JSONObject()
            json.put("token", loginToken)
            json.put("task_type", taskType)
            json.put("youtube_account", youtubeAccount)
            json.put("end_cursor", endCursor)
            CommonParams.putCommonParams(json)

            val params = SignUtils.sign(0, json.toString())
            ApiClient.sendSignedRequest(url, params, "getDoneTasks", cb, fromUiThread) { info ->
                val task = info.getJSONObject("task")
                val taskList = task.getJSONArray("task_list")
                val list = ArrayList<CompletedTask>()
                (0 until taskList.length()).map { taskList.getJSONObject(it) }.forEach {
                    val videoid = it.getString("video_id")
                    val channelId = it.getString("channel_id")
                    val count = it.getInt("done_count")
                    val completedTask = CompletedTask(videoid, channelId, count)
                    list.add(completedTask)
                }
                val newEndCursor = task.getString("end_cursor")
                val creSucceeded = DoneTaskResult(list, newEndCursor)

                // The delivery thread follows fromUiThread, the same way as at the end of
                // fetchTasks.
                if (fromUiThread) {
                    MainThreadPoster.post(ArgAction(cb, creSucceeded))
                } else {
                    cb.onResult(creSucceeded)
                }
            }
        }
    }
}
