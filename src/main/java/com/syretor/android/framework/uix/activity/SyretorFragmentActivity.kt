/*
 * Base FragmentActivity that mirrors the AppCompat base. It has the same delegate forwarding,
 * locale-aware base context, optional skinned resources and navigation-bar padding. It differs in
 * that it remembers exactly how much bottom padding it added for the bar and removes that stored
 * amount when the bar disappears. onCreate's one-shot layout listener and onResume both drive
 * adjustPaddingForNavigationBar, guarded by navigationBarShown.
 */
package com.syretor.android.framework.uix.activity

import android.annotation.TargetApi
import android.content.Context
import android.content.res.AssetManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity

import app.crash.ActivityScope
import com.syretor.android.framework.locale.LocaleChangeListener
import com.syretor.android.framework.locale.LocaleUtils
import app.activity.ActivityCallbacks
import app.activity.SplitCompatActivity as ActivityDelegate
import app.framework.android.common.skin.SkinResources
import com.syretor.android.framework.SyretorApplication
import pub.devrel.easypermissions.AppSettingsDialog

import java.util.Locale

import kotlin.coroutines.CoroutineContext

@Suppress("LeakingThis")
open class SyretorFragmentActivity : FragmentActivity(), ActivityCallbacks, LocaleChangeListener,
    ActivityScope {

    var skinEnabled: Boolean = false
    var contentLayout: FrameLayout? = null
    var navigationBarShown: Boolean = false
    var skinResources: Resources? = null
    val activityDelegate = ActivityDelegate()
    /**
     * Bottom padding actually added by the last show. It is subtracted on hide and then reset to
     * 0, so a hide after a failed height lookup removes nothing.
     */
    private var navigationBarPadding: Int = 0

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
        val isAndroid7 = Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1
        // On API 25 and below, with matching activity and application uiMode, super is skipped and
        // only the night bits are cleared. For example, 0x22 becomes 0x02.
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
        if (newBase == null) {
            super.attachBaseContext(newBase)
        } else {
            val locale = LocaleUtils.getLocale(newBase)
            if (locale != null) {
                LocaleUtils.saveLocale(newBase, locale)
                // Attach must precede applyLocale(this) and the applicationContext read, since
                // both depend on the base context.
                super.attachBaseContext(LocaleUtils.createContext(newBase, locale))
                LocaleUtils.applyLocale(this, locale)
                LocaleUtils.applyLocale(applicationContext, locale)
            } else {
                super.attachBaseContext(newBase)
            }
        }
        // Reached whether or not a base or locale was supplied.
        activityDelegate.installActivity(this)
        val skinApp = newBase?.applicationContext as SyretorApplication?
        skinEnabled = false
        skinResources = null
    }

    override fun getAssets(): AssetManager {
        return resources.assets
    }

    /**
     * The wrapper is cached once wrap succeeds. A null wrap falls back to plain resources and is
     * retried on the next call.
     */
    override fun getResources(): Resources {
        return if (skinEnabled) {
            skinResources ?: (super.getResources().run {
                SkinResources.wrap(this@SyretorFragmentActivity, this)
            }?.also { skinResources = it } ?: super.getResources())
        } else {
            super.getResources()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is attached only when the content frame is found.
        findViewById<FrameLayout>(Window.ID_ANDROID_CONTENT).also {
            contentLayout = it
        }?.also { layout ->
            layout.viewTreeObserver.addOnGlobalLayoutListener(
                FragmentLayoutListener(
                    layout,
                    this
                )
            )
        }
    }

    override fun onDestroy() {
        activityDelegate.release()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Re-evaluated each resume; the shown flag stops repeated padding.
        contentLayout?.also { adjustPaddingForNavigationBar(it) }
    }

    class FragmentLayoutListener(
        private val view: View,
        private val activity: SyretorFragmentActivity
    ) :
        ViewTreeObserver.OnGlobalLayoutListener {
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        override fun onGlobalLayout() {
            // Self-removal makes the adjustment run once per registration.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            activity.adjustPaddingForNavigationBar(activity.contentLayout!!)
        }
    }

    fun adjustPaddingForNavigationBar(content: FrameLayout) {
        // Requires API 30 or later.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return
        }

        var hasNavigationBar = false
        val decorView = window.decorView as ViewGroup
        val count = decorView.childCount
        if (count > 0) {
            var index = 0
            while (true) {
                // Children without an id (-1) are skipped before asking for their entry name,
                // which would throw for them.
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

        // No change in presence means no padding change.
        if (hasNavigationBar == navigationBarShown) {
            return
        }

        navigationBarShown = hasNavigationBar

        if (hasNavigationBar) {//显示导航栏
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
                // Records the exact height added, so the hide branch can undo it.
                navigationBarPadding = navHeight
            }
        } else {
            // Subtracts what was added. For example, 48 px added and later hidden restores the
            // earlier padding, while a stored 0 leaves padding as it is.
            content.setPadding(
                content.paddingLeft,
                content.paddingTop,
                content.paddingRight,
                content.paddingBottom - navigationBarPadding
            )
            navigationBarPadding = 0
        }
    }
}
