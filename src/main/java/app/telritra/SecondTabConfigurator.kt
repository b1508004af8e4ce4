/*
 * Sets each tab's text for DoTaskFragment2's TabLayoutMediator from the string resource at the
 * same position in tabTitleRes; a position outside tabTitleRes throws.
 */
package app.telritra

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

internal class SecondTabConfigurator(
    private val fragment: DoTaskFragment2,
) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        fragment.tabTitleRes[position].also { stringId ->
            tab.text = fragment.getString(stringId)
        }
    }
}
