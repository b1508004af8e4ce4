package app.analytics.upload

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import app.analytics.Analytics
import app.analytics.firebase.AnalyticsState
import app.crash.log.debugLog
import app.crash.thread.ui.MainThreadPoster
import com.google.firebase.analytics.FirebaseAnalytics
import com.syretor.android.framework.ContextProvider
import com.syretor.android.framework.utils.DeviceUtils
import java.util.Locale
import java.util.concurrent.Executors
import org.json.JSONObject

/**
 * The one Analytics implementation. Events go to Firebase and into [mAnalyticsDatabase]; [UploadJob]
 * posts the stored ones in batches to the backend, on one background thread that also does the
 * inserts, so an upload sees every event logged before it. Nothing is kept before [init].
 */
class AnalyticsManager : Analytics {
    val tag = "Analytics"

    lateinit var mAnalyticsDatabase: AnalyticsDatabase

    val forceRunnable: Runnable = ForceUploadRunnable(this)
    val uploadRunnable: Runnable = UploadRunnable(this)

    /** The signed-in user's id, sent as user_id; 0 when nobody is signed in. */
    @Volatile
    var userId = 0L

    private val executor = Executors.newSingleThreadExecutor { Thread(it, "analytics").apply { isDaemon = true } }

    private val prefs
        get() = ContextProvider.getContext().getSharedPreferences("analytics", Context.MODE_PRIVATE)

    override fun init(application: Application, foreground: Boolean, oversea: Boolean, config: Map<String, String>?,
                      channel: String, definitions: Map<String, String>?) {
        val appVersion = try {
            val info = application.packageManager.getPackageInfo(application.packageName, 0)
            if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else @Suppress("DEPRECATION") info.versionCode.toLong()
        } catch (e: Exception) {
            0L
        }
        mAnalyticsDatabase = AnalyticsDatabase(appVersion, channel).apply {
            eventGlobalParam = JSONObject()
                .put("os_version", Build.VERSION.SDK_INT)
                .put("phone_model", Build.MODEL)
                .put("language", Locale.getDefault().language)
                .put("device_id", DeviceUtils.getDeviceId())
                .apply { if (!definitions.isNullOrEmpty()) put("extra_parameters", JSONObject(definitions)) }
                .toString()
        }
        AnalyticsState.firebaseAnalytics = FirebaseAnalytics.getInstance(application)
        AnalyticsState.initialized = true
    }

    /** Marks the start of a session: counted as app_start. */
    override fun initTracker() = logEvent("app_start")

    override fun logEvent(event: String) {
        AnalyticsState.firebaseAnalytics?.logEvent(event, null)
        store(AnalyticsEvent(name = event))
    }

    override fun event(name: String) = logEvent(name)

    override fun logScreen(name: String) {
        AnalyticsState.firebaseAnalytics?.logEvent("screen_view", Bundle().apply { putString("screen_name", name) })
    }

    override fun logError(e: Throwable) {
        AnalyticsState.firebaseAnalytics?.logEvent("app_exception", Bundle().apply { putString("exception", e.toString()) })
    }

    /** An upgrade from [time], the old version code, with the type of the update last offered. */
    override fun onTimeSpent(time: Long) {
        if (!AnalyticsState.initialized) return
        store(AnalyticsEvent(name = "app_upgrade", customParam = JSONObject()
            .put("old_version", time)
            .put("curr_version", mAnalyticsDatabase.appVersion)
            .put("update_type", prefs.getInt("update_type", 0))
            .put("update_mode", 0)
            .toString()))
    }

    /** The type of the update the app offers (1 normal, 2 forced), kept for the next app_upgrade. */
    override fun setLevel(level: Int) {
        prefs.edit().putInt("update_type", level).apply()
    }

    /** The login passes the user id here (its UserDetail.time holds user_id). */
    override fun setTimestamp(timestamp: Long) {
        userId = timestamp
    }

    override fun setUserId(name: String) {
        AnalyticsState.userId = name
    }

    /** No gender is reported: nothing sends one. */
    override fun setGender(sex: Int) {}

    override fun reset() {
        userId = 0L
        AnalyticsState.userId = ""
    }

    override fun flush() = upload(true)

    /** Runs an [UploadJob] on the background thread; unforced, it waits out the upload interval. */
    fun upload(force: Boolean) {
        if (!AnalyticsState.initialized) return
        executor.execute(UploadJob(force, UPLOAD_INTERVAL, this, System.currentTimeMillis()))
    }

    /** The SIM's or network's country when [telephony], else the locale's; upper case. */
    override fun getCountryCode(telephony: Boolean): String {
        val manager = if (telephony) {
            ContextProvider.getContext().getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        } else null
        val code = manager?.simCountryIso?.takeIf { it.isNotEmpty() }
            ?: manager?.networkCountryIso?.takeIf { it.isNotEmpty() }
            ?: Locale.getDefault().country
        return code.uppercase(Locale.US)
    }

    override fun getCountry(telephony: Boolean) = getCountryCode(telephony)

    private fun store(event: AnalyticsEvent) {
        if (!AnalyticsState.initialized) return
        executor.execute {
            try {
                mAnalyticsDatabase.use(InsertEventAction(event, mAnalyticsDatabase))
            } catch (e: Exception) {
                debugLog.error(tag, "logEvent: ${debugLog.stackTraceOf(e)}")
            }
        }
        // Events are sent in batches: one unforced upload waits after the first unsent event.
        if (!MainThreadPoster.handler.hasCallbacks(uploadRunnable)) {
            MainThreadPoster.postDelayed(uploadRunnable, UPLOAD_INTERVAL)
        }
    }

    companion object {
        const val UPLOAD_INTERVAL = 10L * 60L * 1000L
    }
}
