/*
 * Implements CoinRepository by reading remote-config values from ApiConfig.instance with fixed
 * defaults, building signed request bodies and URLs, and starting background loaders. The observe
 * methods launch a loader or dispatcher in UpdateChecker's coroutine scope and hand it the
 * caller's callback, so results arrive asynchronously rather than as return values.
 * AppCore.debugMode switches the endpoint hosts and the platform tag together. clear() is where
 * shared state is reset: on a channel change it empties the cached update and product tables in
 * ConfigDatabase and rewrites the version and update-time entries in ApiConfig, then starts an
 * update check.
 */
package app.config.impl

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Build
import app.analytics.Analytics
import app.analytics.AppCore
import app.cache.db.ConfigEntry
import app.cache.db.Product
import app.cache.db.RecommendApp
import app.cache.db.UpdateInfo
import app.config.update.ApiConfig
import app.config.update.ConfigLoadCoroutine
import app.config.update.EmailHostUpdater
import app.config.update.HostListLoader
import app.config.update.LocalConfigFilter
import app.config.update.UpdateChecker
import app.config.update.UpdateDispatcher
import app.logging.Logger
import app.task.model.TaskProgress
import app.text.TextHelper
import com.syretor.android.framework.ContextProvider
import com.syretor.android.framework.utils.DeviceUtils
import com.welreno.youberup.base.api.server.update.db.ConfigDatabase
import com.welreno.youberup.base.api.utils.SignUtils
import java.net.URLEncoder
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

object AppConfigImpl : CoinRepository {
    /**
     * Reads the show_luck_draw_in_window flag, with true as the default.
     */
    override fun isLogin(): Boolean = ApiConfig.instance.getBoolean("show_luck_draw_in_window", true)

    /**
     * Both thresholds default to 200: getStatus reads the daily view threshold and getCount reads
     * the daily like threshold.
     */
    override fun getStatus(): Int = ApiConfig.instance.getInt("daily_view_threshold", 200)

    override fun getCount(): Int = ApiConfig.instance.getInt("daily_like_threshold", 200)

    override fun getLimit(): Int = ApiConfig.instance.getInt("publish_task_check_time", 3)

    override fun observeActions(callback: (UpdateInfo?) -> Unit) {
        // Passes 0L as the interval, where clear() passes UpdateChecker.getUpdateIntervalMillis(),
        // and the callback may receive null.
        UpdateChecker.checkUpdate(0L, callback)
    }

    override fun observeLists(callback: (List<Product>, List<Product>) -> Unit) {
        // Runs on Dispatchers.IO inside UpdateChecker's scope, and ConfigLoadCoroutine receives
        // the callback that takes two product lists.
        UpdateChecker.launch(Dispatchers.IO) { ConfigLoadCoroutine(callback).load() }
    }

    override fun getRecordKey(loginInfo: TaskProgress): String {
        // Debug builds always use the test host and ignore imageUrl. Release builds use imageUrl
        // unless it is empty, in which case they use the production host. The chosen base, the
        // /api/v1 prefix and an empty suffix are then passed to TextHelper.concat3.
        var result = loginInfo.imageUrl
        if (AppCore.debugMode) {
            result = "https://api-test.service.example"
        } else if (result.isEmpty()) {
            result = "https://api.service.example"
        }
        return TextHelper.concat3(result, "/api/v1", "")
    }

    override fun observeAction(callback: (UpdateInfo) -> Unit) {
        // Delivered on the main dispatcher
        UpdateChecker.launch(Dispatchers.Main) { UpdateDispatcher(callback).dispatch() }
    }

    override fun isVip(): Boolean = ApiConfig.instance.getBoolean("auto_play_enabled", false)

    /**
     * Same two tags as the utm_source query parameter in getUserId().
     */
    override fun getOrigin(): String =
        if (AppCore.debugMode) "android_test" else "android"

