/*
 * Fragment that hosts three RecordListFragment pages, for view, subscribe and like, in a
 * ViewPager2 linked to a TabLayout. On a fresh start it asks the presenter to load tasks.
 * showRecords stores per-type progress and totals, rewrites every tab title from them, and hands
 * each list to its page once all three pages report ready. The six counters are saved in the
 * instance-state bundle. A restored instance refreshes the titles from them instead of loading
 * again.
 */
package app.telritra

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.welreno.youberup.R
import app.base.TopBarFragment
import app.billing.db.Record
import com.welreno.youberup.databinding.RecordFragmentBinding
import app.coin.TaskType as PageType
import app.product.adapter.TabPagerAdapter
import com.welreno.youberup.main.presenter.RecordPresenter
import app.coin.view.RecordView
import app.text.TextHelper

class RecordTabsFragment : TopBarFragment<RecordFragmentBinding, RecordPresenter>(), RecordView {

    companion object {
        const val INITIAL_INDEX = 0
    }

    private lateinit var mContext: Context
    private var adapter: TabPagerAdapter? = null
    
    /**
     * Totals hold record-list sizes and progress holds the doing counts, both taken from
     * showRecords. Together they fill the tab titles.
     */
    private var viewTotal = 0
    private var subTotal = 0
    private var likeTotal = 0

    private var viewProgress = 0
    private var subProgress = 0
    private var likeProgress = 0

    /**
     * Each page is built once, with PRE_PAGE_TYPE and its page type passed to bundleWith, because
     * RecordListFragment casts that argument in onAttach.
     */
    private val viewFragment = RecordListFragment().apply {
        val s = PageType.TASK_LIST_VIEW
        arguments = TextHelper.bundleWith(s, "type", RecordListFragment.PRE_PAGE_TYPE, s)
    }

    private val subscribeFragment = RecordListFragment().apply {
        val s = PageType.TASK_LIST_SUBSCRIBE
        arguments = TextHelper.bundleWith(s, "type", RecordListFragment.PRE_PAGE_TYPE, s)
    }

    private val likeFragment = RecordListFragment().apply {
        val s = PageType.TASK_LIST_LIKE
        arguments = TextHelper.bundleWith(s, "type", RecordListFragment.PRE_PAGE_TYPE, s)
    }

    /**
     * This order sets the tab order and must match tabTitleIds and the indexes in updateTabTitles:
     * 0 view, 1 subscribe, 2 like.
     */
    private val fragments = listOf(viewFragment, subscribeFragment, likeFragment)
    val tabTitleIds = listOf(R.string.task_type_video, R.string.task_type_subscribe, R.string.task_type_like)
    private val pageChangeListener = PageChangeListener()

    override fun onAttach(context: Context) {
        this.mContext = context
        super.onAttach(context)
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        adapter = TabPagerAdapter(this, fragments)
        mViewContainer.viewPager.adapter = adapter
        // With three pages the limit is 2, so all three pages stay alive together. showRecords
        // relies on this when it waits for every ready flag.
        mViewContainer.viewPager.offscreenPageLimit = fragments.size - 1

        mViewContainer.viewPager.registerOnPageChangeCallback(pageChangeListener)
        // The mediator makes one tab per page and gets each tab's text from TabTextConfigurer.
        TabLayoutMediator(mViewContainer.tabLayout, mViewContainer.viewPager, TabTextConfigurer(this)).attach()

        // tab之间加分隔线
        val tabsContainer = mViewContainer.tabLayout.getChildAt(0) as LinearLayout
        // The tab strip is the TabLayout's first child, a LinearLayout, so the dividers are set on
        // it. The padding is 11dp converted to pixels for this display.
        tabsContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        tabsContainer.dividerPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                11f, mContext.resources.displayMetrics).toInt()
        tabsContainer.dividerDrawable = ContextCompat.getDrawable(mContext, R.drawable.divider_tab_58_shape)
        return view
    }

    /**
     * Each title string takes progress then total as format arguments. For example, 2 doing out of
     * 5 records passes "2" and "5".
     */
    private fun updateTabTitles() {
        mViewContainer.tabLayout.getTabAt(0)?.setText(mContext.getString(tabTitleIds[0], viewProgress.toString(), viewTotal.toString()))
        mViewContainer.tabLayout.getTabAt(1)?.setText(mContext.getString(tabTitleIds[1], subProgress.toString(), subTotal.toString()))
        mViewContainer.tabLayout.getTabAt(2)?.setText(mContext.getString(tabTitleIds[2], likeProgress.toString(), likeTotal.toString()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Restored instances reuse the saved counters and skip reloading. The lists themselves
        // come back through each page's own saved state.
        if (savedInstanceState != null) {
            viewTotal = savedInstanceState.getInt("viewTotal")
            subTotal = savedInstanceState.getInt("subTotal")
            likeTotal = savedInstanceState.getInt("likeTotal")

            viewProgress = savedInstanceState.getInt("viewProgress")
            subProgress = savedInstanceState.getInt("subProgress")
            likeProgress = savedInstanceState.getInt("likeProgress")
            updateTabTitles()
        } else {
            // A fresh start loads tasks through the presenter.
            presenter2.loadTasks(true)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("viewTotal", viewTotal)
        outState.putInt("subTotal", subTotal)
        outState.putInt("likeTotal", likeTotal)
        outState.putInt("viewProgress", viewProgress)
        outState.putInt("subProgress", subProgress)
        outState.putInt("likeProgress", likeProgress)
    }

    /**
     * Registered on the pager, but ignores page selection.
     */
    private class PageChangeListener : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {}
    }

    override fun showRecords(viewDoing: Int, viewRecords: List<Record>, subDoing: Int, subRecords: List<Record>, likeDoing: Int, likeRecords: List<Record>) {
        viewProgress = viewDoing
        subProgress = subDoing
        likeProgress = likeDoing

        // Totals are record counts. For example, four view records give viewTotal 4, whatever
        // viewDoing is.
        viewTotal = viewRecords.size
        subTotal = subRecords.size
        likeTotal = likeRecords.size

        // The counters are stored before runWhenActive, so onSaveInstanceState has them even if
        // the UI update is deferred.
        runWhenActive {
            updateTabTitles()
            // Lists are pushed only when all three pages have built their views. Otherwise this
            // call only updates the titles.
            if (viewFragment.ready && subscribeFragment.ready && likeFragment.ready) {
                viewFragment.showRecords(viewRecords)
                subscribeFragment.showRecords(subRecords)
                likeFragment.showRecords(likeRecords)
            }
        }
    }
}
