package app.telritra

import b.f.a.c.a0.d.b_2
import com.google.android.material.tabs.TabLayout

internal class TabConfigurator(
    private val fragment: BuyFragment,
) : b_2 {
    /**
     * position indexes tabTitleRes, so it must be below that array's size.
     */
    override fun a(tab: TabLayout.g, position: Int) {
        fragment.tabTitleRes[position].also { stringId ->
            tab.b(fragment.getString(stringId))
        }
    }
}
