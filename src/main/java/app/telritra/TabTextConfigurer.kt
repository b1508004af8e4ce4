/*
 * Sets each tab's text from the parent's string id at the same position, formatted with arguments
 * 0 and 0.
 */
package app.telritra

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class TabTextConfigurer(val parent: RecordTabsFragment) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = parent.getString(parent.tabTitleIds[position], 0, 0)
    }
}
