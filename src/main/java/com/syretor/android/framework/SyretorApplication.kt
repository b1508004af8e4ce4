/*
 * Provides an abstract Application base that keeps a static instance, tracks live activities and a
 * started count to fire foreground and background callbacks, and wires up startup components.
 * attachBaseContext stores the instance and applies a saved locale before anything else. onCreate
 * may swap the IActivityManager singleton for a proxy on API 24 to 28, then calls initApp, which
 * configures logging, workers, the crash handler, the message manager and the lifecycle callbacks,
 * and finally calls initTracker and initServices. Exit and language-change messages come back
 * through onReceive and act on the shared activity list. onTerminate undoes the message
 * registration and clears the static instance.
 */
package com.syretor.android.framework

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.AssetManager
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import app.crash.ActivityScope
import app.crash.CrashHandler
import com.google.android.play.core.splitcompat.SplitCompat
import com.meituan.android.walle.ChannelInfo
import com.meituan.android.walle.WalleChannelReader
import com.syretor.android.framework.action.ActionRegistry
import com.syretor.android.framework.guard.ServiceGuard
import com.syretor.android.framework.locale.LocaleChangeListener
import com.syretor.android.framework.locale.LocaleUtils
import app.crash.log.AppLog
import com.syretor.android.framework.log.InternetCheckTask
import com.syretor.android.framework.log.InternetChecker
import app.crash.log.LogWriter
import com.syretor.android.framework.message.SyretorMessageManager
import com.syretor.android.framework.screen.ScreenAdapter
import com.syretor.android.framework.services.SyretorCoreService
import com.syretor.android.framework.stats.StatsReporter
import com.syretor.android.framework.stats.listener.VersionListener
import com.syretor.android.framework.thread.Worker
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy
import java.util.LinkedList
import java.util.Locale
import kotlin.properties.Delegates
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Subclasses must supply defaultChannel and can override isDebug, receiverClass and the init
 * hooks; the VersionListener callbacks are empty here.
 */
abstract class SyretorApplication : Application(), VersionListener {
    companion object {
        /**
         * 获取当前 Application 基类实例。
         */
        val baseInstance by lazy { instance!! }

        /**
         * 获取当前 Application 上下文。
         */
        val context: Context by lazy { baseInstance.applicationContext }

        /**
         * Nothing is checked inside; a mismatched T only shows up as a ClassCastException where
         * the caller uses the result as its concrete type.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T : SyretorApplication> getInstance(): T = baseInstance as T

        @SuppressLint("StaticFieldLeak")
        private var instance: SyretorApplication? = null

        private const val TAG_HOOK = "IActivityManagerHook"
        private const val TAG_FIT = "ScreenAdapt"
        private const val TAG_CHANNEL_READ = "channel_read"

        /**
         * getMessageActions keeps only static String fields whose value starts with this prefix;
         * every system action below also starts with it.
         */
        private const val PROJECT_ACTION_PREFIX = "com.syretor.android.message.event.ACTION_"
        private const val ACTION_SYS_EXIT = "com.syretor.android.message.event.ACTION_SYS_EXIT"
        private const val ACTION_SYS_ACTIVITY_EXIT =
            "com.syretor.android.message.event.ACTION_SYS_ACTIVITY_EXIT"
        private const val ACTION_SYS_SCREEN_OFF = "com.syretor.android.message.event.ACTION_SYS_SCREEN_OFF"
        private const val ACTION_SYS_SCREEN_ON = "com.syretor.android.message.event.ACTION_SYS_SCREEN_ON"
        private const val ACTION_SYS_APP_REMOVE = "com.syretor.android.message.event.ACTION_SYS_APP_REMOVE"
        private const val ACTION_SYS_APP_INSTALL = "com.syretor.android.message.event.ACTION_SYS_APP_INSTALL"
        private const val ACTION_SYS_APP_REPLACED =
            "com.syretor.android.message.event.ACTION_SYS_APP_REPLACED"
        private const val ACTION_SYS_LANGUAGE_CHANGED =
            "com.syretor.android.message.event.ACTION_SYS_LANGUAGE_CHANGED"
        private const val ACTION_SYS_HOME_KEY_CLICK =
            "com.syretor.android.message.event.ACTION_SYS_HOME_KEY_CLICK"
    }

