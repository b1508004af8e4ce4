package app.config.update

import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.util.Log
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.analytics.Analytics
import app.analytics.AppCore
import app.cache.db.ConfigEntry
import app.cache.db.Product
import app.cache.db.Promotion
import app.cache.db.RecommendApp
import app.cache.db.UpdateInfo
import app.cache.db.YoutubeJs
import app.crash.log.AppLog
import app.crash.log.LogWriter
import app.net.ApiClient
import com.syretor.android.framework.ContextProvider
import com.syretor.android.framework.message.SyretorMessageManager
import com.welreno.youberup.base.api.server.update.ConfigUpdateWorker
import com.welreno.youberup.base.api.server.update.db.ConfigDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import lib.http.onFailure
import lib.http.send

object UpdateChecker : CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = EmptyCoroutineContext

    // common e-mail provider domains
    val EMAIL_DOMAINS: List<String> = listOf(
        "gmail.com", "hotmail.com", "yahoo.com", "gamil.com", "email.com", "fear.com", "outlook.com",
        "icloud.com", "smlmail.com", "mailboxt.com", "mail.com", "mail.ru", "live.com", "yahoo.com.br",
        "hotmail.es", "yahoo.com.tw", "qq.com", "outlook.es", "yopmail.com", "gmail.com.br", "yahoo.co.id",
        "ttirv.net", "hotmail.fr", "ymail.com", "yandex.com", "outlook.fr", "bol.com.br", "rediffmail.com",
        "bk.ru", "brave.com", "outlook.com.br", "hotmail.com.br", "yahoo.in", "alrmail.com", "facebook.com",
        "live.fr", "googlemail.com", "msn.com", "yahoo.fr", "me.com", "163.com", "126.com"
    )

    fun selectUpdate(): UpdateInfo? {
        val updates = ConfigDatabase.getInstance().appUpdateDao().getAll().toMutableList()

        if (updates.isNotEmpty()) {
            val context = AppCore.context
            var currentVersionCode = 0L
            try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                currentVersionCode = if (Build.VERSION.SDK_INT >= 28) {
                    packageInfo.longVersionCode
                } else {
                    packageInfo.versionCode.toLong()
                }
            } catch (e: Exception) {
                // the version code stays 0 when the package info cannot be read
            }

            val configuration = Resources.getSystem().configuration
            val systemLocales = ArrayList<Locale>()
            if (Build.VERSION.SDK_INT >= 24) {
                for (index in 0 until configuration.locales.size()) {
                    systemLocales.add(configuration.locales[index])
                }
            } else {
                systemLocales.add(configuration.locale)
            }
            val locale = systemLocales[0]
                .run {
                    if (country.isEmpty()) language else "${language}_${country.toLowerCase(Locale.US)}"
                }

            // drop the updates that do not target this version code or locale
            for(index in updates.size-1 downTo 0) {
                val update = updates[index]
                when {
                    currentVersionCode >= update.apkVersionCode -> updates.removeAt(index)
                    update.targetVersions.isNotEmpty() && (update.targetVersionsReversed == update.targetVersions.contains(currentVersionCode)) -> updates.removeAt(index)
                    update.targetLocales.isNotEmpty() -> {
                        if (update.targetLocalesReversed) {
                            if (locale.contains("_")) {
                                when {
                                    update.targetLocales.firstOrNull { it.contains("_") } == locale -> updates.removeAt(index)
                                    // inspects country code included or excluded case(i.e., en_US,en_GB,ko_ko)
                                    update.targetLocales.firstOrNull { locale.startsWith(it) }?.isNotEmpty() == true -> updates.removeAt(index)

                                }
                            } else if (locale in update.targetLocales) updates.removeAt(index)
                        } else if (locale !in update.targetLocales && !(locale.contains("_") && (update.targetLocales.firstOrNull { locale.startsWith(it) }?.isNotBlank() == true))) {
                            updates.removeAt(index)
                        }
                    }
                }
            }
        }

        val selected = updates.firstOrNull { it.updateType == 2 }?.also { Analytics.Providers.noop.setLevel(2) }
            ?: updates.firstOrNull()?.also { Analytics.Providers.noop.setLevel(1) }

        if (selected != null) {
            val message = Intent("com.syretor.android.message.event.ACTION_APP_UPDATE")
            message.putExtra("KEY_APP_UPDATE", selected)
            SyretorMessageManager.sendIntent(message)
        }

        return selected
    }

    fun parseUpdates(data: JSONObject): List<UpdateInfo> {
        val updateList = data.getJSONObject("upgrade").getJSONArray("list")
        val updates = mutableListOf<UpdateInfo>()
        for (i in 0 until updateList.length()) {
            val update = updateList.getJSONObject(i)

            val v0 = update.getLong("apk_version_code")
            val v1 = update.getString("apk_version_name") ?: ""
            val v2 = update.getString("apk_url")
            val v3 = update.getString("apk_md5")
            val v4 = update.getBoolean("goto_gp")
            val v5 = update.getInt("update_type")

            val targetVersion = update.getJSONObject("target_version")
                .run {
                    val list = getJSONArray("list")
                    ArrayList<Long>().apply {
                        for(index in 0 until list.length()) {
                            add(list.getLong(index))
                        }
                    } to getBoolean("reversed")
                }

            val targetLocale = update.getJSONObject("target_locale")
                .run {
                    val list = getJSONArray("list")
                    ArrayList<String>().apply {
                        for(index in 0 until list.length()) {
                            add(list.getString(index).replace("-","_").toLowerCase(Locale.US))
                        }
                    } to getBoolean("reversed")
                }

            val v8 = update.getJSONObject("what_is_new")
            val v81 = HashMap<String/*locale*/, String/*text*/>()
            val describe = v8.getJSONArray("describe")
            for(index in 0 until describe.length()) {
                describe.getJSONObject(index).apply {
                    v81[getString("locale").toLowerCase(Locale.US)] = getString("txt")
                }
            }
            val v82 = HashMap<String/*locale*/, MutableList<String>/*text item list*/>()
            val contentList = v8.getJSONArray("content_list")
            for(index in 0 until contentList.length()) {
                val contents = contentList.getJSONArray(index)
                for(cIndex in 0 until contents.length()) {
                    val content = contents.getJSONObject(cIndex)
                    val locale = content.getString("locale").toLowerCase(Locale.US).let {
                        if (it in v82) {
                            it
                        } else {
                            v82[it] = ArrayList()
                            it
                        }
                    }

                    v82[locale]!!.add(content.getString("txt"))
                }
            }

            updates += UpdateInfo(v0,v1,v2,v3,v4,v5,targetVersion.first,targetVersion.second,targetLocale.first,targetLocale.second,v81,v82,0L)
        }

        return updates
    }

    fun parseLuckDraw(data: JSONObject): List<ConfigEntry> {
        val v0 = data.optJSONObject("luck_draw")
        val v1 = mutableListOf<ConfigEntry>()
        if (v0 != null) {
            ApiConfig.instance.putBoolean("show_luck_draw_in_window", v0.getBoolean("show_luck_draw_in_window"))
            val v11 = v0.getLong("show_interval")
            val list = v0.getJSONArray("list")
            ArrayList<ConfigEntry>().apply {
                for (index in 0 until list.length()) {
                    val item = list.getJSONObject(index)
                    val id = item.getInt("id")

                    val v110 = HashMap<String, String>()
                    val title = item.getJSONArray("title")
                    for (tIndex in 0 until title.length()) {
                        val t = title.getJSONObject(tIndex)
                        v110[t.getString("locale").toLowerCase(Locale.US)] = t.getString("txt")
                    }
                    val v111 = HashMap<String, String>()
                    val subTitle = item.getJSONArray("subtitle")
                    for (tIndex in 0 until subTitle.length()) {
                        val st = subTitle.getJSONObject(tIndex)
                        v111[st.getString("locale").toLowerCase(Locale.US)] = st.getString("txt")
                    }
                    val v112 = HashMap<String, String>()
                    val describe = item.getJSONArray("desc")
                    for (tIndex in 0 until describe.length()) {
                        val desc = describe.getJSONObject(tIndex)
                        v112[desc.getString("locale").toLowerCase(Locale.US)] = desc.getString("txt")
                    }
                    val v113 = item.getLong("start_time")
                    val v114 = item.getLong("end_time")
                    val v115 = item.getJSONObject("target_version").run {
                        val tv = getJSONArray("list")
                        ArrayList<Long>().apply {
                            for (tvIndex in 0 until tv.length()) {
                                add(tv.getLong(tvIndex))
                            }
                        } to getBoolean("reversed")
                    }
                    val v116 = item.getJSONObject("target_locale").run {
                        val tl = getJSONArray("list")
                        ArrayList<String>().apply {
                            for (tlIndex in 0 until tl.length()) {
                                add(tl.getString(tlIndex).toLowerCase(Locale.US).replace("-","_"))
                            }
                        } to getBoolean("reversed")
                    }
                    val v117 = item.getString("url")
                    add(ConfigEntry(id,v110,v111,v112,v113,v114,v11,v115.first,v115.second,v116.first,v116.second,v117,0L))
                }
            }.also { v1.addAll(it) }
        }
        return v1
    }

    fun saveCoinAndBuyPages(data: JSONObject) {
        data.optJSONObject("page_show")?.apply {
            val coinPage = getJSONArray("get_coin_page")
            AppLog.debugLog.log("Updater","get coin page:$coinPage")
            ApiConfig.instance.put("get_coin_page_config", coinPage.toString())
            val buyPage = getJSONArray("buy_page")
            AppLog.debugLog.log("Updater","buy page:$buyPage")
            ApiConfig.instance.put("get_buy_page_config", buyPage.toString())
        }
    }

    fun parsePromotions(data: JSONObject): List<Promotion> {
        val v0 = data.optJSONObject("promotion")
        val v1 = mutableListOf<Promotion>()
        if (v0 != null) {

            val promotions = v0.getJSONArray("list")
            ArrayList<Promotion>().apply {
                for(pIndex in 0 until promotions.length()) {
                    val p = promotions.getJSONObject(pIndex)
                    val p0 = HashMap<String, String>()
                    val title = p.getJSONArray("title")
                    for(tIndex in 0 until title.length()) {
                        val t = title.getJSONObject(tIndex)
                        p0[t.getString("locale").toLowerCase(Locale.US)] = t.getString("txt")
                    }
                    val p1 = HashMap<String, String>()
                    val describe = p.getJSONArray("desc")
                    for(dIndex in 0 until describe.length()) {
                        val d = describe.getJSONObject(dIndex)
                        p1[d.getString("locale").toLowerCase(Locale.US)] = d.getString("txt")
                    }
                    val p2 = p.getString("url")
                    val p3 = p.getLong("start_time")
                    val p4 = p.getLong("end_time")
                    val p5 = p.getJSONObject("target_version").run {
                        val array = getJSONArray("list")
                        ArrayList<Long>().apply {
                            for (ttIndex in 0 until array.length()) {
                                add(array.getLong(ttIndex))
                            }
                        } to getBoolean("reversed")
                    }
                    val p6 = p.getJSONObject("target_locale").run {
                        val array = getJSONArray("list")
                        ArrayList<String>().apply {
                            for (ttlIndex in 0 until array.length()) {
                                add(array.getString(ttlIndex).toLowerCase(Locale.US).replace("-","_"))
                            }
                        } to getBoolean("reversed")
                    }

                    add(Promotion(p0,p1,p2,p3,p4,p5.first,p5.second,p6.first,p6.second))
                }
            }.also { v1.addAll(it) }
        }
        return v1
    }

    fun parseRecommendApps(data: JSONObject): List<RecommendApp> {
        val v0 = data.optJSONObject("recommend_apps")
        return mutableListOf<RecommendApp>().apply {
            if (v0 != null) {
                val list = v0.getJSONArray("list")
                ArrayList<RecommendApp>().apply {
                    for (index in 0 until list.length()) {
                        val item = list.getJSONObject(index)

                        val v01 = item.getString("app_name")
                        val v1 = item.getString("pkg_name")
                        val v2 = item.getString("app_icon")
                        val v3 = item.getBoolean("goto_gp")
                        val v4 = item.getString("click_url")

                        val v51 = HashMap<String, String>()
                        val v5 = item.getJSONArray("app_desc")
                        for(vIndex in 0 until v5.length()) {
                            val v = v5.getJSONObject(vIndex)
                            v51[v.getString("locale").toLowerCase(Locale.US)] = v.getString("txt")
                        }

                        add(RecommendApp(v01,v1,v2,v51,v3,v4,0L))
                    }
                }.also { addAll(it) }
            }
        }
    }

    @Throws(IOException::class)
    fun downloadYoutubeJs(data: JSONObject): List<YoutubeJs> = data.optJSONObject("youtube_js")?.run {
        val list = getJSONArray("list")
        ArrayList<YoutubeJs>().apply {
            for (index in 0 until list.length()) {
                val item = list.getJSONObject(index)
                val vc = item.getInt("version")


                val url = item.getString("download_url")

                val dest = File(
                    ContextProvider.getContext().cacheDir,
                    "/" + vc.toString() + "/youtube"
                ).apply {
                    if (!exists()) {
                        parentFile?.mkdirs()
                        createNewFile()
                    }
                }

                ApiClient.download(
                    url, dest, null
                ).onFailure(DownloadResultLogger(dest)).send(!AppCore.debugMode)

                add(
                    YoutubeJs(0, vc, url, dest.absolutePath)
                )
            }
        }.filter { it.version >= 10000 }
    }?: mutableListOf()

    fun getTimeSinceLastUpdate(): Long {
        val currentVersion = ApiConfig.instance.getLong("current_app_version", 0L)
        val context = AppCore.context
        var appVersionCode = 0L
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            appVersionCode = if (Build.VERSION.SDK_INT >= 28) {
                packageInfo.longVersionCode
            } else {
                packageInfo.versionCode.toLong()
            }
        } catch (e: Exception) {
            // the version code stays 0 when the package info cannot be read
        }
        if (currentVersion != appVersionCode) {
            // new update
            ApiConfig.instance.putLong("current_app_version",appVersionCode)
            ApiConfig.instance.putLong("last_update_time",0L)
        }

        val lastUpdateTime = ApiConfig.instance.getLong("last_update_time",0L)
        val now = System.currentTimeMillis()

        return when {
            now <= lastUpdateTime -> Long.MAX_VALUE
            else -> now - lastUpdateTime
        }
    }

    fun getUpdateIntervalMillis(): Long {
        val intervalHour = when(val vt = ApiConfig.instance.getInt("config_update_interval_time", 24)) {
            0 -> 12
            else -> vt
        }
        return intervalHour * 3600000L
    }

    fun parseProducts(data: JSONObject): List<Product> {
        val docUnit = data.getJSONObject("product")
        val products = docUnit.getJSONArray("list")
        val v0 = mutableListOf<Product>()
        for (pIndex in 0 until products.length()) {
            val p = products.getJSONObject(pIndex)
            val v1 = p.getLong("product_id")
            val v2 = p.getString("gp_product_id")
            val v3 = p.getInt("product_type")
            val v4 = p.getInt("cycle_type")
            val v5 = p.getInt("payment_type")
            val v6 = p.getDouble("price")
            val v7 = p.getDouble("discount")
            val v8 = p.getLong("purchase_quantity")
            val v9 = p.getInt("promote_sale_type")
            val v10 = p.getInt("promote_label_type")
            val v11 = p.getString("promote_custom_label")
            val v12 = p.getInt("product_category")
            val v13 = p.getInt("category_label_type")
            val v14 = p.getString("category_custom_label")
            val v15 = p.getBoolean("category_label_animation")

            val prdRest = p.optJSONObject("restriction")
            val v170 = prdRest?.getLong("start_time")?: 0L
            val v171 = prdRest?.getLong("end_time")?: 0L
            val v172 = prdRest?.getJSONObject("country")
            val v173 = (v172?.getJSONArray("list")?.run {
                val cList = mutableListOf<String>()
                for(ccIndex in 0 until length()) {
                    cList += getString(ccIndex).toUpperCase(Locale.US)
                }

                cList
            }?: mutableListOf<String>()) to (v172?.getBoolean("reversed")?: false)

            val v18 = p.optJSONObject("give")

            val v180 = v18?.getInt("type") ?: 0
            val v181 = v18?.getInt("quantity") ?: 0

            v0 += Product(
                v1, v2, v3, v4, v5, v6, v7, v8, v9, v10,
                v11, v12, v13, v14, v15,
                v170, v171, v173.first, v173.second, v180, v181, 0L
            )
        }

        return v0
    }

    fun checkUpdate(updateDelayedUntil: Long, callback: (UpdateInfo?) -> Unit) {
        if (updateDelayedUntil > 0) {
            val delayedTime = updateDelayedUntil - getTimeSinceLastUpdate()

            if (delayedTime > 0L) {
                val message = "updateCheck: need delay($delayedTime)"
                if (AppCore.debugMode) {
                    Log.i("api-Updater", message)
                }
                LogWriter.write("[info]api-Updater, $message")
                scheduleUpdate(delayedTime)
                return
            }
        }

        launch(Dispatchers.IO) {
            ConfigUpdateTask(updateDelayedUntil, callback).run()
        }
    }

    fun scheduleUpdate(delay: Long) {
        val myWork = OneTimeWorkRequest.Builder(ConfigUpdateWorker::class.java)
            .setConstraints(Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(true).build())
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .build()

        try {
            WorkManager.getInstance(AppCore.context)
                .beginUniqueWork("ConfigUpdater", ExistingWorkPolicy.REPLACE, myWork)
                .enqueue()

            val message = "updateDelayed: OK($delay)"
            if (AppCore.debugMode) {
                Log.i("api-Updater", message)
            }
            LogWriter.write("[info]api-Updater, $message")
        } catch (error: Throwable) {
            val message = AppLog.debugLog.stackTrace(error)
            if (AppCore.debugMode) {
                Log.w("api-Updater", message)
            }
            LogWriter.write("[warn]api-Updater, $message")
        }
    }

}
