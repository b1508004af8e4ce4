/*
 * Base AppCompat activity that owns an ActivityDelegate, forwarding permission callbacks and its
 * coroutine context to it, and rebuilds its base context for a saved locale. It serves resources
 * that may be wrapped by SkinResources. In onCreate it records the window content FrameLayout and
 * registers a one-shot global-layout listener. That listener and onResume both call
 * adjustPaddingForNavigationBar, which adds or removes the system navigation bar height from the
 * content's bottom padding. The navigationBarShown flag lets padding change only when the bar's
 * presence flips, so repeated calls do not stack padding.
 */
package com.syretor.android.framework.uix.activity

import android.annotation.TargetApi
import android.content.Context
import android.content.res.AssetManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import app.crash.ActivityScope
import com.syretor.android.framework.locale.LocaleChangeListener
import com.syretor.android.framework.locale.LocaleUtils
import app.activity.ActivityCallbacks
import app.activity.SplitCompatActivity as ActivityDelegate
import app.activity.ActivityAction as UiThreadRunnable
import app.framework.android.common.skin.SkinResources
import com.syretor.android.framework.SyretorApplication
import pub.devrel.easypermissions.AppSettingsDialog

import java.util.Locale

import kotlin.coroutines.CoroutineContext

/**
 * isActivityScoped returns true unconditionally, and locale changes reported through
 * LocaleChangeListener are ignored here.
 */
