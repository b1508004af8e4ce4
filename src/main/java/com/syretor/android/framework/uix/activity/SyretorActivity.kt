/*
 * Activity base that wraps its base context in the saved locale before attaching. It routes
 * permission callbacks, the coroutine context and release to a SplitCompatActivity delegate.
 */
package com.syretor.android.framework.uix.activity

import android.content.Context
import androidx.activity.ComponentActivity
import app.activity.ActivityCallbacks
import app.activity.SplitCompatActivity
import app.crash.ActivityScope
import com.syretor.android.framework.locale.LocaleChangeListener
import com.syretor.android.framework.locale.LocaleUtils
import pub.devrel.easypermissions.AppSettingsDialog
import java.util.Locale
import kotlin.coroutines.CoroutineContext

/**
 * Plain (non-AppCompat) activity base, a LifecycleOwner: applies the saved locale at attach and
 * hands permission events and its coroutine scope to the activity delegate.
 */
open class SyretorActivity : ComponentActivity(), ActivityCallbacks, LocaleChangeListener,
    ActivityScope {
    val activityDelegate = SplitCompatActivity()

    override fun onPermissionResult(requestCode: Int, result: Map<String, Boolean>) {
        activityDelegate.onPermissionResult(requestCode, result)
    }

    override fun onPermissionRequest(requestCode: Int, builder: AppSettingsDialog.Builder) {
        activityDelegate.onPermissionRequest(requestCode, builder)
    }

    override fun isActivityScoped(): Boolean = true

    override val coroutineContext: CoroutineContext
        get() = activityDelegate.coroutineContext

    /**
     * Does nothing by default; subclasses override it to react.
     */
    override fun onLocaleChanged(newLocale: Locale) {}

    override fun attachBaseContext(newBase: Context?) {
        val locale = newBase?.let { LocaleUtils.getLocale(it) }
        // With a null base or no saved locale, the base passes through unchanged and the system
        // locale applies.
        super.attachBaseContext(if (newBase != null && locale != null) LocaleUtils.createContext(newBase, locale) else newBase)
        // The delegate is installed after super.attachBaseContext, so it sees the activity with
        // its localized base context already attached.
        activityDelegate.installActivity(this)
    }

    override fun onDestroy() {
        activityDelegate.release()
        super.onDestroy()
    }
}
