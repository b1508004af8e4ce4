/*
 * ViewPager2 adapter that serves pages from a fixed fragment list supplied by the caller, so the
 * page count and order follow that list.
 */
package app.product.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class TabPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle, private val fragments: List<Fragment>) : FragmentStateAdapter(fm, lifecycle) {
    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment = fragments[position]
    /**
     * For pages nested inside a fragment, this uses that fragment's child manager and lifecycle.
     */
    constructor(fm: Fragment, fragments: List<Fragment>) : this(fm.childFragmentManager, fm.lifecycle, fragments)
}
