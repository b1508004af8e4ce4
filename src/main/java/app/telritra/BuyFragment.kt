/*
 * Hosts a tab strip over a ViewPager2 with one TelriTraFragment page per task kind. onCreateView
 * reads the ordered page names from the coin repository. It then fills the fragments list and the
 * index-aligned tabTitleRes list, and wires the adapter, the page callback and a
 * TabLayoutMediator. Pages that the child fragment manager already holds are reused through
 * findFragment instead of being created again. onAttach stores mContext before onCreateView needs
 * it, and on resume a config flag can launch SearchInfoActivity with the screen position of the
 * first page's search icon.
 */
package app.telritra

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.analytics.AppCore
import app.base.TopBarFragment
import app.config.MainConfig
import app.coin.TaskType
import app.coin.view.ProgressView
import app.crash.log.AppLog
import app.product.adapter.TabPagerAdapter
import app.text.TextHelper
import com.google.android.material.tabs.TabLayoutMediator
import com.welreno.youberup.databinding.BuyFragmentBinding
import com.welreno.youberup.main.SearchInfoActivity
import com.welreno.youberup.main.presenter.BuyPresenter

class BuyFragment : TopBarFragment<BuyFragmentBinding, BuyPresenter>(), ProgressView {

    /**
     * Rebuilt on every onCreateView around the current fragments list; null until the first view
     * is created.
     */
    var pagerAdapter: TabPagerAdapter? = null
    /**
     * Set in onAttach; the lifecycle runs that before onCreateView (divider sizing) and onResume
     * (intent), which both read it.
     */
    lateinit var mContext: Context
    lateinit var viewFragment: TelriTraFragment
    lateinit var subscribeFragment: TelriTraFragment
    lateinit var likeFragment: TelriTraFragment
    /**
     * Pages in tab order, cleared and refilled on every onCreateView; tabTitleRes holds the title
     * string id for the page at the same index, so the two lists must grow together.
     */
    val fragments: MutableList<Fragment> = ArrayList()
    val tabTitleRes: MutableList<Int> = ArrayList()

    /**
     * Gives the three lateinit page fields a default instance, so they are initialized even for
     * names onCreateView never meets; onCreateView replaces whichever pages it builds.
     */
    init {

        val bundle0 = TextHelper.bundleWith(TaskType.BUY_VIEW, "type", "pageType", TaskType.BUY_VIEW)
        viewFragment = TelriTraFragment().apply { arguments = bundle0 }

        val bundle1 = TextHelper.bundleWith(TaskType.BUY_SUBSCRIBE, "type", "pageType",
            TaskType.BUY_SUBSCRIBE)
        subscribeFragment = TelriTraFragment().apply { arguments = bundle1 }

        val bundle2 = TextHelper.bundleWith(TaskType.BUY_LIKE, "type", "pageType",
            TaskType.BUY_LIKE)
        likeFragment = TelriTraFragment().apply { arguments = bundle2 }

    }

    /**
     * Returns the child fragment tagged "f" plus position if the child fragment manager still
     * holds one, for example after recreation, otherwise defaultResult. A fragment of another type
     * under that tag makes the cast throw.
     */
    fun findFragment(position: Int, defaultResult: TelriTraFragment): TelriTraFragment {
        val tag = "f$position"
        (childFragmentManager.findFragmentByTag(tag) as TelriTraFragment?).also {
            AppLog.logger.log("zx-BuyFragment",
                "findFragmentByTag :$tag, $it")
        }?.let { return it }
        return defaultResult
    }

