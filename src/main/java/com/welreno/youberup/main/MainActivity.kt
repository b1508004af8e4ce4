/*
 * Hosts the main screen: a ViewPager2 of three or four tab fragments linked to a TabLayout, plus a
 * side drawer, a coin header, and the reward, rating and lucky-draw dialogs that the presenter
 * requests through the ShopView callbacks. onCreate fills tabManager's parallel list and types,
 * adding the store tab only when featureEnabled. It then wires the pager, publishes header views
 * into the static CoinViews and registers repository observers, and onDestroy clears those statics
 * again. tabManager.currentTabIndex is set in onCreate and by the page-change callback, then read
 * by setTab, back handling and clicks, so tab indices shift with the store tab's presence. Back
 * presses reach the task tab's video player before the drawer or default handling.
 */
package com.welreno.youberup.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.analytics.Analytics
import app.analytics.AppCore
import app.cache.db.ConfigEntry
import app.cache.db.RecommendApp
import app.task.model.TaskStats
import app.coin.CoinViews
import app.coin.MainTabConfigurator
import app.coin.MainTabs
import app.coin.PopupController
import app.coin.RewardDismissListener
import app.coin.StatusBarHeightListener
import app.coin.TaskType
import app.coin.UpdateCheckCallback
import app.product.adapter.TabPagerAdapter
import app.telritra.BuyFragment
import app.telritra.DoTaskFragment
import app.telritra.DoTaskFragment2
import app.telritra.RecordTabsFragment
import app.telritra.StoreFragment
import app.presenter.event.DataUpdateAction
import app.presenter.event.ProductFilterAction
import app.coin.view.ShopView
import app.config.MainConfig
import app.dialog.CoinsShareDialog
import app.dialog.LuckDialog
import app.dialog.RewardDialog
import app.dialog.StarsDialog
import app.rating.RecommendItemBinder
import app.rating.SidebarController
import app.rating.adapter.RateItemAdapter
import app.share.UpdateHelper
import app.share.shareWith
import app.state.SharedState
import com.syretor.android.framework.message.SyretorMessageManager
import com.google.android.material.tabs.TabLayoutMediator
import com.welreno.youberup.BaseVBMVPAppCompatActivity
import com.welreno.youberup.R
import com.welreno.youberup.YouberUp
import com.welreno.youberup.databinding.ActivityMainBinding
import com.welreno.youberup.databinding.DoTaskSecondFragmentBinding
import com.welreno.youberup.luckydraw.LuckyDrawActivity
import com.welreno.youberup.main.presenter.MainPresenter
import app.crash.log.AppLog
import java.util.UUID

class MainActivity : BaseVBMVPAppCompatActivity<ActivityMainBinding, MainPresenter>(), ShopView, View.OnClickListener {

    /**
     * Created in onCreate, so any callback that reaches it before onCreate would throw an
     * uninitialized-property error.
     */
    lateinit var mSlideMenu: SidebarController
    lateinit var pagerAdapter: TabPagerAdapter

    var lastTimestamp: Long = 0
    /**
     * Holds the tab fragments, their TaskType list at the same indices, and the currently selected
     * index shared by the pager callback and setTab.
     */
    var tabManager = MainTabs()

    /**
     * Only notification types 3 and 4 switch tabs, and any other value (including the -1 default
     * for a missing extra) leaves the tab unchanged.
     */
    fun handleNotificationIntent(intent: Intent?) {
        if (intent == null) return
        when (intent.getIntExtra("extra_notification_type", -1)) {
            3, 4 -> {
                // Both branches land on the RecordTabsFragment. With the store tab the list is
                // [tasks, buy, store, records], so that tab is index 3. Without the store tab it
                // is [tasks, buy, records], so it is index 2.
                if (tabManager.featureEnabled) setTab(3) else setTab(2)
            }
        }
    }

    override fun showItem(reward: TaskStats) {

        val dlg = CoinsShareDialog(this)
        dlg.shareTextRes = R.string.content_signup
        dlg.shareIconRes = 0
        dlg.coinsDescRes = R.string.sign_up_msg
        // The coin amount is the product of the two stats: for example lastTime 2 and total 50
        // give 100.
        dlg.coins = (reward.lastTime * reward.total)
        dlg.bonus = reward.count
        dlg.setShareAction {
            it.dismiss()
        }
        // Passes the same stats on to the popup controller once the dialog closes, whether or not
        // share was tapped.
        dlg.dismissAction = {
            app.coin.PopupController.instance?.handleSignUpReward(reward)
        }
        dlg.show()
    }