    /**
     * Filled in onActivityCreated, emptied by onActivityDestroyed or finishActivities; it holds
     * strong references to activities while they are tracked.
     */
    private val activities = LinkedList<Activity>()
    /**
     * Counts activities between onActivityStarted and onActivityStopped; going from 0 to 1 fires
     * onForeground, going from 1 to 0 fires onBackground.
     */
    private var startedCount = 0
    /**
     * The default handler found before CrashHandler was installed, kept only when it is not the
     * system kill handler; handleUncaughtException passes crashes on to it.
     */
    private var previousExceptionHandler: Thread.UncaughtExceptionHandler? = null

    /**
     * 基于指定设备安装的第三方安装渠道提取的附加信息。
     */
    protected var extraInfo: Map<String, String>? = null

    /**
     * 当前 app 是否处于 debug 模式。
     */
    open val isDebug: Boolean = true

    open fun isCrashReportEnabled(): Boolean = false

    /**
     * 默认的渠道号。
     */
    abstract val defaultChannel: String

    /**
     * 块超时阈值。
     */
    var blockMonitorThreshold: Long by Delegates.observable(100L) { _, _, _ -> }

    /**
     * 阻塞监测间隔。
     */
    open val blockThreshold: Int = 1_000

    override fun onFirstInstall() {}
    override fun onLaunch() {}
    override fun onUpgrade(oldVersion: Long) {}

    /**
     * instance is set first so baseInstance works for anything called further down. With a saved
     * locale, the attached base is a wrapped context so resources resolve in that locale, and the
     * locale is also applied to this Application; otherwise the plain base is attached.
     * SplitCompat.install comes after the base context is attached.
     */
    override fun attachBaseContext(base: Context) {
        instance = this
        LocaleUtils.savedLocale(base)?.let {
            super.attachBaseContext(LocaleUtils.wrapContext(base, it))
            LocaleUtils.applyLocale(this, it)
        } ?: super.attachBaseContext(base)
        SplitCompat.install(this)
    }

    open val localeResolver: ((context: Context, languageRange: List<Locale>) -> Locale)?
        get() = null

    /**
     * 判断是否已存在指定 [activity] 的界面。
     * @param activity 指定的 [Activity] 类型。
     */
    fun <T : Activity> containsActivity(activity: Class<T>): Boolean {
        // Compares exact classes, so an instance of a subclass of activity does not match.
        return activities.any { it.javaClass == activity }
    }

    /**
     * 关闭所有界面。
     * @param exitProcess 是否关闭 app 进程。
     */
    open fun finishActivities(exitProcess: Boolean) {
        // Every tracked activity is asked to finish; the list is cleared at once rather than
        // waiting for onActivityDestroyed, whose later remove calls then find nothing.
        activities.forEach { it.finish() }
        activities.clear()
        if (exitProcess)
            // Ends the process with status 0 right after finish is requested, without waiting for
            // the activities to be destroyed.
            kotlin.system.exitProcess(0)
    }

    /**
     * 当应用程序所有 Activity 都消失在栈中，触发该回调，标志着 app 进入后台。
     */
    open fun onBackground() {}

    /**
     * 当有 Activity 显示在栈顶，触发该回调，标志着 app 进入前台。
     */
    open fun onForeground() {}

    /**
     * 用于读取设备安装的第三方安装包渠道。
     */
    val channel: String by ChannelReader()

    override fun getResources(): Resources {
        return super.getResources()
    }

    /**
     * Assets come from the same Resources object getResources returns, so both follow the attached
     * context.
     */
    override fun getAssets(): AssetManager {
        return resources.assets
    }

