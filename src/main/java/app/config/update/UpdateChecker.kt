/*
 * Turns a server configuration JSON object into lists of cached entity objects (updates, draw
 * entries, promotions, recommended apps, downloaded script files, products) and stores a few raw
 * values in ApiConfig, then picks one cached update that fits the installed version code and
 * system locale and broadcasts it. Each parse method reads its own key of the same object, so one
 * response can be passed to all of them. Required keys are read with get methods, which throw
 * JSONException when a key is absent, while optional sections are read with opt and yield an empty
 * list. checkUpdate and scheduleUpdate decide timing: the time since the last update, from
 * getTimeSinceLastUpdate, is compared with a threshold. The result either queues a one-time
 * WorkManager job or runs ConfigUpdateTask on the IO dispatcher.
 */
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

    /**
     * The context is empty, so each launch starts a root coroutine with no parent Job; there is no
     * scope-wide Job through which launched work could be cancelled together.
     */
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

    /**
     * Reads every cached update and removes those that do not apply to the installed build and
     * locale. It then returns the first remaining entry with updateType 2, else the first
     * remaining entry, or null. A non-null result is also sent as an Intent extra through the
     * message manager, and the analytics level is set to 2 or 1 to match which case was picked.
     */
    fun selectUpdate(): UpdateInfo? {
        // Copied to a mutable list because entries are removed from it while filtering.
        val updates = ConfigDatabase.getInstance().appUpdateDao().getAll().toMutableList()

        if (updates.isNotEmpty()) {
            val context = AppCore.context
            // Stays 0 when the package info cannot be read, so every update with a positive
            // apkVersionCode passes the version check.
            var currentVersionCode = 0L
            try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                // longVersionCode exists from API 28; older releases only offer the int
                // versionCode.
                currentVersionCode = if (Build.VERSION.SDK_INT >= 28) {
                    packageInfo.longVersionCode
                } else {
                    packageInfo.versionCode.toLong()
                }
            } catch (e: Exception) {
                // the version code stays 0 when the package info cannot be read
            }

            // Resources.getSystem gives the device-wide configuration, so the locale is the system
            // setting rather than any app-level override.
            val configuration = Resources.getSystem().configuration
            val systemLocales = ArrayList<Locale>()
            // LocaleList exists from API 24; before that the configuration holds a single locale.
            if (Build.VERSION.SDK_INT >= 24) {
                for (index in 0 until configuration.locales.size()) {
                    systemLocales.add(configuration.locales[index])
                }
            } else {
                systemLocales.add(configuration.locale)
            }
            // Only the first, preferred locale is used. Its country is lowercased and joined with
            // an underscore, so en-US becomes en_us and a locale with no country stays en. This is
            // the same form parseUpdates stores targetLocales in.
            val locale = systemLocales[0]
                .run {
                    if (country.isEmpty()) language else "${language}_${country.toLowerCase(Locale.US)}"
                }

            // drop the updates that do not target this version code or locale
            for(index in updates.size-1 downTo 0) {
                // The loop runs from the last index downward, so removeAt never shifts entries
                // that are still to be visited.
                val update = updates[index]
                when {
                    // Drops updates the installed build already meets or exceeds: installed 120
                    // against apkVersionCode 120 drops the entry.
                    currentVersionCode >= update.apkVersionCode -> updates.removeAt(index)
                    // targetVersions is an allow list when the reversed flag is false and a block
                    // list when it is true; the entry is dropped when the flag equals containment.
                    // Example: list [100, 110], not reversed, installed 105: contains is false,
                    // equal to the flag, dropped. Reversed, installed 100: contains is true,
                    // equal, dropped. An empty list matches every version.
                    update.targetVersions.isNotEmpty() && (update.targetVersionsReversed == update.targetVersions.contains(currentVersionCode)) -> updates.removeAt(index)
                    // Reached only when neither version branch removed the entry, since when stops
                    // at the first true condition.
                    update.targetLocales.isNotEmpty() -> {
                        // With the reversed flag, the list names locales to exclude. A locale with
                        // a country, such as pt_br, is dropped when the first list item containing
                        // an underscore equals it, or when the first item it starts with is
                        // non-empty, so pt in the list also excludes pt_br. A locale with no
                        // country is dropped only on an exact match.
                        if (update.targetLocalesReversed) {
                            if (locale.contains("_")) {
                                when {
                                    update.targetLocales.firstOrNull { it.contains("_") } == locale -> updates.removeAt(index)
                                    // inspects country code included or excluded case(i.e., en_US,en_GB,ko_ko)
                                    update.targetLocales.firstOrNull { locale.startsWith(it) }?.isNotEmpty() == true -> updates.removeAt(index)

                                }
                            } else if (locale in update.targetLocales) updates.removeAt(index)
                        } else if (locale !in update.targetLocales && !(locale.contains("_") && (update.targetLocales.firstOrNull { locale.startsWith(it) }?.isNotBlank() == true))) {
                            // Without the reversed flag, the list names locales to keep. The entry
                            // stays when the locale is listed exactly or, for a locale with a
                            // country, when the first list item it starts with is not blank. With
                            // list [en, ko_kr], en_gb and ko_kr stay, while fr and ko_kp are
                            // dropped.
                            updates.removeAt(index)
                        }
                    }
                }
            }
        }

        // Type 2 wins over any other type wherever it sits; among entries of equal standing, the
        // order getAll returned decides.
        val selected = updates.firstOrNull { it.updateType == 2 }?.also { Analytics.Providers.noop.setLevel(2) }
            ?: updates.firstOrNull()?.also { Analytics.Providers.noop.setLevel(1) }

        if (selected != null) {
            // The whole UpdateInfo travels as an extra, so it has to be a type one of the
            // Intent.putExtra overloads accepts.
            val message = Intent("com.syretor.android.message.event.ACTION_APP_UPDATE")
            message.putExtra("KEY_APP_UPDATE", selected)
            SyretorMessageManager.sendIntent(message)
        }

        return selected
    }

    /**
     * Builds one UpdateInfo per item of upgrade.list. The upgrade section and every key read here
     * are required; a missing one throws JSONException, so one bad item fails the whole call
     * rather than being skipped. The last constructor argument is passed as 0L.
     */
    fun parseUpdates(data: JSONObject): List<UpdateInfo> {
        val updateList = data.getJSONObject("upgrade").getJSONArray("list")
        val updates = mutableListOf<UpdateInfo>()
        for (i in 0 until updateList.length()) {
            val update = updateList.getJSONObject(i)

            val apkVersionCode = update.getLong("apk_version_code")
            val apkVersionName = update.getString("apk_version_name") ?: ""
            val apkUrl = update.getString("apk_url")
            val apkMd5 = update.getString("apk_md5")
            val gotoGp = update.getBoolean("goto_gp")
            val updateType = update.getInt("update_type")

            // Each target block is a list plus a reversed flag, kept as a Pair whose first is the
            // list and whose second is the flag.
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
                            // Locale codes are put in the form selectUpdate compares against:
                            // hyphen replaced by underscore, then lowercased, so en-US becomes
                            // en_us.
                            add(list.getString(index).replace("-","_").toLowerCase(Locale.US))
                        }
                    } to getBoolean("reversed")
                }

            val whatIsNew = update.getJSONObject("what_is_new")
            // Maps a lowercased locale to one description text; when a locale repeats, the last
            // text wins.
            val whatIsNewDesc = HashMap<String/*locale*/, String/*text*/>()
            val describe = whatIsNew.getJSONArray("describe")
            for(index in 0 until describe.length()) {
                describe.getJSONObject(index).apply {
                    whatIsNewDesc[getString("locale").toLowerCase(Locale.US)] = getString("txt")
                }
            }
            // content_list is an array of arrays. Items from all inner arrays are grouped by
            // lowercased locale, keeping their arrival order within each locale.
            val whatIsNewContent = HashMap<String/*locale*/, MutableList<String>/*text item list*/>()
            val contentList = whatIsNew.getJSONArray("content_list")
            for(index in 0 until contentList.length()) {
                val contents = contentList.getJSONArray(index)
                for(cIndex in 0 until contents.length()) {
                    val content = contents.getJSONObject(cIndex)
                    // Creates the list the first time a locale is seen, so the non-null assertion
                    // below always finds a list.
                    val locale = content.getString("locale").toLowerCase(Locale.US).let {
                        if (it in whatIsNewContent) {
                            it
                        } else {
                            whatIsNewContent[it] = ArrayList()
                            it
                        }
                    }

                    whatIsNewContent[locale]!!.add(content.getString("txt"))
                }
            }

            updates += UpdateInfo(apkVersionCode,apkVersionName,apkUrl,apkMd5,gotoGp,updateType,targetVersion.first,targetVersion.second,targetLocale.first,targetLocale.second,whatIsNewDesc,whatIsNewContent,0L)
        }

        return updates
    }

    /**
     * Returns an empty list when luck_draw is absent. Otherwise it writes the
     * show_luck_draw_in_window flag to ApiConfig before parsing any item, so that write stays even
     * if a later item throws. The section-wide show_interval is copied into every entry.
     */
    fun parseLuckDraw(data: JSONObject): List<ConfigEntry> {
        val luckDraw = data.optJSONObject("luck_draw")
        val entries = mutableListOf<ConfigEntry>()
        if (luckDraw != null) {
            ApiConfig.instance.putBoolean("show_luck_draw_in_window", luckDraw.getBoolean("show_luck_draw_in_window"))
            val showInterval = luckDraw.getLong("show_interval")
            val list = luckDraw.getJSONArray("list")
            ArrayList<ConfigEntry>().apply {
                for (index in 0 until list.length()) {
                    val item = list.getJSONObject(index)
                    val id = item.getInt("id")

                    // Title, subtitle and desc are each arrays of locale/txt objects, collapsed
                    // into maps keyed by lowercased locale; a repeated locale keeps the last text.
                    val titleMap = HashMap<String, String>()
                    val title = item.getJSONArray("title")
                    for (tIndex in 0 until title.length()) {
                        val t = title.getJSONObject(tIndex)
                        titleMap[t.getString("locale").toLowerCase(Locale.US)] = t.getString("txt")
                    }
                    val subtitleMap = HashMap<String, String>()
                    val subTitle = item.getJSONArray("subtitle")
                    for (tIndex in 0 until subTitle.length()) {
                        val st = subTitle.getJSONObject(tIndex)
                        subtitleMap[st.getString("locale").toLowerCase(Locale.US)] = st.getString("txt")
                    }
                    val descMap = HashMap<String, String>()
                    val describe = item.getJSONArray("desc")
                    for (tIndex in 0 until describe.length()) {
                        val desc = describe.getJSONObject(tIndex)
                        descMap[desc.getString("locale").toLowerCase(Locale.US)] = desc.getString("txt")
                    }
                    val startTime = item.getLong("start_time")
                    val endTime = item.getLong("end_time")
                    val targetVersion = item.getJSONObject("target_version").run {
                        val tv = getJSONArray("list")
                        ArrayList<Long>().apply {
                            for (tvIndex in 0 until tv.length()) {
                                add(tv.getLong(tvIndex))
                            }
                        } to getBoolean("reversed")
                    }
                    val targetLocale = item.getJSONObject("target_locale").run {
                        val tl = getJSONArray("list")
                        ArrayList<String>().apply {
                            for (tlIndex in 0 until tl.length()) {
                                // Lowercases before replacing the hyphen, the reverse of
                                // parseUpdates, but the result is the same: en-US gives en_us.
                                add(tl.getString(tlIndex).toLowerCase(Locale.US).replace("-","_"))
                            }
                        } to getBoolean("reversed")
                    }
                    val url = item.getString("url")
                    add(ConfigEntry(id,titleMap,subtitleMap,descMap,startTime,endTime,showInterval,targetVersion.first,targetVersion.second,targetLocale.first,targetLocale.second,url,0L))
                }
            }.also { entries.addAll(it) }
        }
        return entries
    }

    /**
     * Stores the two page arrays from page_show in ApiConfig as JSON strings, logging each one
     * first. Nothing is written when page_show is absent. If buy_page is missing, the call throws
     * after get_coin_page_config has already been stored.
     */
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

    /**
     * Returns an empty list when promotion is absent. Otherwise it builds one Promotion per list
     * item, with title and desc maps keyed by lowercased locale and target locales normalized as
     * in parseLuckDraw.
     */
    fun parsePromotions(data: JSONObject): List<Promotion> {
        val promotion = data.optJSONObject("promotion")
        val promotionList = mutableListOf<Promotion>()
        if (promotion != null) {

            val promotions = promotion.getJSONArray("list")
            ArrayList<Promotion>().apply {
                for(pIndex in 0 until promotions.length()) {
                    val p = promotions.getJSONObject(pIndex)
                    val titleMap = HashMap<String, String>()
                    val title = p.getJSONArray("title")
                    for(tIndex in 0 until title.length()) {
                        val t = title.getJSONObject(tIndex)
                        titleMap[t.getString("locale").toLowerCase(Locale.US)] = t.getString("txt")
                    }
                    val descMap = HashMap<String, String>()
                    val describe = p.getJSONArray("desc")
                    for(dIndex in 0 until describe.length()) {
                        val d = describe.getJSONObject(dIndex)
                        descMap[d.getString("locale").toLowerCase(Locale.US)] = d.getString("txt")
                    }
                    val url = p.getString("url")
                    val startTime = p.getLong("start_time")
                    val endTime = p.getLong("end_time")
                    val targetVersion = p.getJSONObject("target_version").run {
                        val array = getJSONArray("list")
                        ArrayList<Long>().apply {
                            for (ttIndex in 0 until array.length()) {
                                add(array.getLong(ttIndex))
                            }
                        } to getBoolean("reversed")
                    }
                    val targetLocale = p.getJSONObject("target_locale").run {
                        val array = getJSONArray("list")
                        ArrayList<String>().apply {
                            for (ttlIndex in 0 until array.length()) {
                                add(array.getString(ttlIndex).toLowerCase(Locale.US).replace("-","_"))
                            }
                        } to getBoolean("reversed")
                    }

                    add(Promotion(titleMap,descMap,url,startTime,endTime,targetVersion.first,targetVersion.second,targetLocale.first,targetLocale.second))
                }
            }.also { promotionList.addAll(it) }
        }
        return promotionList
    }

    /**
     * Returns an empty list when recommend_apps is absent; each app_desc array becomes a map keyed
     * by lowercased locale.
     */
    fun parseRecommendApps(data: JSONObject): List<RecommendApp> {
        val recommendApps = data.optJSONObject("recommend_apps")
        return mutableListOf<RecommendApp>().apply {
            if (recommendApps != null) {
                val list = recommendApps.getJSONArray("list")
                ArrayList<RecommendApp>().apply {
                    for (index in 0 until list.length()) {
                        val item = list.getJSONObject(index)

                        val appName = item.getString("app_name")
                        val pkgName = item.getString("pkg_name")
                        val appIcon = item.getString("app_icon")
                        val gotoGp = item.getBoolean("goto_gp")
                        val clickUrl = item.getString("click_url")

                        val appDesc = HashMap<String, String>()
                        val appDescList = item.getJSONArray("app_desc")
                        for(vIndex in 0 until appDescList.length()) {
                            val v = appDescList.getJSONObject(vIndex)
                            appDesc[v.getString("locale").toLowerCase(Locale.US)] = v.getString("txt")
                        }

                        add(RecommendApp(appName,pkgName,appIcon,appDesc,gotoGp,clickUrl,0L))
                    }
                }.also { addAll(it) }
            }
        }
    }

    /**
     * For each list item, downloads download_url into a per-version cache path and records it. The
     * version filter runs only after every item's download call, keeping entries with version
     * 10000 or above. Returns an empty list when youtube_js is absent.
     */
    @Throws(IOException::class)
    fun downloadYoutubeJs(data: JSONObject): List<YoutubeJs> = data.optJSONObject("youtube_js")?.run {
        val list = getJSONArray("list")
        ArrayList<YoutubeJs>().apply {
            for (index in 0 until list.length()) {
                val item = list.getJSONObject(index)
                val vc = item.getInt("version")


                val url = item.getString("download_url")

                // The child name begins with a slash, but File(parent, child) still resolves it
                // under cacheDir, so version 10203 gives cacheDir/10203/youtube. Parent
                // directories and an empty file are created before the download writes to it.
                val dest = File(
                    ContextProvider.getContext().cacheDir,
                    "/" + vc.toString() + "/youtube"
                ).apply {
                    if (!exists()) {
                        parentFile?.mkdirs()
                        createNewFile()
                    }
                }

                // Failures are handed to a DownloadResultLogger bound to the same destination
                // file.
                ApiClient.download(
                    url, dest, null
                ).onFailure(DownloadResultLogger(dest)).send(!AppCore.debugMode)

                // Added once the send call returns; the first constructor argument is passed as 0.
                add(
                    YoutubeJs(0, vc, url, dest.absolutePath)
                )
            }
        }.filter { it.version >= 10000 }
    }?: mutableListOf()

    /**
     * Returns milliseconds since last_update_time in ApiConfig. When the stored
     * current_app_version differs from the installed code, the new code is saved and
     * last_update_time is reset to 0. The result then equals the current epoch time, far larger
     * than any normal interval, so an update is due right after install or upgrade.
     */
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
            // A stored time at or after now, for example after the clock moved backwards, counts
            // as overdue instead of producing a negative value.
            now <= lastUpdateTime -> Long.MAX_VALUE
            else -> now - lastUpdateTime
        }
    }

    /**
     * Hours come from config_update_interval_time, defaulting to 24, and a stored 0 becomes 12. So
     * 6 gives 21600000 ms and 0 gives 43200000 ms; negative values pass through unchanged.
     */
    fun getUpdateIntervalMillis(): Long {
        val intervalHour = when(val vt = ApiConfig.instance.getInt("config_update_interval_time", 24)) {
            0 -> 12
            else -> vt
        }
        // The Long literal makes the product a Long, so large hour counts do not overflow Int.
        return intervalHour * 3600000L
    }

    /**
     * The product section and every listed field are required. restriction and give are optional:
     * without them, the times are 0, the country list is empty with reversed false, and give type
     * and quantity are 0. Once restriction is present, its start_time, end_time and country become
     * required.
     */
    fun parseProducts(data: JSONObject): List<Product> {
        val docUnit = data.getJSONObject("product")
        val products = docUnit.getJSONArray("list")
        val productList = mutableListOf<Product>()
        for (pIndex in 0 until products.length()) {
            val p = products.getJSONObject(pIndex)
            val productId = p.getLong("product_id")
            val gpProductId = p.getString("gp_product_id")
            val productType = p.getInt("product_type")
            val cycleType = p.getInt("cycle_type")
            val paymentType = p.getInt("payment_type")
            val price = p.getDouble("price")
            val discount = p.getDouble("discount")
            val purchaseQuantity = p.getLong("purchase_quantity")
            val promoteSaleType = p.getInt("promote_sale_type")
            val promoteLabelType = p.getInt("promote_label_type")
            val promoteCustomLabel = p.getString("promote_custom_label")
            val productCategory = p.getInt("product_category")
            val categoryLabelType = p.getInt("category_label_type")
            val categoryCustomLabel = p.getString("category_custom_label")
            val categoryLabelAnimation = p.getBoolean("category_label_animation")

            val prdRest = p.optJSONObject("restriction")
            val startTime = prdRest?.getLong("start_time")?: 0L
            val endTime = prdRest?.getLong("end_time")?: 0L
            val country = prdRest?.getJSONObject("country")
            val countries = (country?.getJSONArray("list")?.run {
                val cList = mutableListOf<String>()
                for(ccIndex in 0 until length()) {
                    // Country codes are uppercased, unlike the locale lists in the other parsers,
                    // which are lowercased.
                    cList += getString(ccIndex).toUpperCase(Locale.US)
                }

                cList
            }?: mutableListOf<String>()) to (country?.getBoolean("reversed")?: false)

            val give = p.optJSONObject("give")

            val giveType = give?.getInt("type") ?: 0
            val giveQuantity = give?.getInt("quantity") ?: 0

            productList += Product(
                productId, gpProductId, productType, cycleType, paymentType, price, discount, purchaseQuantity, promoteSaleType, promoteLabelType,
                promoteCustomLabel, productCategory, categoryLabelType, categoryCustomLabel, categoryLabelAnimation,
                startTime, endTime, countries.first, countries.second, giveType, giveQuantity, 0L
            )
        }

        return productList
    }

    /**
     * A positive updateDelayedUntil is a threshold in milliseconds compared with the time since
     * the last update. If less time has passed, the remainder is scheduled as work and the method
     * returns without calling callback; for example, threshold 86400000 with 3600000 elapsed gives
     * a delay of 82800000. Otherwise, or when the threshold is 0 or less, ConfigUpdateTask runs on
     * the IO dispatcher with the same arguments.
     */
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

    /**
     * Queues ConfigUpdateWorker after delay milliseconds, gated on a connected network and battery
     * not low. The unique name with REPLACE cancels any pending request of that name, so only the
     * latest delay counts. Errors from WorkManager, such as getInstance throwing before
     * initialization, are logged and not rethrown.
     */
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