@Suppress("LeakingThis")
open class SyretorAppCompatActivity : AppCompatActivity(), ActivityCallbacks,
    LocaleChangeListener,
    ActivityScope {
    /**
     * Read by getResources to decide whether to wrap. attachBaseContext resets it to false, so
     * wrapping only happens if it is set true after attach.
     */
    var skinEnabled: Boolean = false
    var contentLayout: FrameLayout? = null
    var navigationBarShown: Boolean = false
    /**
     * Lazily filled cache of the wrapped Resources. It is set only when skinning is on and
     * SkinResources.wrap returns non-null.
     */
    var skinResources: Resources? = null
    /**
     * Created with the activity object, bound to it in attachBaseContext and released in
     * onDestroy.
     */
    val activityDelegate = ActivityDelegate()

    /**
     * Permission results and requests are handed to the delegate unchanged.
     */
    override fun onPermissionResult(requestCode: Int, result: Map<String, Boolean>) {
        activityDelegate.onPermissionResult(requestCode, result)
    }

    override fun onPermissionRequest(requestCode: Int, builder: AppSettingsDialog.Builder) {
        activityDelegate.onPermissionRequest(requestCode, builder)
    }

    override fun isActivityScoped(): Boolean {
        return true
    }

    override val coroutineContext: CoroutineContext
        get() = activityDelegate.coroutineContext

    override fun onLocaleChanged(newLocale: Locale) {
        // no op
    }

    @Suppress("DEPRECATION")
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        // Covers API 25 (Android 7.1) and every earlier level.
        val isAndroid7 = Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1
        // When the activity's uiMode equals the application's on these versions, the override is
        // not passed to super and only its night bits are stripped in place. For example, 0x21
        // (night yes, normal type) becomes 0x01.
        if (isAndroid7 && resources.configuration.uiMode == applicationContext.resources.configuration.uiMode) {
            // Clear the night-mode bits and leave the configuration to the framework
            val uIModeMask = 0x30.inv()
            val uiMode = overrideConfiguration.uiMode and uIModeMask
            overrideConfiguration.uiMode = uiMode
        } else {
            super.applyOverrideConfiguration(overrideConfiguration)
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        // A null base skips locale handling but still reaches the delegate install below.
        if (newBase == null) {
            super.attachBaseContext(newBase)
        } else {
            val locale = LocaleUtils.getLocale(newBase)
            if (locale != null) {
                LocaleUtils.saveLocale(newBase, locale)
                // The locale-wrapped context must be attached before applyLocale(this) runs and
                // before applicationContext is read, because both go through the base context.
                super.attachBaseContext(LocaleUtils.createContext(newBase, locale))
                LocaleUtils.applyLocale(this, locale)
                LocaleUtils.applyLocale(applicationContext, locale)
            } else {
                super.attachBaseContext(newBase)
            }
        }
        // Runs on every path, once a base context is attached.
        activityDelegate.installActivity(this)
        val skinApp = newBase?.applicationContext as SyretorApplication?
        skinEnabled = false
        skinResources = null
    }

    /**
     * Taking assets from getResources keeps the AssetManager matched to whichever Resources is
     * active, skinned or plain.
     */
    override fun getAssets(): AssetManager {
        return resources.assets
    }

    override fun getResources(): Resources {
        // With skinning on, the cached wrapper is returned, or a new one is made and cached. If
        // wrap yields null, the plain resources are returned uncached, so wrapping is tried again
        // on the next call.
        return if (skinEnabled) {
            skinResources ?: (super.getResources().run {
                SkinResources.wrap(this@SyretorAppCompatActivity, this)
            }?.also { skinResources = it } ?: super.getResources())
        } else {
            super.getResources()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // contentLayout receives the lookup result even when it is null, and the listener is
        // registered only on a real layout.
        findViewById<FrameLayout>(Window.ID_ANDROID_CONTENT).also {
            contentLayout = it
        }?.also { layout ->
            layout.viewTreeObserver.addOnGlobalLayoutListener(
                AppCompatLayoutListener(layout, this)
            )
        }
    }

    override fun onDestroy() {
        activityDelegate.release()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The check is repeated on every resume because the bar can appear or vanish while paused.
        // The shown flag prevents padding from being added twice.
        contentLayout?.also { adjustPaddingForNavigationBar(it) }
    }

    /**
     * Runs [action] while the attached activity is alive, switching to the main thread when needed.
     */
    open fun runOnUiThreadSafely(action: () -> Unit) {
        val activity = activityDelegate.activity
        // If there is no attached activity, or it is finishing or destroyed, the action is dropped
        // rather than queued.
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            // On the main thread the action runs synchronously. From other threads it is posted
            // wrapped in UiThreadRunnable.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                action.invoke()
            } else {
                activity.runOnUiThread(UiThreadRunnable(activity, action))
            }
        }
    }

    /**
     * Fires after the first layout pass, when decor children such as the navigation bar background
     * can be inspected.
     */
    class AppCompatLayoutListener(
        private val view: View,
        private val activity: SyretorAppCompatActivity
    ) :
        ViewTreeObserver.OnGlobalLayoutListener {
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        override fun onGlobalLayout() {
            // Unregisters itself first, so later layout passes do not repeat the adjustment.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            // contentLayout was set to this same non-null layout before the listener was
            // registered.
            activity.adjustPaddingForNavigationBar(activity.contentLayout!!)
        }
    }

    fun adjustPaddingForNavigationBar(content: FrameLayout) {
        // Below API 30 the padding is never touched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return
        }

        var hasNavigationBar = false
        // Detection scans the decor view's direct children for one whose id entry name is
        // navigationBarBackground. Ids of -1 are skipped because getResourceEntryName throws for
        // them.
        val decorView = window.decorView as ViewGroup
        val count = decorView.childCount
        if (count > 0) {
            var index = 0
            while (true) {
                val child = decorView.getChildAt(index).id != -1
                        && resources.getResourceEntryName(decorView.getChildAt(index).id) == "navigationBarBackground"
                if (child) {
                    hasNavigationBar = true
                    break
                }

                if (index + 1 < count) {
                    index++
                } else {
                    break
                }
            }
        }

        // Padding changes only when presence differs from the last recorded state. For example,
        // two resumes with the bar visible add its height just once.
        if (hasNavigationBar == navigationBarShown) {
            return
        }

        navigationBarShown = hasNavigationBar

        if (hasNavigationBar) {//显示导航栏
            // An identifier of 0 means the platform dimension was not found, so navHeight stays 0
            // and no padding is added, although navigationBarShown is still set true.
            var navHeight = 0
            resources.also { res ->
                val id = res.getIdentifier("navigation_bar_height", "dimen", "android")
                if (id > 0) {
                    navHeight = res.getDimensionPixelSize(id)
                }
            }
            if (navHeight > 0) {
                content.setPadding(
                    content.paddingLeft,
                    content.paddingTop,
                    content.paddingRight,
                    content.paddingBottom + navHeight
                )
            }
        } else {
            // The amount removed is the current value of the platform dimension, not a stored one.
            // If 48 px was added and the dimension is still 48, the bottom padding returns to its
            // earlier value.
            val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            val navHeight = if (id > 0) resources.getDimensionPixelSize(id) else 0
            content.setPadding(
                content.paddingLeft,
                content.paddingTop,
                content.paddingRight,
                content.paddingBottom - navHeight
            )
        }
    }

}