    /**
     * Shows the store tab's red dot only when there is a promotion, the store tab exists, and the
     * persisted "store_red_point" flag is still false. Selecting the store tab sets that flag, so
     * the dot appears only until the store is first viewed.
     */
    override fun setLoading(hasPromote: Boolean) {

        AppLog.logger.log("zx-MainActivity", "onStoreProductLoaded hasPromote=$hasPromote")
        if (hasPromote && tabManager.featureEnabled) {
            var mRedPoint = MainConfig.getInstance().getBoolean("store_red_point", false)
            if (!mRedPoint) {
                val fragmentList = tabManager.list
                // Finds the store tab by fragment type rather than a fixed index, because its
                // position depends on featureEnabled.
                for (j in fragmentList.indices) {
                    if (fragmentList[j] is StoreFragment) {
                        var tab = mViewContainer.tabLayout.getTabAt(j)
                        var mRedPoint = tab?.view?.findViewById<ImageView>(R.id.tabRedPoint)
                        mRedPoint?.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun showCoin(coins: Long) {

        var dlg = CoinsShareDialog(this)
        dlg.coins = coins
        dlg.coinsDescRes = R.string.dayly_msg
        dlg.bonus = coins
        dlg.shareTextRes = R.string.share_encourage_share
        dlg.shareIconRes = R.drawable.ic_task_share_btn
        dlg.setShareAction {
            Analytics.instance.logEvent("share_signup_click")

            // Requires SharedState.current to be non-null when share is tapped, since the !!
            // throws otherwise.
            shareWith(false, SharedState.current!!)
            it.dismiss()
            // Sharing and a plain dismiss both report the share reward through
            // handleShareReward(null).
            app.coin.PopupController
                    .instance?.handleShareReward(null)
        }
        dlg.dismissAction = {
            app.coin.PopupController
                    .instance?.handleShareReward(null)
        }
        dlg.show()
    }

    override fun showList(list: List<RecommendApp>) {

        // Hides the drawer's recommendation section when the list is empty, but the adapter is
        // still rebuilt with the empty list.
        mSlideMenu.activity.findViewById<LinearLayout>(R.id.recommendLayout)
                .visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        mSlideMenu.recommendList.adapter = RateItemAdapter(
                mSlideMenu.activity,
                list,
                R.layout.item_recommend,
                RecommendItemBinder(mSlideMenu)
        )
        mSlideMenu.recommendList.layoutManager = LinearLayoutManager(mSlideMenu.activity, LinearLayoutManager.VERTICAL, false)
    }

    override fun showEmpty() {

        var dlg = StarsDialog(this)
        dlg.setStarsAction {
            Analytics.instance.logEvent("rate_us_popup_go_gp")
            it.dismiss()
            val googlePlayPackage = getString(R.string.google_play_package)
            // Google Play counts as present when its package can be resolved
            val hasGooglePlay = if (googlePlayPackage.isEmpty()) {
                false
            } else {
                try {
                    // This throws when the package is unknown.
                    packageManager.getApplicationInfo(googlePlayPackage, 0)
                    true
                } catch (e: Exception) {
                    false
                }
            }
            if (hasGooglePlay) {
                // Opens this app's own listing through the market app, and otherwise the browser
                // URL below is opened.
                UpdateHelper.openMarket(packageName)
            } else {
                UpdateHelper.openUrl(this, "https://play.google.com/store/apps/details?id=com.welreno.youberup")
            }
        }
        dlg.show()
    }

    override fun showItemDetail(reward: TaskStats) {

        val dlg = RewardDialog(this, reward)
        // The dismiss listener receives the same reward stats, so whatever it does runs only after
        // the dialog closes.
        dlg.setOnDismissListener(RewardDismissListener(reward))
        dlg.show()
    }

    /**
     * Deferred through runWhenAttached, and skipped when the index is already selected. Jumping
     * without animation still fires onPageSelected, which updates currentTabIndex, the title and
     * the icons.
     */
    override fun setTab(index: Int) {
        runWhenAttached {
            if (tabManager.currentTabIndex != index) {
                mViewContainer.viewPager.setCurrentItem(index, false)
            }
        }
    }

    override fun showPurchaseResult(luckDraw: ConfigEntry, title: String, content: String) {

        var dlg = LuckDialog(this)
        dlg.title = title
        dlg.description = content
        dlg.closeAction = {
            Analytics.instance.logEvent("lucky_draw_popup_closed")
            app.coin.PopupController.instance?.let { it.maybeShowRatePopup(it) }
        }
        // Starts the lucky-draw screen only when a shared state exists, passing the repository's
        // encrypted payload and key as extras. If the state is null, the dialog just closes.
        dlg.gotItAction = {
            it.dismiss()
            val tabs = Intent(YouberUp.context, LuckyDrawActivity::class.java)
            var state = SharedState.current
            if (state != null) {
                var data = AppCore.service.coinRepository.encrypt(state, luckDraw)
                var url = AppCore.service.coinRepository.getKey(state)

                tabs.putExtra("data", data)
                tabs.putExtra("url", url)
                // Request code 85 is matched in onActivityResult to offer the rate popup after a
                // successful draw.
                startActivityForResult(tabs, 85)
            }
        }
        dlg.show()
    }

    override fun showSuccess() {
        runWhenAttached {
            mSlideMenu.showAccount(MainConfig.getInstance().youtubeAccount)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the lucky-draw screen leads to the rate popup, and
        // cancelled results are ignored.
        if (requestCode == 85 && resultCode == RESULT_OK) {
            app.coin.PopupController.instance?.let {
                it.maybeShowRatePopup(it)
            }
        }
    }

    override fun onBackPressed() {

        // Reads the fragment at the current tab, and only the task tab gets special back handling.
        var frag = tabManager.list[tabManager.currentTabIndex]
        if (frag is DoTaskFragment2) {
            // Takes the DoTaskFragment at the task tab's current inner page, and the cast assumes
            // every inner page is a DoTaskFragment.
            val doViewTaskFrg = (frag as DoTaskFragment2).fragments[((frag as DoTaskFragment2).currentPage)] as DoTaskFragment

            // R.layout.do_task_second_fragment
            val youtubeView = (doViewTaskFrg.binding!! as DoTaskSecondFragmentBinding).videoplayer

            // Leaves the player, ending full screen first
            fun closePlayer() {
                youtubeView.stopVideo()
                if (youtubeView.isFullScreen) {
                    youtubeView.isFullScreen = false
                    youtubeView.listener?.onFullScreenChanged(false)
                }
                youtubeView.listener?.onClose()
            }

            var ret = false
            // While the player is shown, back closes it only after loading has finished, so a
            // press during loading falls through to the drawer or default handling. While the
            // player is hidden, the web view either closes a video page or navigates back in its
            // own history.
            if (youtubeView.playerLayout.visibility == View.VISIBLE) {
                if (youtubeView.loadingView.visibility == View.GONE) {
                    closePlayer()
                    ret = true
                }
            } else {
                val webView = youtubeView.webView
                if (webView.isVideoPage) {
                    closePlayer()
                    ret = true
                } else if (webView.canGoBack()) {
                    youtubeView.webView.goBack()
                    ret = true
                }
            }
            AppLog.logger.log("zx-DoViewTaskFragment", "onBackPressed ret=$ret")
            if (ret) {
                // After the player or web view consumed the press, the task views are rebound with
                // moveToLeft true, and the activity's own back handling is skipped.
                doViewTaskFrg.bindTaskViews(task = doViewTaskFrg.currentTask, moveToLeft = ret)
                return
            }
        }
        // An open drawer takes precedence over leaving the screen.
        if (mSlideMenu.drawerLayout.isDrawerOpen(mSlideMenu.navigationView)) {
            mSlideMenu.closeDrawer()
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivOpenMenu -> {
                mSlideMenu.drawerLayout.openDrawer(mSlideMenu.navigationView, true)
                    // Hides the soft keyboard as the drawer opens, but only when a focused view
                    // with a window token exists, because hideSoftInputFromWindow needs that
                    // token.
                    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    if (inputMethodManager.isActive && this@MainActivity.currentFocus != null) {
                        if (this@MainActivity.currentFocus!!.windowToken != null) {
                            inputMethodManager.hideSoftInputFromWindow(this@MainActivity.currentFocus!!.windowToken,
                                    InputMethodManager.HIDE_NOT_ALWAYS)
                        }
                    }
            }
            R.id.gotoStoreTextView -> {

                // Index 2 is the store only when featureEnabled, so the click does nothing without
                // a store tab or when the store is already selected.
                var isNotBuyCurrTab = tabManager.featureEnabled && tabManager.currentTabIndex != 2
                if (isNotBuyCurrTab) {
                    Analytics.instance.logEvent("enter_store_tab_coin")
                    setTab(2)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        val mainPage = tabManager
        val fm = supportFragmentManager
        // Each slot takes whatever findOrDefaultFragment returns for its index when that object
        // has the expected type, and otherwise a fresh fragment.
        mainPage.tab1 = if (mainPage.findOrDefaultFragment(DEFAULT_TAB_INDEX, DoTaskFragment2(), fm) is DoTaskFragment2) mainPage.findOrDefaultFragment(DEFAULT_TAB_INDEX, DoTaskFragment2(), fm) as DoTaskFragment2 else DoTaskFragment2()
        mainPage.tab2 = if (mainPage.findOrDefaultFragment(1, BuyFragment(), fm) is BuyFragment) mainPage.findOrDefaultFragment(1, BuyFragment(), fm) as BuyFragment else BuyFragment()
        mainPage.tab3 = if (mainPage.findOrDefaultFragment(2, StoreFragment(), fm) is StoreFragment) mainPage.findOrDefaultFragment(2, StoreFragment(), fm) as StoreFragment else StoreFragment()
        mainPage.tab4 = if (mainPage.findOrDefaultFragment(3, RecordTabsFragment(), fm) is RecordTabsFragment) mainPage.findOrDefaultFragment(3, RecordTabsFragment(), fm) as RecordTabsFragment else RecordTabsFragment()

        // The list and types are rebuilt from scratch on every create, so the pager and both
        // type-indexed maps below see matching indices.
        mainPage.currentTabIndex = DEFAULT_TAB_INDEX
        mainPage.list.clear()
        mainPage.types.clear()
        mainPage.list.add(mainPage.tab1)
        mainPage.types.add(TaskType.GET_COIN)
        mainPage.list.add(mainPage.tab2)
        mainPage.types.add(TaskType.BUY)
        // The store tab is inserted third only when featureEnabled, which moves the records tab
        // from index 2 to index 3.
        if (mainPage.featureEnabled) {
            mainPage.list.add(mainPage.tab3)
            mainPage.types.add(TaskType.STORE)
        }
        mainPage.list.add(mainPage.tab4)
        mainPage.types.add(TaskType.TASK_LIST)

        val coinsContainer = mViewContainer.doTaskLayout
        val boxIcon = mViewContainer.appHeaderLayout.rightImage

        // These static references let other code reach the header views, and onDestroy nulls every
        // one of them.
        CoinViews.container = coinsContainer
        CoinViews.closeIcon = coinsContainer.findViewById(R.id.treasureBox)
        CoinViews.taskIcon = coinsContainer.findViewById(R.id.golden_egg_2)
        CoinViews.coinIcon = coinsContainer.findViewById(R.id.golden_egg_3)
        CoinViews.giftIcon = coinsContainer.findViewById(R.id.golden_egg_4)
        CoinViews.titleText = coinsContainer.findViewById(R.id.giftTv)
        CoinViews.frame = coinsContainer.findViewById(R.id.coinsFrm)
        CoinViews.boxIcon = boxIcon

        val diverView = mViewContainer.dividerView
        diverView.viewTreeObserver.addOnGlobalLayoutListener(StatusBarHeightListener(diverView, this, diverView))

        mSlideMenu = SidebarController(this)

        SharedState.current?.let {
            mSlideMenu.activity.findViewById<TextView>(R.id.gaid).text = it.title
        }
        mSlideMenu.showAccount(MainConfig.getInstance().youtubeAccount)


        // 右上角
        mViewContainer.appHeaderLayout.titleText.text = getString(R.string.buyCoinPage)
        mViewContainer.appHeaderLayout.leftImage.setOnClickListener(this)
        mViewContainer.appHeaderLayout.rightLayout.setOnClickListener(this)
        // Falls back to 0 when there is no shared state or no coin amount.
        findViewById<TextView>(R.id.tvShopRight).text = (SharedState.current?.coins?.amount ?: 0).toString()


        val fragments = mainPage.list


        pagerAdapter = TabPagerAdapter(supportFragmentManager, lifecycle, fragments)
        mViewContainer.viewPager.adapter = pagerAdapter
        // Keeps every non-visible page alive: with four tabs the limit is 3, and with three tabs
        // it is 2.
        mViewContainer.viewPager.offscreenPageLimit = fragments.size - 1
        mViewContainer.viewPager.registerOnPageChangeCallback(pageChangeListener)
        // Swiping is disabled, so pages change only through setCurrentItem calls or tab selection
        // via the mediator.
        mViewContainer.viewPager.isUserInputEnabled = false


        TabLayoutMediator(mViewContainer.tabLayout, mViewContainer.viewPager, MainTabConfigurator(this)).attach()
        AppLog.logger.log("zx-MainActivity", "mainPage.getFragments():${mainPage.list},size:${mainPage.list.size}")

        AppCore.service.coinRepository.observeList(DataUpdateAction(presenter))
        // Creates the popup controller before UpdateCheckCallback needs it, because
        // PopupController.instance is dereferenced with !! on the next call.
        PopupController.getInstance(this)
        AppCore.service.coinRepository.observeActions(
                UpdateCheckCallback(this,
                        PopupController.instance!!))
        AppCore.service.coinRepository.observeLists(ProductFilterAction(presenter))

        AppLog.logger.log("zx-MainActivity", "uuid:${UUID.randomUUID()}")
    }

    override fun onDestroy() {
        // Cancels any pending download and drops the controller instance so neither outlives this
        // activity.
        app.coin.PopupController.pendingDownload?.cancel()
        app.coin.PopupController.pendingDownload = null
        app.coin.PopupController.instance = null

        // Clears the static view references set in onCreate so they do not hold this activity's
        // views after destruction.
        CoinViews.closeIcon = null
        CoinViews.taskIcon = null
        CoinViews.coinIcon = null
        CoinViews.boxIcon = null
        CoinViews.container = null
        CoinViews.giftIcon = null
        CoinViews.frame = null
        CoinViews.titleText = null
        super.onDestroy()
    }

    /**
     * Notification taps that reach an existing instance are routed here, so tab switching from
     * notifications happens only in this path.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleNotificationIntent(intent)
    }

    override fun showTime(coins: Long) {

        var dlg = CoinsShareDialog(this)
        dlg.shareTextRes = R.string.content_signup
        dlg.shareIconRes = 0
        dlg.coinsDescRes = R.string.coins_reward_msg
        dlg.setShareAction { it.dismiss() }
        dlg.coins = coins
        dlg.bonus = coins
        dlg.show()
    }

    override fun showFailure() {
        // Refreshes the header coin text with the current amount, or 0 when no shared state
        // exists.
        runWhenAttached { mViewContainer.appHeaderLayout.coinText.setText("${SharedState.current?.coins?.amount ?: 0}") }
    }

    /**
     * Keeps tabManager.currentTabIndex in step with the pager, which setTab and the back handler
     * rely on.
     */
    val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(newTab: Int) {

            this@MainActivity.tabManager.currentTabIndex = newTab
            AppLog.logger.log("zx-MainActivity", "onPageSelected position=$newTab")
            // The title is looked up by the tab's TaskType, not its index, falling back to the
            // buy-coin title when no entry exists.
            this@MainActivity.mViewContainer.appHeaderLayout.titleText.setText(
                    getString(
                            this@MainActivity.tabManager.tabTitles[
                                this@MainActivity.tabManager.types[newTab]] ?: R.string.buyCoinPage
                            )
                    )

            val fragList = this@MainActivity.tabManager.list
            // Gives the selected tab its pressed icon (the buy icon as fallback) and resets every
            // other tab to getTabIcon, so only one tab looks selected.
            for (i in fragList.indices) {
                val fragment = fragList[i]
                if (i == newTab) {
                    this@MainActivity.mViewContainer.tabLayout.getTabAt(i)?.view?.findViewById<ImageView>(R.id.ivTabIcon)?.let {
                        it.setImageResource(this@MainActivity.tabManager.tabSelectIcons[this@MainActivity.tabManager.types[i]] ?: R.drawable.tab_buy_pressed)
                    }
                    if (fragment is RecordTabsFragment) {
                        // Selecting the records tab broadcasts this action to its listeners each
                        // time.
                        SyretorMessageManager.sendAction("com.syretor.android.message.event.ACTION_GOTO_TAB_RECORD")
                    } else if (fragment is StoreFragment) {
                        Analytics.instance.logEvent("store_page_show")
                        // Persists that the store was seen, so setLoading will not show the red
                        // dot again, and hides the dot now.
                        MainConfig.getInstance().putBoolean("store_red_point", true)
                        this@MainActivity.mViewContainer.tabLayout.getTabAt(i)?.view?.findViewById<ImageView>(R.id.tabRedPoint)?.visibility = View.GONE
                    }
                } else {
                    this@MainActivity.mViewContainer.tabLayout.getTabAt(i)?.view?.findViewById<ImageView>(R.id.ivTabIcon)
                        ?.setImageResource(this@MainActivity.tabManager.getTabIcon(i))
                }
            }
        }
    }

    companion object {
        /**
         * Index 0 is the GET_COIN task tab, the first one added in onCreate.
         */
        const val DEFAULT_TAB_INDEX = 0
    }
}
