/*
 * Moves the main pager to the tapped tab, with an optional tap debounce and an analytics event
 * when entering tab 2.
 */
package app.coin

import android.view.View
import app.analytics.Analytics
import app.config.MainConfig
import com.welreno.youberup.databinding.ActivityMainBinding
import com.welreno.youberup.main.MainActivity

class MainTabClickListener(
    @JvmField val activity: MainActivity,
    @JvmField val tabIndex: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Debouncing only applies while the show_search_info preference is true, its default.
        // lastTimestamp lives on the activity, so a tap on any tab also blocks the others.
        if (MainConfig.prefs().getBoolean("show_search_info", true)) {
            // Ignore taps that follow the previous one within 800 ms
            val now = System.currentTimeMillis()
            if (now - activity.lastTimestamp < 800L) {
                return
            }
            activity.lastTimestamp = now
        }
        val tabManager = activity.tabManager
        // Tapping the current tab does nothing. The false argument jumps to the page without a
        // smooth scroll.
        if (tabManager.currentTabIndex != tabIndex) {
            if (tabManager.featureEnabled && tabIndex == 2) {
                Analytics.instance.logEvent("enter_store_main_tab")
            }
            activity.mViewContainer.viewPager.setCurrentItem(tabIndex, false)
        }
    }
}
