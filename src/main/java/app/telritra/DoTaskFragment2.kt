/*
 * Hosts a ViewPager2 with one DoTaskFragment page per task kind, in the order given by the coin
 * repository's taskIds. onCreateView rebuilds the fragments list and the index-aligned tabTitleRes
 * list, reusing pages the child fragment manager already holds. It then attaches the adapter, the
 * page callback and a TabLayoutMediator on kakaoTabLayout. The page callback keeps currentPage in
 * step with the selected page. Fields are @JvmField so other code reads them as plain fields.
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
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.analytics.AppCore
import app.base.TopBarFragment
import app.coin.TaskType
import app.crash.log.AppLog
import app.lib.mvp.core.view.PresenterHost
import app.product.adapter.TabPagerAdapter
import app.text.TextHelper
import com.google.android.material.tabs.TabLayoutMediator
import com.welreno.youberup.databinding.CoinFragmentBinding
import com.welreno.youberup.main.presenter.DoTaskPresenter
import com.welreno.youberup.R

class DoTaskFragment2 : TopBarFragment<CoinFragmentBinding, DoTaskPresenter>(), PresenterHost {


    @JvmField
    var pagerAdapter: TabPagerAdapter? = null

    lateinit var mContext: Context

    /**
     * Index of the selected page, written only by pageChangeListener; 0 until the first selection
     * callback.
     */
    @JvmField
    var currentPage = 0
    /**
     * Non-null fields assigned in init, so they hold default instances before onCreateView;
     * onCreateView reassigns whichever kinds it builds.
     */
    @JvmField
    var viewFragment: DoTaskFragment
    @JvmField
    var subscribeFragment: DoTaskFragment
    @JvmField
    var likeFragment: DoTaskFragment
    /**
     * Pages in tab order, rebuilt on each onCreateView; tabTitleRes must hold the title id for the
     * page at the same index.
     */
    @JvmField
    var fragments: MutableList<Fragment> = ArrayList()
    @JvmField
    val tabTitleRes: MutableList<Int> = ArrayList()

    init {
        val bundle0 = TextHelper.bundleWith(TaskType.GET_COIN_VIEW, "type", "pageType", TaskType.GET_COIN_VIEW)
        viewFragment = DoTaskFragment().apply { arguments = bundle0 }
        val bundle1 = TextHelper.bundleWith(TaskType.GET_COIN_SUBSCRIBE, "type", "pageType", TaskType.GET_COIN_SUBSCRIBE)
        subscribeFragment = DoTaskFragment().apply { arguments = bundle1 }

        val bundle2 = TextHelper.bundleWith(TaskType.GET_COIN_LIKE, "type", "pageType", TaskType.GET_COIN_LIKE)
        likeFragment = DoTaskFragment().apply { arguments = bundle2 }

    }

    /**
     * Returns the child fragment under tag "f" plus position when one survives, else
     * defaultResult; a fragment of another type under that tag makes the cast throw.
     */
    fun findFragment(position: Int, defaultResult: DoTaskFragment): DoTaskFragment {
        val tag = "f$position"
        (childFragmentManager.findFragmentByTag(tag) as DoTaskFragment?).also {
            AppLog.logger.log("zx-DoTaskFragment",
                "findFragmentByTag :$tag, $it")
        }?.let { return it }
        return defaultResult
    }

    /**
     * Stores the context before onCreateView, which reads it to size and load the tab divider.
     */
    override fun onAttach(context: Context) {
        this.mContext = context
        super.onAttach(context)

    }

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val doTaskPageList = AppCore.service.coinRepository.taskIds
        AppLog.logger.log("zx-DoTaskFragment", "doTaskPage : ${doTaskPageList}")
        fragments.clear()
        tabTitleRes.clear()
        // tab titles are string resource ids
        if(doTaskPageList.size != 0) {
            doTaskPageList.forEachIndexed { index, s ->
                when(s) {
                    "view" -> {
                        // The position comes from fragments.size, so unknown ids leave no gap: ids
                        // sub, like are looked up as f0 and f1.
                        viewFragment = findFragment(fragments.size, DoTaskFragment().apply {
                            arguments =
                                TextHelper.bundleWith(TaskType.GET_COIN_VIEW, "type", "pageType", TaskType.GET_COIN_VIEW)
                        })
                        fragments.add(viewFragment)
                        tabTitleRes.add(R.string.tab_view)
                    }
                    "sub" -> {
                        subscribeFragment = findFragment(fragments.size, DoTaskFragment().apply {
                            arguments =
                                TextHelper.bundleWith(TaskType.GET_COIN_SUBSCRIBE, "type", "pageType", TaskType.GET_COIN_SUBSCRIBE)
                        })
                        fragments.add(subscribeFragment)
                        tabTitleRes.add(R.string.tab_sub)
                    }
                    "like" -> {
                        likeFragment = findFragment(fragments.size, DoTaskFragment().apply {
                            arguments =
                                TextHelper.bundleWith(TaskType.GET_COIN_LIKE, "type", "pageType", TaskType.GET_COIN_LIKE)
                        })
                        fragments.add(likeFragment)
                        tabTitleRes.add(R.string.tab_like)
                    }
                }

            }
        } else {
            // With no ids, all three pages take positions 0, 1 and 2.
            val bundle0 = TextHelper.bundleWith(TaskType.GET_COIN_VIEW, "type", "pageType", TaskType.GET_COIN_VIEW)
            viewFragment = findFragment(0, DoTaskFragment().apply { arguments = bundle0 })

            val bundle1 = TextHelper.bundleWith(TaskType.GET_COIN_SUBSCRIBE, "type", "pageType", TaskType.GET_COIN_SUBSCRIBE)
            subscribeFragment = findFragment(1, DoTaskFragment().apply { arguments = bundle1 })

            val bundle2 = TextHelper.bundleWith(TaskType.GET_COIN_LIKE, "type", "pageType", TaskType.GET_COIN_LIKE)
            likeFragment = findFragment(2, DoTaskFragment().apply { arguments = bundle2 })
            fragments.add(viewFragment)
            fragments.add(subscribeFragment)
            fragments.add(likeFragment)

            tabTitleRes.add(R.string.tab_view)
            tabTitleRes.add(R.string.tab_sub)
            tabTitleRes.add(R.string.tab_like)
        }


        pagerAdapter = TabPagerAdapter(this, fragments)
        mViewContainer.viewPager.adapter = pagerAdapter
        // The limit is pages minus one, but never below 1 because ViewPager2 rejects 0: one page
        // or none gives 1, three give 2.
        mViewContainer.viewPager.offscreenPageLimit = if (fragments.size - 1 > 0) {
            fragments.size - 1
        } else {
            1
        }
        mViewContainer.viewPager.registerOnPageChangeCallback(pageChangeListener)
        TabLayoutMediator(mViewContainer.kakaoTabLayout, mViewContainer.viewPager,
            SecondTabConfigurator(this)).attach()

        // Child 0 of the tab layout is its tab strip; middle dividers with 11 dp padding separate
        // the tabs.
        val linearLayout = mViewContainer.kakaoTabLayout.getChildAt(0) as LinearLayout
        linearLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        linearLayout.dividerPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11f,
            mContext.resources.displayMetrics).toInt()
        linearLayout.dividerDrawable = ContextCompat.getDrawable(mContext, com.welreno.youberup.R.mipmap.ic_tablayout_divider)

        AppLog.logger.log("zx-DoTaskFragment", "list:$fragments")

        return view
    }




    /**
     * Kept as one field so the same instance is registered on each view rebuild; it records the
     * selected index in currentPage.
     */
    @JvmField
    val pageChangeListener: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            currentPage = position
            AppLog.logger.log("zx-DoTaskFragment", "onPageSelected...$position")
        }
    }

}
