/*
 * Sets up shared app state at startup and adds crash, upgrade and log-upload handling on top of
 * the framework application. initApp runs only in the main process: it fills AppCore, derives
 * user-agent strings and a region for YoutubeLoader, sets up Analytics, then calls the framework's
 * own initApp, screen scaling and the onPostInit hook, in that order. Crash handling wraps any
 * existing default handler in a dynamic proxy, so handleUncaughtException runs before the wrapped
 * handler sees each crash.
 */
package com.welreno.youberup.base

import android.os.Build
import app.analytics.Analytics
import app.analytics.AppCore
import app.analytics.logUploadCoroutine
import app.analytics.LogUploader
import app.youtube.JsConfig
import app.youtube.YoutubeLoader
import app.crash.log.AppLog
import app.crash.log.LogDatabase
import app.crash.log.LogQuery
import com.syretor.android.framework.screen.ScreenAdapter
import com.syretor.android.framework.SyretorApplication
import com.syretor.android.framework.uix.view.SyretorWebView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.Locale
import kotlin.system.exitProcess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class BaseApplication : SyretorApplication() {

    /**
     * Subclasses supply these parameters, which initApp passes to Analytics.init.
     */
    abstract fun getExtraParams(): Map<String, String>

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Only TRIM_MEMORY_MODERATE ends the process; other levels only reach super.
        if (level == TRIM_MEMORY_MODERATE) {
            exitProcess(0)
        }
    }

    /**
     * Called at the end of [initApp].
     */
    open fun onPostInit() {
    }

    override fun onUpgrade(oldVersion: Long) {
        // Locking on the LogDatabase object keeps this delete from interleaving with other code
        // that locks the same object.
        synchronized(LogDatabase) {
            try {
                LogDatabase.delete(LogQuery(""))
            } catch (e: Exception) {
                // A failed delete is logged and not rethrown, so the log file is still removed and
                // onTimeSpent still receives the old version.
                AppLog.e("LogDatabase", "deleteLog() fail: type=, ${AppLog.stackTrace(e)}")
            }
        }
        AppLog.logFile().delete()

        Analytics.instance.onTimeSpent(oldVersion)
    }

    override fun getMessageActions(): Set<String> {
        // A null set from super becomes an empty set, so the result always holds the app-update
        // action.
        return (super.getMessageActions()?.toMutableSet() ?: mutableSetOf()).apply {
            add("com.syretor.android.message.event.ACTION_APP_UPDATE")
        }
    }

    override fun initApp() {
        // Any process whose name differs from the package name returns here and skips all setup
        // below, including super.initApp and onPostInit.
        if (AppLog.processName() != packageName) {
            return
        }

        // Copies go into locals because inside AppCore.apply a bare channel would resolve to
        // AppCore's own property.
        val channel = channel
        val debugMode = isDebug
        AppCore.apply {
            this.context = this@BaseApplication
            this.channel = channel
            this.debugMode = debugMode
        }

        with(YoutubeLoader) {
            // The WebView exists only to read its default user agent and is destroyed at once; any
            // Throwable falls back to a string built from Build values.
            userAgent = try {
                val webView = SyretorWebView(this@BaseApplication)
                val userAgent = webView.settings.userAgentString
                webView.destroy()
                userAgent
            } catch (e: Throwable) {
                "Mozilla/5.0 (Linux; Android ${Build.VERSION.RELEASE}; ${Build.MODEL} Build/${Build.ID}; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/83.0.4103.106 Mobile Safari/537.36"
            }

            AppLog.i("YoutubeLoader", "ua=$userAgent")

            val userAgent = userAgent
            // product name (lower case) -> version, only for numeric versions
            val props = LinkedHashMap<String, String>()
            // Each space-separated token with a slash is split at its first slash, and the pair is
            // kept only if the version parses as a Long once its dots are removed. For example,
            // Chrome/83.0.4103.106 becomes 8304103106 and is stored as chrome=83.0.4103.106.
            // Tokens with an empty or overlong version throw NumberFormatException and are
            // skipped.
            userAgent.split(" ")
                .filter {
                    it.contains("/")
                }
                .forEach {
                    val parts = Regex("/").split(it, 2)
                    try {
                        parts[1].replace(".", "").toLong()
                        props[parts[0].toLowerCase(Locale.US)] = parts[1]
                    } catch (e: NumberFormatException) {
                    }
                }
            // With the fallback string, Mobile has no slash and so is no key, which leaves browser
            // as Chrome; a key containing mobile would give Chrome+Mobile.
            var browser = if (props.keys.contains("chrome")) "Chrome" else ""
            for (key in props.keys) {
                if (key.contains("mobile")) {
                    browser = if (browser.isEmpty()) "Mobile" else "$browser+Mobile"
                    break
                }
            }
            // A product missing from props is appended as the text null.
            desktopUserAgent =
                StringBuilder().apply {
                    this.append("cbr=")
                        .append(browser)
                        .append("&cbrand=")
                        .append(Build.BRAND)
                        .append("&cbrver=")
                        .append(props["chrome"])
                        .append("&ceng=WebKit")
                        .append("&cengver=")
                        .append(props["applewebkit"])
                        .append("&cmodel=")
                        .append(Build.MODEL)
                        .append("&cos=Android")
                        .append("&cosver=")
                        .append(Build.VERSION.RELEASE)
                        .append("&cplatform=MOBILE")
                }.toString()
        }

        val configuration = resources.configuration
        val locales = ArrayList<Locale>()
        // API 24 and later read the whole locale list; older versions have only the single
        // configuration locale, and either way the first entry is used.
        if (Build.VERSION.SDK_INT >= 24) {
            for (i in 0 until configuration.locales.size()) {
                locales.add(configuration.locales[i])
            }
        } else {
            locales.add(configuration.locale)
        }
        val locale = locales[0]
        // The language is fixed, while the country follows the first locale; en_GB gives GB, and a
        // locale without a country gives an empty string.
        YoutubeLoader.language = "en"
        YoutubeLoader.country = locale.country.toUpperCase(Locale.US)

        JsConfig.instance.putInt("current_version", 10000)

        Analytics.instance.init(this,
                isDebug,
                false,
                getExtraParams(),
                channel,
                extraInfo
        )

        // Loader and Analytics setup must come before the framework's initApp; screen scaling and
        // onPostInit follow it.
        super.initApp()

        ScreenAdapter.designSize = 360
        ScreenAdapter.reset(resources)

        onPostInit()
    }

    override fun installExceptionHandler() {
        val originalExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        // Without an existing default handler, the framework's own installation is used instead.
        if (originalExceptionHandler != null) {
            Thread.setDefaultUncaughtExceptionHandler(
                Proxy.newProxyInstance(Thread.UncaughtExceptionHandler::class.java.classLoader,
                    arrayOf(Thread.UncaughtExceptionHandler::class.java),
                    CrashHandlerProxy(this,
                            originalExceptionHandler)) as Thread.UncaughtExceptionHandler)
        } else {
            super.installExceptionHandler()
        }
    }

    override fun handleUncaughtException(thread: Thread, t: Throwable) {
        super.handleUncaughtException(thread, t)

        if (!isDebug) {
            Analytics.instance.logError(t)

            val originalExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
            // After the proxy is installed, toString on the default handler is forwarded to the
            // wrapped handler. This check therefore skips recordException when that wrapped
            // handler's string carries the Crashlytics package prefix.
            if (originalExceptionHandler?.toString()
                    ?.startsWith("com.google.firebase.crashlytics") != true) {
                FirebaseCrashlytics.getInstance().recordException(t)
            }
        }
    }

    /**
     * Reports uncaught exceptions to the app before passing every call on to the wrapped handler.
     */
    class CrashHandlerProxy(val thisApp: BaseApplication,
                            val firebaseExceptionHandler: Any) : InvocationHandler {

        /**
         * Every call made on the proxy reaches this method, including toString, equals and
         * hashCode. Only uncaughtException first goes to the app, and each call is then repeated
         * on the wrapped handler, with an empty array when args is null.
         */
        override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {
            if (method.name == "uncaughtException") {
                val thread = args!![0] as Thread
                thisApp.handleUncaughtException(thread, args!![1] as Throwable)
            }
            return method.invoke(firebaseExceptionHandler, *(args ?: emptyArray()))
        }
    }

    override fun initServices() {
        val channel = channel
        val debugMode = isDebug
        // The upload runs on the IO dispatcher in LogUploader's scope, using the channel and debug
        // flag captured before launch.
        LogUploader.launch(Dispatchers.IO) {
                logUploadCoroutine(
                        this@BaseApplication,
                        channel,
                        debugMode
                )
        }
    }

    override fun initTracker() {
        Analytics.instance.initTracker()
    }

    companion object {
        /**
         * Resolved on first access from the framework's registered instance, cast to
         * BaseApplication.
         */
        internal val instance: BaseApplication by lazy {
            SyretorApplication.getInstance<BaseApplication>()
        }
    }
}
