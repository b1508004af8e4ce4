/*
 * Sets each tab's text for BuyFragment's TabLayoutMediator from the string resource at the same
 * position in tabTitleRes; a position outside tabTitleRes throws.
 */
package app.telritra

import com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
import com.google.android.material.tabs.TabLayout

internal class TabConfigurator(
    private val fragment: BuyFragment,
) : TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        fragment.tabTitleRes[position].also { stringId ->
            tab.text = fragment.getString(stringId)
        }
    }
}