    /**
     * 获取当前设备的语言。
     */
    open fun getLocaleLanguage(): String {
        // Uses the first configured locale: the full list on API 24 and above, the single
        // deprecated locale before. For language "zh" and country "CN" the result is "zh_cn"; with
        // an empty country it is just "zh".
        val config = resources.configuration
        val locals = mutableListOf<Locale>()
        if (Build.VERSION.SDK_INT >= 24) {
            val size = config.locales.size()
            if (size > 0)
                for (i in 0 until size) locals.add(config.locales[i])
        } else {
            @Suppress("Deprecation")
            locals.add(config.locale)
        }

        val locale = locals[0]
        return if (locale.country.isNullOrEmpty())
            locale.language
        else
            "${locale.language}_${locale.country.lowercase(Locale.US)}"
    }

    /**
     * 定义消息 ACTION 常量的配置类。
     */
    open val receiverClass: Class<*>?
        get() = null

    /**
     * 获取配置类中所有的 ACTION Fields。
     */
    open fun getMessageActions(): Set<String>? {
        // Returns null when no receiverClass is configured. Every static String field, private
        // ones included through setAccessible, is read; null values and values without the project
        // prefix are dropped.
        val clazz = receiverClass ?: return null
        val actions = clazz.declaredFields
            .filter { it.type == String::class.java && Modifier.isStatic(it.modifiers) }
            .mapNotNull { field ->
                field.isAccessible = true
                field.get(null)?.toString()
                    ?.takeIf { ac ->
                        ac.startsWith(PROJECT_ACTION_PREFIX)
                    }
            }
        // In debug, a set smaller than the list means two fields hold the same value, and error
        // throws IllegalStateException naming the repeated values. In release the repeats collapse
        // silently into the set.
        return actions.toMutableSet().also { values ->
            if (isDebug && actions.size != values.size) {
                // For each value the inner loop looks for a later equal one; a value held by three
                // fields is added twice, then deduplicated by toMutableSet. Example: fields A and
                // B both holding the prefix plus "X" give list size 2, set size 1, and that value
                // appears once in the message.
                error("The same value exists in different fields(${clazz}: ${mutableListOf<String>().also { repeat ->
                    for (i in 0 until actions.lastIndex) {
                        val value = actions[i]
                        for (j in i + 1 until actions.size) {
                            if (value == actions[j]) {
                                repeat.add(value)
                                break
                            }
                        }
                    }
                }.toMutableSet().joinToString()})."
                )
            }
        }
    }

    override fun onCreate() {
        super.onCreate()

        // Only on API 24 to 28 the singleton holding IActivityManager is replaced by a dynamic
        // Proxy whose calls go to ActivityManagerHook.Handler wrapping the original instance. Any
        // failure is only logged as a warning, and startup continues.
        if (Build.VERSION.SDK_INT in 24..28) {
            AppLog.d(TAG_HOOK, "IActivityManager hook ...")
            try {
                val singletonClass = Class.forName("android.util.Singleton")
                // Above API 25 the singleton is the first field of ActivityManager whose type is
                // android.util.Singleton, read statically with get(null); on 24 and 25
                // ActivityManagerHook.findSingleton is asked instead.
                val singleton = if (Build.VERSION.SDK_INT > 25)
                    ActivityManager::class.java.declaredFields.firstOrNull { field ->
                        field.type == singletonClass
                    }?.let {
                        it.isAccessible = true
                        it.get(null)
                    }.also {
                        if (it == null)
                            AppLog.w(
                                TAG_HOOK,
                                "Not found IActivityManager singleton field in class ActivityManager."
                            )
                    }
                else
                    ActivityManagerHook.findSingleton(singletonClass)

                if (singleton != null) {
                    // The private mInstance field of the Singleton is read, and only a non-null
                    // value is replaced.
                    val instanceField = singletonClass.getDeclaredField("mInstance")
                    instanceField.isAccessible = true
                    val managerInstance = instanceField.get(singleton)
                    if (managerInstance == null) {
                        AppLog.w(TAG_HOOK, "Not found IActivityManager instance.")
                    } else {
                        val handler = ActivityManagerHook.Handler(managerInstance)
                        val managerClass = Class.forName("android.app.IActivityManager")
                        // The proxy implements only IActivityManager and is created with that
                        // interface's class loader.
                        instanceField.set(
                            singleton,
                            Proxy.newProxyInstance(managerClass.classLoader, arrayOf(managerClass), handler)
                        )
                        AppLog.d(TAG_HOOK, "IActivityManager hook success.")
                    }
                }
            } catch (e: Throwable) {
                AppLog.w(TAG_HOOK, "IActivityManager hook fail: $e")
            }
        }

        // Runs whatever the outcome of the hook attempt.
        initApp()
    }

    override fun onTerminate() {
        // Teardown undoes initApp: the receiver is unregistered, defaultFilter becomes an empty
        // IntentFilter so system actions are not added twice by a later initApp, and the action
        // cache is cleared.
        SyretorMessageManager.unregister(this, true)
        SyretorMessageManager.defaultFilter = IntentFilter()
        ActionRegistry.cache.clear()
        if (isDebug) {
            val guard = ServiceGuard.shared
            // running is cleared and release runs while holding the guard's own lock, so other
            // code locking on guard sees both steps together.
            synchronized(guard) {
                guard.running.set(false)
                guard.release()
            }
        }
        instance = null
        super.onTerminate()
    }

    /**
     * Prints the trace only in debug, then hands over to the handler saved by
     * installExceptionHandler; when that was the system kill handler it is null and nothing more
     * happens here.
     */
    open fun handleUncaughtException(thread: Thread, t: Throwable) {
        if (isDebug)
            t.printStackTrace()

        previousExceptionHandler?.uncaughtException(thread, t)
    }

    /**
     * 初始化 app 信息。
     */
    open fun initApp() {
        // Logging follows isDebug for both LogWriter and AppLog.
        LogWriter.instance.enabled = isDebug
        // The internet check runs on its own Worker with blockThreshold, 1000 by default.
        Worker(InternetCheckTask(InternetChecker.instance, blockThreshold)).start()

        AppLog.enabled = isDebug

        // 多进程时为 WebView 指定各自的数据目录，避免目录冲突。
        if (Build.VERSION.SDK_INT >= 28) {
            // Application.getProcessName exists from API 28. A secondary process such as
            // "pkg:remote" has a name different from the package and gets it as the WebView data
            // directory suffix; the main process keeps the default directory.
            Application.getProcessName().let {
                if (packageName != it)
                    WebView.setDataDirectorySuffix(it)
            }
        }

        // Installed before the remaining setup, so later crashes during init reach CrashHandler.
        installExceptionHandler()

        if (isDebug) {
            AppLog.i("数据库查看工具：")
            AppLog.i("debugImplementation 'com.amitshekhar.android:debug-db:1.0.6'")
            AppLog.i("(具体说明请见：https://github.com/amitshekhariitbhu/Android-Debug-Database)")

            // The debug database class is looked up by reflection; if it is not on the classpath
            // the exception is swallowed and only the hint lines above are logged.
            try {
                val debugClass = Class.forName("com.amitshekhar.DebugDB")
                val method = debugClass.getMethod("getAddressLog")
                val address = method.invoke(null) as? String
                AppLog.i("数据库查看地址：$address")
                AppLog.i("查看说明：")
                AppLog.i("1. 手机和电脑必须处于同一网段(查看本机IP：ipconfig | findstr \"IPv4\")")
                AppLog.i("2. 如果使用USB链接，使用\"adb forward tcp:8080 tcp:8080\"命令指定端口")
                AppLog.i("3. 如果要自定义端口，请在build.gradle文件的buildTypes节点下加上端口配置：")
                AppLog.i("debug {")
                AppLog.i("\t\tresValue(\"string\", \"PORT_NUMBER\", \"8081\")")
                AppLog.i("}")
            } catch (e: Exception) {
            }
        }

        // Read the installed version code.
        var versionCode = 0L
        // versionCode stays 0 when the lookup fails; from API 28 longVersionCode is used, before
        // that the deprecated int code is widened.
        try {
            val info = packageManager.getPackageInfo(packageName, 0)
            versionCode = if (Build.VERSION.SDK_INT >= 28)
                info.longVersionCode
            else
                @Suppress("Deprecation") info.versionCode.toLong()
        } catch (e: Exception) {
        }

        // StatsReporter gets the version code and this application, which implements
        // VersionListener.
        Worker(StatsReporter(versionCode, this)).start()

        // Initialize the message component.
        val actions = getMessageActions()
        // Register the system actions.
        with(SyretorMessageManager.defaultFilter) {
            addAction(ACTION_SYS_EXIT)
            addAction(ACTION_SYS_ACTIVITY_EXIT)
            addAction(ACTION_SYS_SCREEN_OFF)
            addAction(ACTION_SYS_SCREEN_ON)
            addAction(ACTION_SYS_APP_REMOVE)
            addAction(ACTION_SYS_APP_INSTALL)
            addAction(ACTION_SYS_APP_REPLACED)
            addAction(ACTION_SYS_LANGUAGE_CHANGED)
            addAction(ACTION_SYS_HOME_KEY_CLICK)
        }

        actions?.let { SyretorMessageManager.addDefaultActions(*it.toTypedArray()) }
        SyretorMessageManager.register(this, true)
        // Only exit, activity exit and language change are routed to onReceive here; the other
        // system actions are in the filter but get no callback in this class.
        SyretorMessageManager.addCallback(ACTION_SYS_EXIT, ::onReceive)
        SyretorMessageManager.addCallback(ACTION_SYS_ACTIVITY_EXIT, ::onReceive)
        SyretorMessageManager.addCallback(ACTION_SYS_LANGUAGE_CHANGED, ::onReceive)

        registerActivityLifecycleCallbacks(object : ActivityCallbacks() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // For an ActivityScope activity that reports itself scoped, and only when
                // ScreenAdapter.designSize is positive, density, scaledDensity and densityDpi of
                // both the activity and the application metrics are set to the system values; if
                // the system density is 2.75, both become 2.75. Other activities go through
                // ScreenAdapter.reset.
                if (activity is ActivityScope && activity.isActivityScoped()) {
                    with(activity.resources) {
                        if (ScreenAdapter.designSize > 0) {
                            val displayMetrics = this.displayMetrics
                            val appDisplayMetrics = baseInstance.resources.displayMetrics
                            val systemDisplayMetrics = Resources.getSystem().displayMetrics

                            AppLog.d(TAG_FIT, "current density: ${displayMetrics.density}")
                            AppLog.d(
                                TAG_FIT,
                                "current scaledDensity: ${displayMetrics.scaledDensity}"
                            )
                            AppLog.d(TAG_FIT, "current densityDpi: ${displayMetrics.densityDpi}")

                            // Reset the logical density of the Configuration
                            // of the Resources object used by the current Activity
                            displayMetrics.density = systemDisplayMetrics.density
                            // Reset the scaled density.
                            displayMetrics.scaledDensity = systemDisplayMetrics.scaledDensity
                            // Reset the dpi.
                            displayMetrics.densityDpi = systemDisplayMetrics.densityDpi

                            // Reset the same properties of the `Application` Resources.
                            appDisplayMetrics.density = systemDisplayMetrics.density
                            appDisplayMetrics.scaledDensity = systemDisplayMetrics.scaledDensity
                            appDisplayMetrics.densityDpi = systemDisplayMetrics.densityDpi

                            AppLog.d(TAG_FIT, "reset density: ${displayMetrics.density}")
                            AppLog.d(
                                TAG_FIT,
                                "reset scaledDensity: ${displayMetrics.scaledDensity}"
                            )
                            AppLog.d(TAG_FIT, "reset densityDpi: ${displayMetrics.densityDpi}")
                        }
                    }
                } else {
                    ScreenAdapter.reset(activity.resources)
                }
                // Every created activity is tracked, whichever branch ran above.
                activities.add(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                activities.remove(activity)
            }

            override fun onActivityStarted(activity: Activity) {
                // The post-increment compares the old count, so this runs only for the first
                // started activity. Pending services are removed from the last index down, so
                // removeAt never shifts an entry not yet visited; [A, B, C] starts C, then B, then
                // A and leaves the list empty.
                if (startedCount++ == 0) {
                    SyretorCoreService.pendingServices.let {
                        for (i in it.lastIndex downTo 0) {
                            SyretorCoreService.startService(it.removeAt(i))
                        }
                    }
                    onForeground()
                }
            }

            override fun onActivityStopped(activity: Activity) {
                // Pre-decrement: onBackground fires when the last started activity stops.
                if (--startedCount == 0)
                    onBackground()
            }
        })

        initTracker()
        initServices()
    }

    /**
     * 初始化统计。
     */
    open fun initTracker() {}

    /**
     * 启动后台服务（如日志上传）。
     */
    open fun initServices() {}

    /**
     * 原生消息相关。
     */
    fun onReceive(context: Context, intent: Intent) {
        // Exit finishes all activities and ends the process; activity exit only finishes them;
        // language change reapplies the saved locale and notifies activities implementing
        // LocaleChangeListener, doing nothing when no locale is saved. Other actions are ignored.
        when (intent.action) {
            ACTION_SYS_EXIT -> finishActivities(true)
            ACTION_SYS_ACTIVITY_EXIT -> finishActivities(false)
            ACTION_SYS_LANGUAGE_CHANGED -> LocaleUtils.savedLocale(this)?.let {
                LocaleUtils.applyLocale(this, it)
                activities.forEach { activity ->
                    (activity as? LocaleChangeListener)?.onLocaleChanged(it)
                }
            }
        }
    }

    /**
     * 通过反射替换异常的 detailMessage。
     */
    open fun Throwable.replaceMessage(newMessage: String): Throwable {
        // Sets the private detailMessage field through reflection; any failure is ignored and the
        // message stays as it was. The same throwable is returned so the call can be chained.
        try {
            val field = Throwable::class.java.getDeclaredField("detailMessage")
            field.isAccessible = true
            field.set(this, newMessage)
        } catch (e: Exception) {
        }
        return this
    }

    open fun installExceptionHandler() {
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        // Detects the platform's default handler by the suffix of its class name, e.g. "class
        // com.android.internal.os.RuntimeInit$KillApplicationHandler"; in that case nothing is
        // kept for chaining.
        val isSystemHandler =
            defaultHandler?.javaClass?.toString()?.endsWith("RuntimeInit\$KillApplicationHandler") ==
                    true
        previousExceptionHandler = if (isSystemHandler) null else defaultHandler

        // CrashHandler receives this application and becomes the default handler for every thread
        // without its own handler.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(this))
    }

    /**
     * 读取并缓存渠道号及附加信息。
     */
    private class ChannelReader : ReadOnlyProperty<SyretorApplication, String> {
        /**
         * One reader exists per application through delegation; cachedChannel stays null when no
         * non-empty channel was read.
         */
        private var cachedChannel: String? = null

        override fun getValue(thisRef: SyretorApplication, property: KProperty<*>): String {
            // Reading happens only while extraInfo is null, so a subclass that sets extraInfo
            // first skips it, and an exception thrown before extraInfo is assigned makes the next
            // access try again.
            if (thisRef.extraInfo == null) {
                try {
                    val info = readChannelInfo(thisRef)
                    thisRef.extraInfo = info?.extraInfo ?: mutableMapOf()
                    // An empty channel is ignored, so defaultChannel is returned.
                    info?.channel?.let { channel ->
                        if (channel.length > 0) cachedChannel = info.channel
                    }
                } catch (e: Exception) {
                }
            }
            return cachedChannel ?: thisRef.defaultChannel
        }

        /**
         * 读取第三方渠道数据包渠道。
         */
        private fun readChannelInfo(context: SyretorApplication): ChannelInfo? {
            if (context.isDebug)
                Log.i(TAG_CHANNEL_READ, "read channel info from apk file ...")

            // Only Errors are caught here, logged and turned into null; exceptions reach the catch
            // in getValue.
            val info = try {
                WalleChannelReader.getChannelInfo(context)
            } catch (e: Error) {
                AppLog.logThrowable(e)
                return null
            }

            if (context.isDebug)
                Log.i(
                    TAG_CHANNEL_READ,
                    StringBuilder("channel read success. channel=")
                        .append(info?.channel)
                        .append(", extraInfo=")
                        .append(info?.extraInfo?.toString())
                        .toString()
                )

            return info
        }
    }

    /**
     * No-op implementation so the callbacks in initApp override only the events they use.
     */
    open class ActivityCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    }
}
