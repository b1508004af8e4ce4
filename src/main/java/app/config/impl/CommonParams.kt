/*
 * Gathers client attributes (origin from the coin repository, channel, package version code,
 * device id, country code and primary UI language) into a string map, then copies each pair into
 * the caller's JSONObject. Every value is read fresh from the app context and singletons on each
 * call, so nothing is kept between calls.
 */
package app.config.impl

import android.os.Build
import app.analytics.Analytics
import app.analytics.AppCore as ApiManager
import com.syretor.android.framework.utils.DeviceUtils
import java.util.HashMap
import java.util.Locale
import org.json.JSONObject

object CommonParams {

    @JvmStatic
    fun putCommonParams(params: JSONObject){
        val commonParams = HashMap<String, String>()
        commonParams["origin"] = ApiManager.service.getCoinRepository().origin
        commonParams["channel"] = ApiManager.channel
        // 包版本
        val context = ApiManager.context
        // Stays 0 if the package lookup throws, so app_version is sent as "0" instead of the call
        // failing.
        var versionCode = 0L
        try {
            val manager = context.packageManager
            val packageInfo = manager.getPackageInfo(
                context.packageName,
                0)
            // API 28 and later expose the 64-bit longVersionCode; older releases only have the int
            // versionCode, widened here.
            versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else{
                packageInfo.versionCode.toLong()
            }
        } catch (ignored: Exception) {
        }
        commonParams["app_version"] = versionCode.toString()

        // deviceid
        commonParams["device_id"] = DeviceUtils.getDeviceId()

        //country_code
        commonParams["country_code"] = Analytics.instance.getCountryCode(true)

        val configuration =
            ApiManager.context.resources.configuration
        var allLocaleList: MutableList<Locale> = mutableListOf()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            for (i in 0 until configuration.locales.size()) {
                val locale = configuration.locales.get(i)
                allLocaleList.add(locale)
            }
        } else {
            allLocaleList.add(configuration.locale)
        }
        // Only the first locale is sent; on Android N and later that is the top-priority entry of
        // the locale list, e.g. "en" for en-US.
        commonParams["client_lan"] = allLocaleList[0].language

        //params
        val paramsIte = commonParams.entries.iterator()
        while (paramsIte.hasNext()) {
            val entry = paramsIte.next()
            // JSONObject.put replaces any value the caller already stored under the same key.
            params.put(entry.key, entry.value)
        }
    }

}
