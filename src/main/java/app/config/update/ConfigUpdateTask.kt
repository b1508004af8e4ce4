package app.config.update

import android.util.Log
import app.analytics.AppCore
import app.cache.db.UpdateInfo
import app.crash.log.LogWriter
import app.crash.thread.ui.MainThreadPoster
import app.net.ApiClient
import com.welreno.youberup.base.api.server.update.db.ConfigDatabase
import lib.http.bodyString
import lib.http.get
import org.json.JSONObject

/**
 * One refresh of the server config: fetches the feed, replaces each config table's rows with the
 * feed's lists, keeps its settings and the update time, then hands on (on the main thread) the
 * update selected for this install, or null when there is none, so the caller always goes on.
 * A periodic check (a delay above 0) is queued again after that delay.
 */
internal class ConfigUpdateTask(
  private val updateDelayedUntil: Long,
  private val callback: (UpdateInfo?) -> Unit
) {

  fun run() {
    val result = ApiClient.get(settingsUrl("config")).executeSync()
    if (!result.isSuccessful()) {
      log("[warn]", "update config fail, $result")
    } else {
      try {
        save(JSONObject(result.bodyString()))
        log("[info]", "update config: OK")
      } catch (e: Exception) {
        log("[warn]", "parse config fail, $e")
      }
    }
    if (updateDelayedUntil > 0) {
      UpdateChecker.scheduleUpdate(updateDelayedUntil)
    }
    val update = UpdateChecker.selectUpdate()
    MainThreadPoster.post { callback(update) }
  }

  private fun save(data: JSONObject) {
    data.optJSONObject("settings")?.let { settings ->
      for (key in settings.keys()) {
        when (val value = settings.get(key)) {
          is Boolean -> ApiConfig.instance.putBoolean(key, value)
          is Int -> ApiConfig.instance.putInt(key, value)
          else -> ApiConfig.instance.putString(key, value.toString())
        }
      }
    }
    val db = ConfigDatabase.getInstance()
    db.appUpdateDao().replaceAll(UpdateChecker.parseUpdates(data))
    db.configParser().replaceAll(UpdateChecker.parseLuckDraw(data))
    UpdateChecker.saveCoinAndBuyPages(data)
    db.promotionDao().replaceAll(UpdateChecker.parsePromotions(data))
    db.recommendAppDao().replaceAll(UpdateChecker.parseRecommendApps(data))
    db.productDao().replaceAll(UpdateChecker.parseProducts(data))
    db.youtubeJsDao().replaceAll(UpdateChecker.downloadYoutubeJs(data))
    ApiConfig.instance.putLong("last_update_time", System.currentTimeMillis())
  }

  private fun log(level: String, msg: String) {
    if (AppCore.debugMode) {
      if (level == "[warn]") Log.w("api-Updater", msg) else Log.i("api-Updater", msg)
    }
    LogWriter.write("${level}api-Updater, $msg")
  }
}

/**
 * The backend's settings endpoints (the config feed, the e-mail domains), on the test host in
 * debug builds.
 */
internal fun settingsUrl(name: String): String =
  (if (AppCore.debugMode) "https://api-test.service.example" else "https://api.service.example") +
      "/api/v1/settings/" + name
