/*
 * Builds each main tab from an inflated item layout whose icon comes from the activity's tab
 * manager, with clicks routed to a MainTabClickListener bound to that position.
 */
package app.coin

import android.widget.ImageView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.welreno.youberup.R
import com.welreno.youberup.main.MainActivity

class MainTabConfigurator(@JvmField val activity: MainActivity) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Inflated without a parent, so the item root's layout params are not applied before it is
        // added to the tab view.
        val customView = activity.layoutInflater.inflate(R.layout.main_tab_item, null)
        customView.findViewById<ImageView>(R.id.ivTabIcon).setImageResource(activity.tabManager.getTabIcon(position))
        customView.setOnClickListener(MainTabClickListener(activity, position))
        tab.view.addView(customView)
        // Clicks are handled by the custom view instead of the tab itself
        tab.view.isEnabled = false
    }
}
