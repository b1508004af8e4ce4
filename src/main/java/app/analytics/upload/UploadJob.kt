/*
 * Sends queued analytics events to a collector server in batches and clears each batch once it is
 * accepted. run first exits when the job is not forced and the last recorded upload lies within
 * interval of currentTime. It then loops: it reads all stored events, narrows them with firstGroup
 * to those sharing the first event's app version, channel and global params, folds them into one
 * JSON package, signs it and posts it. On success the batch is deleted and the time recorded
 * before the next pass; on failure a forced retry is scheduled and the loop stops.
 */
package app.analytics.upload

import app.analytics.AppCore
import app.analytics.upload.AnalyticsManager
import app.analytics.upload.AnalyticsManager as FirebaseAnalyticsManager
import app.analytics.firebase.UploadResultHandler
import app.crash.log.debugLog
import app.net.ApiClient as SupportHostDefaults
import app.crash.thread.ui.MainThreadPoster
import com.welreno.youberup.base.api.utils.SignUtils
import common.util.getEngineHelper
import lib.http.post as request
import kotlin.jvm.internal.Ref
import org.json.JSONArray as JsonArray
import org.json.JSONObject as JsonObject

/**
 * 上报数据后收集服务器.
 */
class UploadJob(
    private val force: Boolean,
    private val interval: Long,
    private val manager: AnalyticsManager,
    private val currentTime: Long
) : Runnable {

    /**
     * 满足条件就上报数据.
     */
    override fun run() {
        // A forced run skips the time check, as does an interval of 0 or less.
        if (!force) {
            if (interval > 0L) {
                val lastUploadTime = manager.mAnalyticsDatabase.getLastUploadTime()
                // With lastUploadTime 1000 and interval 500 the range is 1000..1499, so
                // currentTime 1200 exits and 1500 uploads; a currentTime below lastUploadTime also
                // falls outside the range and uploads.
                if (currentTime in lastUploadTime..(lastUploadTime + interval - 1)) {
                    debugLog.debug(
                        manager.tag,
                        "Upload time has not expired, exit!"
                    )
                    return
                }
            }
        }
        // Each pass uploads one batch; the loop ends when no events are left, nothing could be
        // packaged, or a request fails.
        while (true) {
            val firebaseManager = manager as FirebaseAnalyticsManager
            val eventList = manager.mAnalyticsDatabase.queryAllEvent()
            // groupBy keeps keys in order of first appearance, so each step keeps the events
            // matching the first event's value: for A(v1,c1), B(v2,c1), C(v1,c2) the version step
            // keeps A and C and the channel step keeps only A.
            var sameData = firstGroup(eventList) { item -> item.appVersion }
            sameData = firstGroup(sameData) { item -> item.channel }
            sameData = firstGroup(sameData) { item -> item.globalParam }
            if (sameData.isEmpty()) {
                debugLog.debug(
                    manager.tag,
                    "No analytics data, exit!"
                )
                break
            }
            val upgradeList = JsonArray()
            val deviceUseTimeList = JsonArray()
            val countMap: MutableMap<String, Long> = LinkedHashMap()
            val placeOrderList = mutableListOf<String>()
            // The event name decides where each event goes: app_upgrade, device_use_time and
            // place_order_info keep their payloads in lists.
            for (item in sameData) {
                when (item.name) {
                    "app_upgrade" -> {
                        // customParam must be a JSON object holding all four fields; a malformed
                        // payload or missing key throws JSONException out of run before anything
                        // is deleted.
                        val data = JsonObject(item.customParam)
                        val upgrade = JsonObject()
                        upgrade.put(
                            "old_version",
                            data.getLong("old_version")
                        )
                        upgrade.put(
                            "curr_version",
                            data.getLong("curr_version")
                        )
                        upgrade.put(
                            "update_type",
                            data.getInt("update_type")
                        )
                        upgrade.put(
                            "update_mode",
                            data.getInt("update_mode")
                        )
                        upgradeList.put(upgrade)
                    }
                    "device_use_time" -> {
                        // values that are not numbers are skipped
                        item.customParam.toLongOrNull()?.let { deviceUseTimeList.put(it) }
                    }
                    "place_order_info" -> {
                        placeOrderList.add(item.customParam)
                    }
                    else -> {
                        // other events are only counted
                        if (countMap[item.name] == null) {
                            countMap[item.name] = 1L
                        } else {
                            countMap[item.name] = countMap[item.name]!! + 1L
                        }
                    }
                }
            }
            // The result is empty only when every event in the batch was a device_use_time with a
            // non-numeric value, since every other event adds to one of the four collections.
            val packJson = when {
                upgradeList.length() > 0 || deviceUseTimeList.length() > 0 ||
                        countMap.isNotEmpty() || placeOrderList.isNotEmpty() -> {
                    val packageObject = JsonObject()
                    // first_open and app_start are removed from countMap so they appear only as
                    // top-level counts, with first_open renamed app_install; for first_open,
                    // app_start, app_start, share the result is app_install 1, app_start 2 and
                    // analytics [{type: share, count: 1}].
                    var item = countMap.remove("first_open")
                    if (item != null && item > 0) {
                        packageObject.put("app_install", item)
                    }
                    item = countMap.remove("app_start")
                    if (item != null && item > 0) {
                        packageObject.put("app_start", item)
                    }
                    if (upgradeList.length() > 0) {
                        packageObject.put("app_update", upgradeList)
                    }
                    if (deviceUseTimeList.length() > 0) {
                        packageObject.put("device_use_time", deviceUseTimeList)
                    }
                    if (countMap.isNotEmpty()) {
                        val customEvents = JsonArray()
                        for ((name, count) in countMap) {
                            val customEvent = JsonObject()
                            customEvent.put("type", name)
                            customEvent.put("count", count)
                            customEvents.put(customEvent)
                        }
                        packageObject.put("analytics", customEvents)
                    }
                    if (placeOrderList.isNotEmpty()) {
                        val placeOrderItems =
                            placeOrderList.map { JsonObject(it) }.let { JsonArray(it) }
                        val placeOrder = JsonObject()
                        placeOrder.put("list", placeOrderItems)
                        packageObject.put("order", placeOrder)
                    }
                    // All events in the batch share channel, app version and global params, so the
                    // first event stands for the whole batch.
                    val event = sameData.first()
                    val eventJson = JsonObject(event.globalParam)
                    packageObject.put("channel", event.channel)
                    packageObject.put("app_version", event.appVersion)
                    packageObject.put("os_version", eventJson.getInt("os_version"))
                    packageObject.put("phone_model", eventJson.getString("phone_model"))
                    packageObject.put("language", eventJson.getString("language"))
                    // The country is read from the manager at upload time, not from the stored
                    // params.
                    packageObject.put("country", firebaseManager.getCountryCode(true))
                    packageObject.put("device_id", eventJson.getString("device_id"))
                    val userId = firebaseManager.userId
                    // A user id of 0 or less is left out.
                    if (userId > 0) {
                        packageObject.put("user_id", userId)
                    }
                    val extraParameters = eventJson.optJSONObject("extra_parameters");
                    if (extraParameters != null){
                        packageObject.put("extra_parameters",extraParameters);
                    }
                    packageObject.toString()
                }
                else -> ""
            }
            if (packJson.isEmpty()) {
                debugLog.debug(
                    manager.tag,
                    "No package analytics data, exit!"
                )
                break
            }
            debugLog.debug(
                manager.tag,
                "Prepare to upload analytics data: [$packJson]"
            )
            debugLog.info(
                manager.tag,
                "Submit local data to collector server ..."
            )
            // element starts false and stays so unless UploadResultHandler sets it during the
            // request call; the check below reads it right after that call returns.
            val success = Ref.BooleanRef()
            // The package is sent only in signed form, as signed_body with sign_version 1.
            val sign = SignUtils.sign(0, packJson)
            val param = HashMap<String, String>()
            param["signed_body"] = sign
            param["sign_version"] = "1"
            // The host depends on AppCore.debugMode; both hosts use the path
            // /api/v1/statistic/realtime.
            SupportHostDefaults.request(
                (if (AppCore.debugMode) {
                    "https://api-test.backend.example"
                } else {
                    "https://api.backend.example"
                }) + "/api/v1" + "/statistic/realtime", param
            ).getEngineHelper(!AppCore.debugMode, UploadResultHandler(success, firebaseManager, packJson))
            if (!success.element) {
                debugLog.error(
                    manager.tag,
                    "Failed to submit data, delay one minute and retry!"
                )
                // A retry is posted only when neither runnable is already queued, so repeated
                // failures do not stack callbacks; the retry is forced and so skips the interval
                // check.
                if (MainThreadPoster.handler.hasCallbacks(manager.forceRunnable)
                    || MainThreadPoster.handler.hasCallbacks(manager.uploadRunnable)
                ) {
                    // ignore
                } else {
                    MainThreadPoster.postDelayed(
                        manager.forceRunnable,
                        60L * 1000L
                    ) /*60s*/
                }
                break
            }

            // Deleting before the next pass keeps queryAllEvent from returning this batch again;
            // the time recorded is the job's currentTime, not the moment the request finished.
            manager.mAnalyticsDatabase.deleteEvent(sameData)
            manager.mAnalyticsDatabase.updateUploadTime(currentTime)
            debugLog.info(
                manager.tag,
                "Data submitted successfully!"
            )
        }
    }

    /**
     * 获取第一组分析事件
     *
     */
    private fun firstGroup(
        list: MutableList<AnalyticsEvent>,
        keySelector: (AnalyticsEvent) -> Any
    ): MutableList<AnalyticsEvent> {
        // Empty input gives an empty list, which run treats as no data.
        return list.groupBy(keySelector).values.firstOrNull()?.toMutableList() ?: mutableListOf()
    }
}
