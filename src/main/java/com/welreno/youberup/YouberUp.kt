/*
 * Configures the application. It turns debug mode on, resolves the app language from the system
 * locales, tracks foreground and background through two NotifyWork flags and starts the work
 * services after init. It also resets analytics and records the start time, turns off an auto-play
 * switch when upgrading from an old version, and gives the base class a receiver class, extra
 * name-to-label parameters and a default channel. The companion exposes the running instance
 * through a lazy cast of the framework's application instance.
 */
package com.welreno.youberup

import android.content.Context
import app.analytics.Analytics
import app.base.KeepAliveService
import app.config.MainConfig
import app.config.UserAccountConfig
import app.service.MainWorkService
import com.syretor.android.framework.SyretorApplication
import com.syretor.android.framework.services.SyretorCoreService
import com.syretor.android.framework.uix.permission.Permission
import com.welreno.youberup.base.BaseApplication
import com.welreno.youberup.service.NotifyWork
import java.util.LinkedHashMap
import java.util.Locale

class YouberUp : BaseApplication() {
    private val debugEnabled = true

    // Picks the app language for the first system locale that has one: an exact
    // language and country match wins, else the last language-only match; English otherwise
    private val localeSelector: (Context, List<Locale>) -> Locale = { context: Context, sysLocaleList: List<Locale> ->
        val appLocales = context.resources.getStringArray(R.array.base_language_codes)
        sysLocaleList.firstNotNullOfOrNull { sysLocale ->
            val sysLanguage = sysLocale.language
            // The country is lowercased and tested with endsWith, so an app code counts as exact
            // only if it ends in that lowercase country; an empty country makes the first code
            // with the language the exact match.
            val sysCountry = sysLocale.country.lowercase(Locale.US)
            var exactLocale = ""
            var languageLocale = ""
            for (appLocale in appLocales) {
                if (!appLocale.startsWith(sysLanguage)) continue
                if (appLocale.endsWith(sysCountry)) {
                    exactLocale = appLocale
                    break
                }
                languageLocale = appLocale
            }
            // Example: the code "pt_br" splits at its first underscore into pt and br and becomes
            // Locale("pt", "BR"), while a code without an underscore gets an empty country.
            val targetLocale = if (exactLocale.isNotEmpty()) exactLocale else languageLocale
            if (targetLocale.isNotEmpty()) {
                val parts = if (targetLocale.contains("_")) {
                    Regex("_").split(targetLocale, 2).map { it.trim() }
                } else {
                    listOf(targetLocale, "")
                }
                Locale(parts[0], parts[1].uppercase(Locale.US))
            } else null
        } ?: Locale.ENGLISH
    }
    override val isDebug get() = debugEnabled
    override val localeResolver: ((Context, List<Locale>) -> Locale)? get() = localeSelector
    override fun onBackground() {
        NotifyWork.isAppRunningBackground = true
        NotifyWork.isSendVerifyEmail = true
    }


    override fun onForeground() {
        NotifyWork.isAppRunningBackground = false
        NotifyWork.isSendVerifyEmail = false
    }

    override val receiverClass: Class<*> get() {
        return MessageAction::class.java
    }

    override fun onPostInit() {
        SyretorCoreService.startService(MainWorkService::class.java)
        // The keep-alive service starts unless account_notify_key is stored as false, because a
        // missing value counts as true.
        if (UserAccountConfig.instance.getBoolean("account_notify_key", true)) {
            SyretorCoreService.startService(KeepAliveService::class.java)
        }
        Analytics.noop.flush()
    }

    override fun onUpgrade(oldVersion: Long) {
        super.onUpgrade(oldVersion);
        // Any previous version code of 10000 or lower has auto-play turned off during the upgrade.
        if (oldVersion <= 10000) {
            MainConfig.instance.putBoolean("switch_auto_play", false)
        }
    }

    override fun initTracker() {
        Analytics.noop.reset()
        MainConfig.instance.putLong("app_start_time", System.currentTimeMillis())
    }

    override fun getExtraParams(): Map<String, String> {
        // LinkedHashMap keeps the three entries in insertion order, and two of the keys map to a
        // blank value.
        val extraParams: MutableMap<String, String> = LinkedHashMap()
        extraParams.put(Permission::class.java.simpleName, "")
        extraParams.put("ApkInstall", "")
        extraParams.put(WelcomeActivity::class.java.simpleName, "WelcomePage")
        return extraParams
    }

    override val defaultChannel: String get() {
        return "GooglePay"
    }

    override fun isCrashReportEnabled(): Boolean {
        return false
    }

    companion object {
        /**
         * The cast throws ClassCastException if the framework's instance is not a YouberUp; both
         * values are built on first access and reused afterwards.
         */
        val instance: YouberUp by lazy { SyretorApplication.getInstance() as YouberUp }
        val context: Context by lazy { instance }
    }
}