    override fun encrypt(loginInfo: TaskProgress, luckDraw: ConfigEntry): ByteArray {
        val resources = ContextProvider.mContext.resources
        val configuration = resources.configuration
        // On API 24+ every configured locale is collected from the LocaleList. Older releases only
        // expose the single deprecated locale field.
        val localeList = ArrayList<Locale>()
        if (Build.VERSION.SDK_INT >= 24) {
            val localeSize = configuration.locales.size()
            if (localeSize > 0) {
                var index = 0
                do {
                    val nextIndex = index + 1
                    localeList.add(configuration.locales[index])
                    if (nextIndex >= localeSize) {
                        break
                    }
                    index = nextIndex
                } while (true)
            }
        } else {
            localeList.add(configuration.locale)
        }
        // Only the first locale in the list is used.
        val primaryLocale = localeList[0]
        var language = primaryLocale.language
        // Chinese keeps its region: zh with country TW gives zh-TW, zh with no country stays zh,
        // and en with country US stays en.
        if (language == "zh") {
            val country = primaryLocale.country
            if (country.isNotEmpty()) {
                language = primaryLocale.language + '-' + primaryLocale.country
            }
        }
        val token = loginInfo.name
        val luckDrawId = luckDraw.luckDrawId
        val lang = language
        // CommonParams adds its shared fields to this same object before signing, so they are
        // covered by the signed string.
        val json = JSONObject()
        json.put("token", token)
        json.put("luck_draw_id", luckDrawId)
        json.put("lan", lang)
        json.put("show_header", "0")
        CommonParams.putCommonParams(json)
        val signedBody = TextHelper.signString(json, "json.toString()", SignUtils, 0)
        // Only the length of the signed string is logged, never its contents.
        Logger.logSimple(0, "luckDraw", "signedBody length=${signedBody.length}")
        val data: HashMap<String, String> = hashMapOf(
            "signed_body" to signedBody,
            "sign_version" to "1",
        )
        // Values are URL-encoded as UTF-8 and joined into key=value pairs separated by &, giving
        // the bytes of a form-encoded body. The order of the two pairs follows HashMap iteration,
        // not the order they were written in.
        val parameters = data.entries.map { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }
        return parameters.joinToString("&").toByteArray(Charsets.UTF_8)
    }

    override fun observeTasks(callback: (ConfigEntry?) -> Unit) {
        // Like the other observe methods, this starts the filter on Dispatchers.IO in
        // UpdateChecker's scope and passes the callback through, which may receive null.
        UpdateChecker.launch(Dispatchers.IO) { LocalConfigFilter(callback).filterAndNotify() }
    }

    override fun observeNames(callback: (List<String>) -> Unit) {
        // The callback receives the list of strings produced by EmailHostUpdater.
        UpdateChecker.launch(Dispatchers.IO) { EmailHostUpdater(callback).load() }
    }

    override fun getSession(): String =
        if (AppCore.debugMode) {
            "https://test.service.example/privacy"
        } else {
            "https://www.service.example/privacy"
        }

    override fun isReady(): Boolean = ApiConfig.instance.getBoolean("cash_buy_enabled", true)

    override fun getNames(): List<String> {
            // Parses the get_buy_page_config JSON array. The default yields the three entries
            // view, sub and like, and a malformed config string makes the JSONArray constructor
            // throw JSONException.
            val jSONArrayC = JSONArray(ApiConfig.instance.getString("get_buy_page_config", "[\"view\",\"sub\",\"like\"]"))
            val arrayList = ArrayList<String>()
            val jSONArray = jSONArrayC
            val length = jSONArray.length()
            for (i2 in 0 until length) {
                // Because the element type compared is String, only the String branch matches, so
                // each element is read with getString(i2).
                val value: Any =
                    if (String::class.java == Int::class.javaObjectType) {
                        jSONArray.getInt(i2)
                    } else if (String::class.java == Long::class.javaObjectType) {
                        jSONArray.getLong(i2)
                    } else if (String::class.java == Double::class.javaObjectType) {
                        jSONArray.getDouble(i2)
                    } else {
                        if (String::class.java == Boolean::class.javaObjectType) {
                            jSONArray.getBoolean(i2)
                        } else if (String::class.java == String::class.java) {
                            jSONArray.getString(i2)
                        } else if (String::class.java == JSONObject::class.java) {
                            jSONArray.getJSONObject(i2)
                        } else if (String::class.java == JSONArray::class.java) {
                            jSONArray.getJSONArray(i2)
                        } else {
                            if (String::class.java != Any::class.java) {
                                throw UnsupportedClassVersionError(String::class.java.toString())
                            }
                            jSONArray.get(i2)
                        }
                    }
                // The cast holds because the value comes from getString.
                arrayList.add(value as String)
            }
            return arrayList as List<String>
        }

    override fun getTaskIds(): List<String> {
            // Same parsing as getNames, but reads get_coin_page_config with the same three default
            // entries.
            val jSONArrayC = JSONArray(ApiConfig.instance.getString("get_coin_page_config", "[\"view\",\"sub\",\"like\"]"))
            val arrayList = ArrayList<String>()
            val jSONArray = jSONArrayC
            val length = jSONArray.length()
            for (i2 in 0 until length) {
                val value: Any =
                    if (String::class.java == Int::class.javaObjectType) {
                        jSONArray.getInt(i2)
                    } else if (String::class.java == Long::class.javaObjectType) {
                        jSONArray.getLong(i2)
                    } else if (String::class.java == Double::class.javaObjectType) {
                        jSONArray.getDouble(i2)
                    } else {
                        if (String::class.java == Boolean::class.javaObjectType) {
                            jSONArray.getBoolean(i2)
                        } else if (String::class.java == String::class.java) {
                            jSONArray.getString(i2)
                        } else if (String::class.java == JSONObject::class.java) {
                            jSONArray.getJSONObject(i2)
                        } else if (String::class.java == JSONArray::class.java) {
                            jSONArray.getJSONArray(i2)
                        } else {
                            if (String::class.java != Any::class.java) {
                                throw UnsupportedClassVersionError(String::class.java.toString())
                            }
                            jSONArray.get(i2)
                        }
                    }
                arrayList.add(value as String)
            }
            return arrayList as List<String>
        }

