/*
 * Holds the main screen's tab setup: the four tab fragments, the order of tab types, and lookup
 * tables from each TaskType to its title string and its normal and selected icons. getTabIcon
 * turns a tab position into a type through `types` and then into a drawable. findOrDefaultFragment
 * reuses a fragment the FragmentManager already holds under a position-based tag, and uses the
 * fragment passed in only when none is found. featureEnabled is read once, when the object is
 * constructed.
 */
package app.coin

import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.analytics.AppCore
import app.telritra.BuyFragment
import app.telritra.DoTaskFragment2
import app.telritra.RecordTabsFragment
import app.telritra.StoreFragment
import app.crash.log.AppLog
import com.welreno.youberup.R

class MainTabs {

    /**
     * All four tabs are lateinit, so reading one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tab1: DoTaskFragment2
    lateinit var tab2: BuyFragment
    lateinit var tab3: StoreFragment
    lateinit var tab4: RecordTabsFragment
    /**
     * Captured from the coin repository's isReady at construction time, so later changes to that
     * state are not seen here.
     */
    var featureEnabled: Boolean = AppCore.getService().getCoinRepository().isReady
    /**
     * List order is the tab position used by getTabIcon; MainActivity refills it with the tabs shown.
     */
    var types = arrayListOf<TaskType>(
        TaskType.GET_COIN,
        TaskType.BUY,
        TaskType.STORE,
        TaskType.TASK_LIST
    )
    val list = ArrayList<Fragment>()
    /**
     * Starts at the first tab, position 0.
     */
    var currentTabIndex = 0
    /**
     * Keyed by type rather than by position, so these tables stay valid however `types` is
     * reordered or trimmed.
     */
    val tabTitles = hashMapOf<TaskType, Int>(
        TaskType.GET_COIN to R.string.task_tab_get_coins,
        TaskType.BUY to R.string.task_tab_buy,
        TaskType.STORE to R.string.task_tab_store,
        TaskType.TASK_LIST to R.string.task_tab_task_list
    )
    val tabNormalIcons = hashMapOf<TaskType, Int>(
        TaskType.GET_COIN to R.drawable.task_icon_sub_earn_normal,
        TaskType.BUY to R.drawable.task_icon_mine_normal,
        TaskType.STORE to R.drawable.task_icon_world_normal,
        TaskType.TASK_LIST to R.drawable.task_icon_rank_normal
    )
    val tabSelectIcons = hashMapOf<TaskType, Int>(
        TaskType.GET_COIN to R.drawable.task_icon_sub_earn_selected,
        TaskType.BUY to R.drawable.task_icon_mine_selected,
        TaskType.STORE to R.drawable.task_icon_world_selected,
        TaskType.TASK_LIST to R.drawable.task_icon_rank_selected
    )

    @DrawableRes
    fun getTabIcon(position: Int): Int {
        // A position outside `types` throws IndexOutOfBoundsException; with the default list,
        // position 2 gives STORE.
        val type = types[position]
        // A type with no entry falls back to the GET_COIN normal icon; STORE maps to
        // task_icon_world_normal.
        return tabNormalIcons[type] ?: R.drawable.task_icon_sub_earn_normal
    }

    fun findOrDefaultFragment(
        index: Int, defaultFragment: Fragment, manager: FragmentManager
    ): Fragment {
        // Index 1 gives the tag "f1".
        val tag = "f$index"
        // The lookup result is logged even when it is null, before the fallback is chosen.
        return manager.findFragmentByTag(tag).also {
            AppLog.d("zx-MainPage", "findFragmentByTag :" + tag + ", " + it)
        } ?: defaultFragment
    }
}