    override fun onAttach(context: Context) {
        this.mContext = context
        super.onAttach(context)

    }


    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val buyPageList = AppCore.service.coinRepository.names
        AppLog.logger.log("zx-BuyFragment", "buyPage : $buyPageList")
        fragments.clear()
        tabTitleRes.clear()
        if(buyPageList.size != 0) {
            // Names other than "view", "sub" and "like" add no tab. The tag passed to findFragment
            // uses the page's position in the pager.
            buyPageList.forEachIndexed { index, s ->
                when(s) {
                    "view" -> {
                        // The position is fragments.size, not index, so skipped names leave no
                        // gap: for names view, x, like the like page is looked up as f1, not f2. A
                        // kind that is absent keeps its init instance, which is never added.
                        viewFragment = findFragment(fragments.size, TelriTraFragment().apply {
                            arguments =
                                TextHelper.bundleWith(TaskType.BUY_VIEW, "type", "pageType", TaskType.BUY_VIEW)
                        })
                        fragments.add(viewFragment)
                        tabTitleRes.add(com.welreno.youberup.R.string.view_task_str)
                    }
                    "sub" -> {
                        subscribeFragment = findFragment(fragments.size, TelriTraFragment().apply {
                            arguments =
                                TextHelper.bundleWith(TaskType.BUY_SUBSCRIBE, "type", "pageType", TaskType.BUY_SUBSCRIBE)
                        })
                        fragments.add(subscribeFragment)
                        tabTitleRes.add(com.welreno.youberup.R.string.sub_task_str)
                    }
                    "like" -> {
                        likeFragment = findFragment(fragments.size, TelriTraFragment().apply {
                            arguments =
                                TextHelper.bundleWith(TaskType.BUY_LIKE, "type", "pageType", TaskType.BUY_LIKE)
                        })
                        fragments.add(likeFragment)
                        tabTitleRes.add(com.welreno.youberup.R.string.like_task_str)
                    }
                }

            }
        } else {
            // An empty name list falls back to all three pages at fixed positions 0, 1 and 2, in
            // view, subscribe, like order.
            val bundle0 = TextHelper.bundleWith(TaskType.BUY_VIEW, "type", "pageType", TaskType.BUY_VIEW)
            viewFragment = findFragment(0, TelriTraFragment().apply { arguments = bundle0 })

            val bundle1 = TextHelper.bundleWith(TaskType.BUY_SUBSCRIBE, "type", "pageType", TaskType.BUY_SUBSCRIBE)
            subscribeFragment = findFragment(1, TelriTraFragment().apply { arguments = bundle1 })

            val bundle2 = TextHelper.bundleWith(TaskType.BUY_LIKE, "type", "pageType", TaskType.BUY_LIKE)
            likeFragment = findFragment(2, TelriTraFragment().apply { arguments = bundle2 })
            fragments.add(viewFragment)
            fragments.add(subscribeFragment)
            fragments.add(likeFragment)

            tabTitleRes.add(com.welreno.youberup.R.string.view_task_str)
            tabTitleRes.add(com.welreno.youberup.R.string.sub_task_str)
            tabTitleRes.add(com.welreno.youberup.R.string.like_task_str)
        }


        pagerAdapter = TabPagerAdapter(this, fragments)
        mViewContainer.viewPager.adapter = pagerAdapter
        // ViewPager2 rejects a limit of 0, so the fallback is 1: three pages give 2, one page
        // gives 0 and thus 1, no pages give -1 and thus 1.
        mViewContainer.viewPager.offscreenPageLimit = if (fragments.size - 1 > 0) {
            fragments.size - 1
        } else {
            1
        }
        mViewContainer.viewPager.registerOnPageChangeCallback(pageChangeListener)
        TabLayoutMediator(mViewContainer.tabLayout, mViewContainer.viewPager,
            TabConfigurator(this)).attach()

        // The first child of a TabLayout is its tab strip, a LinearLayout, so these middle
        // dividers appear between tabs; 11 dp is converted to pixels for their padding.
        val linearLayout = mViewContainer.tabLayout.getChildAt(0) as LinearLayout
        linearLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        linearLayout.dividerPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11f,
            mContext.resources.displayMetrics).toInt()
        linearLayout.dividerDrawable = ContextCompat.getDrawable(mContext, com.welreno.youberup.R.mipmap.ic_tablayout_divider)

        return view
    }



    /**
     * Treats progress as a tab index; an index with no tab returns early and selects nothing.
     */
    override fun setProgress(progress: Int) {
        runWhenActive {
            val tab = mViewContainer.tabLayout.getTabAt(progress) ?: return@runWhenActive
            tab.select()
        }
    }

    override fun onResume() {
        super.onResume()
        // Defaults to true when the config holds no value.
        val isShowSearchInfoActivity = MainConfig.getInstance().getBoolean("show_search_info", true)
        // The icon exists once the first page has built its view; until then no overlay starts.
        val searchIcon = (fragments.getOrNull(0) as TelriTraFragment?)?.searchIcon
        // An empty fragments list gives null from getOrNull, so nothing starts; otherwise the
        // activity starts on every resume where both checks pass.
        if (isShowSearchInfoActivity && searchIcon != null) {
            val intent = Intent(mContext, SearchInfoActivity::class.java)
            with (fragments[0] as TelriTraFragment) {
                val intArray = IntArray(2)
                // Sends the screen x and y of the first page's icon as "intArray". This needs
                // fragments[0] to be a TelriTraFragment.
                searchIcon.getLocationOnScreen(intArray)
                AppLog.logger.log("zx-BuyFragment", TextHelper.builderOf("intArray = ").append(intArray[0]).append(",").append(intArray[1]).toString())
                intent.putExtra("intArray", intArray)
            }
            startActivity(intent)
        }

    }

    /**
     * Only logs the selected position; this class keeps no current-page state.
     */
    class BuyPageChangeListener : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            AppLog.logger.log("zx-BuyFragment", "onPageSelected...$position")
        }
    }

    val pageChangeListener = BuyPageChangeListener()
}