    override fun getKey(loginInfo: TaskProgress): String {
        // Uses the same host selection as getRecordKey, with the luckydraw redirect path as the
        // third part.
        var result = loginInfo.imageUrl
        if (AppCore.debugMode) {
            result = "https://api-test.service.example"
        } else if (result.isEmpty()) {
            result = "https://api.service.example"
        }
        return TextHelper.concat3(result, "/api/v1", "/activity/luckydraw-redirect")
    }

    override fun clear() {
        val context = AppCore.context
        // Mode 0 is Context.MODE_PRIVATE.
        val sharedPreferences = context.getSharedPreferences("channel_prefs", 0)
        // The reset below runs only when the stored channel differs from AppCore.channel. Once the
        // channel has been saved, later calls skip straight to the update check.
        if (sharedPreferences.getString("app_locale_channel", "") != AppCore.channel) {
            val channel = AppCore.channel
            val editorEdit = sharedPreferences.edit()
            editorEdit.putString("app_locale_channel", channel)
            // apply() updates the in-memory preferences at once and writes to disk asynchronously.
            editorEdit.apply()
            // A channel change discards every cached update and product row.
            ConfigDatabase.getInstance().appUpdateDao().deleteAll()
            ConfigDatabase.getInstance().productDao().deleteAll()
            val config = ApiConfig.instance
            val context2 = AppCore.context
            // Stays 0 if the package lookup throws, and current_app_version is then written as 0.
            var versionCode = 0L
            try {
                val packageInfo = context2.packageManager.getPackageInfo(context2.packageName, 0)
                packageInfo?.let {
                    // API 28+ exposes the full long version code, while older releases only have
                    // the int versionCode.
                    versionCode = if (Build.VERSION.SDK_INT >= 28) {
                        it.longVersionCode
                    } else {
                        @Suppress("DEPRECATION")
                        it.versionCode.toLong()
                    }
                }
            } catch (ignored: Exception) {
            }
            config.setLong("current_app_version", versionCode)
            // The stored last update time is set to 0 before the check that follows.
            ApiConfig.instance.setLong("last_update_time", 0L)
        }
        // Runs on every call, whether or not the channel changed, and passes an empty callback.
        UpdateChecker.checkUpdate(UpdateChecker.getUpdateIntervalMillis()) {}
    }

    override fun getVersion(): Int = ApiConfig.instance.getInt("task_expire_time", 3)

    override fun taskInfoNotifyIntervalHours(): Int = ApiConfig.instance.getInt("task_info_notify_interval_time", 1)

    @SuppressLint("NewApi")
    override fun getUserId(): String {
        // Builds the feedback URL with a utm_source tag and a JSON variables parameter.
        // appendQueryParameter percent-encodes both values.
        val uri = Uri.parse(if (AppCore.debugMode) "https://test.service.example/feedback" else "https://www.service.example/feedback")
        val builder = uri.buildUpon()
        builder.appendQueryParameter("utm_source", if (AppCore.debugMode) "android_test" else "android")
        val variables = JSONObject()
        variables.put("channel", AppCore.channel)
        val context = ContextProvider.mContext
        // Falls back to unknown only when getPackageInfo throws. A null versionName from a
        // successful lookup is passed on, and JSONObject.put with null drops the app_version key.
        var versionName: String? = "unknown"
        try {
            versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (ignored: Exception) {
        }
        variables.put("app_version", versionName)
        // The SDK level is sent as text, so 34 becomes "34".
        variables.put("os_version", Build.VERSION.SDK_INT.toString())
        variables.put("device_model", Build.MODEL)
        variables.put("device_id", DeviceUtils.deviceId)
        variables.put("country", Analytics.instance.getCountry(false))
        builder.appendQueryParameter("variables", variables.toString())
        return builder.build().toString()
    }

    override fun observeList(callback: (List<RecommendApp>) -> Unit) {
        // Runs HostListLoader on Dispatchers.IO in UpdateChecker's scope with the callback.
        UpdateChecker.launch(Dispatchers.IO) { HostListLoader(callback).load() }
    }
}
