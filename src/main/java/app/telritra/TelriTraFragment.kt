/*
 * Runs one YouTube order page for the page type given in its arguments. A channel or video URL
 * typed into the search header is resolved through YoutubeLoader, and the presenter answers
 * through the PaymentView methods, each wrapped in runWhenActive. Those answers swap the header
 * for a video or channel card and store youtubeUserInfo and youtubeVideoInfo, while TaskManager
 * fills the coin product list where a tap sets selectedProduct. The buy button reads all three
 * fields, checks coins and network, then submits a TaskInfo to the task repository, with failures
 * routed to numbered dialogs. onAttach must read the page type before onCreateView builds the
 * headers and adapter, and onViewCreated and onDestroy register and unregister the product
 * listener.
 */
package app.telritra

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.syretor.android.framework.message.SyretorMessageManager
import com.welreno.youberup.R
import app.base.ResultCallback
import app.base.TopBarFragment
import app.analytics.Analytics
import app.analytics.AppCore
import app.task.model.TaskInfo
import app.cache.db.Product
import app.youtube.YoutubeLoader
import app.youtube.model.YoutubeUserInfo
import app.youtube.model.YoutubeVideoInfo
import com.welreno.youberup.base.work.db.AppDatabase
import com.welreno.youberup.databinding.TelriTraFragmentBinding
import com.welreno.youberup.databinding.HeadSearchBinding
import com.welreno.youberup.databinding.HeadSubBinding
import com.welreno.youberup.databinding.HeadViewLikeBinding
import app.dialog.LoadingDialog
import app.dialog.MessageDialog
import app.dialog.NoticeDialog
import app.coin.TaskType as PageType
import app.coin.RegistrationAction
import com.welreno.youberup.main.SearchActivity
import app.coin.SetEntryRemover
import app.coin.TaskManager
import app.product.adapter.ProductCoinAdapter
import app.presenter.event.TelriTraErrorAction
import com.welreno.youberup.main.presenter.TelriTraPresenter
import app.presenter.event.TelriTraPresenterCallback
import app.presenter.event.TelriTraResultCallback
import app.presenter.event.TelriTraSearchCallback
import app.presenter.event.EmptyErrorEventAction
import app.presenter.event.PublishTaskAction
import app.presenter.event.ResetViewAction
import app.presenter.event.StoreRefreshAction
import app.coin.view.PaymentView
import app.state.SharedState
import app.share.NumberFormatter
import common.json.JsonUtil
import app.crash.log.AppLog
import app.crash.network.NetworkChecker
import app.crash.thread.ui.MainThreadPoster
import java.util.regex.Pattern

/**
 * Acts as its own click listener, product-list listener and product-row listener, so every button
 * and callback funnels into the methods below.
 */
class TelriTraFragment : TopBarFragment<TelriTraFragmentBinding, TelriTraPresenter>(),
    PaymentView, View.OnClickListener, TaskManager.Listener, ProductCoinAdapter.CoinItemClickListener {

    companion object {
        const val DEFAULT_INT = 0
    }

    /**
     * Set in onAttach and used for dialogs, Glide and string lookups; touching it before attach
     * throws.
     */
    lateinit var mContext: Context
    /**
     * Read from the "pageType" argument in onAttach; a fragment created without that argument
     * fails the non-null cast there.
     */
    lateinit var type: PageType
    /**
     * Becomes true only once the adapter exists, so onChanged drops product updates that arrive
     * before the list can show them.
     */
    private var viewReady = false

    private lateinit var productCoinAdapter: ProductCoinAdapter
    /**
     * All three headers are inflated once and re-added to the same container; the code that
     * switches headers removes the current one first, so only one is shown at a time.
     */
    private lateinit var mHeadViewLikeLayout: HeadViewLikeBinding
    private lateinit var mHeadSubscribe: HeadSubBinding
    private lateinit var mHeadSearch: HeadSearchBinding

    /** The search header's icon, which the tutorial overlay points at; null before onCreateView. */
    val searchIcon: View?
        get() = if (::mHeadSearch.isInitialized) mHeadSearch.firstIcon else null

    /**
     * youtubeUserInfo and youtubeVideoInfo are set only by showSearchResult, and buyProduct needs
     * both to be non-null.
     */
    private var youtubeUserInfo: YoutubeUserInfo? = null
    private var youtubeVideoInfo: YoutubeVideoInfo? = null
    private var selectedProduct: Product? = null

    private var loadingDialog: LoadingDialog? = null
    /**
     * Passed to SearchActivity so it can reopen the last search, and updated by every successful
     * search or activity result.
     */
    private var lastSearchUrl = ""

    override fun onAttach(context: Context) {
        // Cleared on every attach so a reattached fragment ignores product updates until its new
        // views exist.
        viewReady = false
        type = arguments?.getSerializable("pageType") as PageType
        this.mContext = context
        super.onAttach(context)
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without a parent so each root can be added to and removed from
        // mViewContainer.container later.
        mHeadViewLikeLayout = HeadViewLikeBinding.inflate(layoutInflater)
        mHeadSubscribe = HeadSubBinding.inflate(layoutInflater)
        mHeadSearch = HeadSearchBinding.inflate(layoutInflater)
        mViewContainer.recyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        productCoinAdapter = ProductCoinAdapter(mContext)
        productCoinAdapter.listener = this
        mViewContainer.recyclerView.adapter = productCoinAdapter
        // Set only after the adapter is attached to the RecyclerView, which onChanged relies on.
        viewReady = true
        return view
    }

    /**
     * Restores the page from the stored search record for this page type, or asks the presenter to
     * reset the view when no usable record exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // observe product list changes
        MainThreadPoster.post(RegistrationAction(this))
        // record type looked up by page type ordinal
        val recordType = when (type.ordinal) {
            2, 6, 11 -> 2
            3, 7, 12 -> 3
            else -> 1
        }
        val coin = AppDatabase.getInstance().searchHistoryDao().findByType(recordType)
        // A record with an empty channelId counts as no record, so the view is reset instead of
        // reloading an empty search.
        coin?.takeIf { it.channelId.isNotEmpty() }?.let {
            YoutubeLoader.loadFirstPageVideos(it.searchUrl, TelriTraPresenterCallback(presenter, it))
        } ?: presenter.runOnView(action = ResetViewAction)
    }

    override fun onDestroy() {
        super.onDestroy()
        // stop observing product list changes
        MainThreadPoster.post(SetEntryRemover(this))
    }

    /**
     * The buy button buys only when a result card and a product are both present; otherwise it
     * starts a search if the input holds text, and it does nothing when the input is empty.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.buyButton -> {
                // Either info is enough to pass this check, but buyProduct needs both, so a
                // subscribe card for a channel without videos ends in buy result dialog 2.
                if ((youtubeUserInfo != null || youtubeVideoInfo != null)
                    && selectedProduct != null
                ) {
                    buyProduct()
                } else if (mHeadSearch.searchInput.text.toString().isEmpty()
                    .not()
                ) {
                    searchVideo()
                }
            }
            R.id.search -> searchVideo()
            R.id.tutorialButton -> NoticeDialog(mContext).show()
            R.id.detailText, R.id.subtitleText -> {
                val intent = Intent(mContext, SearchActivity::class.java)
                intent.putExtra("pageType", type)
                intent.putExtra("lastSearchUrl", lastSearchUrl)
                // Request code 1001 is the only one onActivityResult handles.
                startActivityForResult(intent, 1001)
            }
        }
    }

    /**
     * Sends the input URL to the channel or video loader, showing a spinning, disabled search icon
     * until showCoinResult or showBuyResult restores it.
     */
    private fun searchVideo() {
        val url = mHeadSearch.searchInput.text.toString()
        // An empty input returns before any analytics event is logged.
        if (url.isEmpty()) return

        when (type) {
            PageType.BUY_VIEW -> {
                Analytics.Providers.noop.logEvent("buy_view_change_video")
            }
            PageType.BUY_SUBSCRIBE -> {
                Analytics.Providers.noop.logEvent("buy_sub_change_video")
            }
            else -> {
                Analytics.Providers.noop.logEvent("buy_like_change_video")
            }
        }

        if (NetworkChecker.isConnected()) {
            // Disabling the icon while it spins stops a second search from starting before the
            // first one answers.
            mHeadSearch.search.isEnabled = false
            mHeadSearch.search.setImageResource(R.mipmap.icon_search_loading)
            val imageView = mHeadSearch.search
            val animation = RotateAnimation(
                0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            animation.fillAfter = true
            animation.duration = 1500L
            animation.repeatCount = Animation.INFINITE
            animation.interpolator = LinearInterpolator()
            imageView.startAnimation(animation)
            val e = type
            val matcher = Pattern.compile("https://(.*?)youtube.com/(user|c|channel)/(.*?)").matcher(url)
            when {
                matcher.matches() -> {
                    YoutubeLoader.loadFirstPageVideos(url, TelriTraSearchCallback(e, url, presenter))
                }
                Pattern.compile("(http|https)://(youtu.be/|(.*?)youtube.com/(watch?|w/|shorts/))(.*?)")
                    .matcher(url)
                    .matches() -> {
                    YoutubeLoader.getVideoInfo(url, TelriTraResultCallback(presenter, url))
                }
                else -> {
                    presenter.runOnView(action = EmptyErrorEventAction)
                }
            }
        } else {
            // Offline, the icon never starts spinning, so nothing needs restoring before
            // change-failed dialog 0 appears.
            when (type) {
                PageType.BUY_VIEW -> {
                    Analytics.Providers.noop.logEvent("buy_view_change_failed_net")
                }
                PageType.BUY_SUBSCRIBE -> {
                    Analytics.Providers.noop.logEvent("buy_sub_change_failed_net")
                }
                else -> {
                    Analytics.Providers.noop.logEvent("buy_like_change_failed_net")
                }
            }
            showChangeFailedDialog(0)
        }
    }

    /**
     * Failure path of a search: both arguments are ignored, and the icon is restored before the
     * URL-error dialog appears.
     */
    override fun showCoinResult(errorType: String, errorMsg: String) {
        runWhenActive {
            mHeadSearch.search.clearAnimation()
            mHeadSearch.search.setImageResource(R.drawable.icon_search)
            mHeadSearch.search.isEnabled = true
            when (type) {
                PageType.BUY_VIEW -> {
                    Analytics.Providers.noop.logEvent("buy_view_change_failed_url")
                }
                PageType.BUY_SUBSCRIBE -> {
                    Analytics.Providers.noop.logEvent("buy_sub_change_failed_url")
                }
                else -> {
                    Analytics.Providers.noop.logEvent("buy_like_change_failed_url")
                }
            }
            showChangeFailedDialog(1)
        }
    }

    /**
     * Success path of a search: hides the keyboard, restores the search icon, then builds the card
     * that matches the page type.
     */
    override fun showBuyResult(searchUrl: String, youtubeUserInfo: YoutubeUserInfo) {
        runWhenActive {
            val activity = this@TelriTraFragment.activity!!
            // hide the soft keyboard
            val manager =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The keyboard is hidden only when a focused view has a window token; otherwise this
            // step is skipped.
            if (manager.isActive) {
                activity.currentFocus?.windowToken?.let {
                    manager.hideSoftInputFromWindow(it, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }
            lastSearchUrl = searchUrl
            mHeadSearch.search.clearAnimation()
            mHeadSearch.search.setImageResource(R.drawable.icon_search)
            mHeadSearch.search.isEnabled = true
            AppLog.logger.debug(
                "jd-TelriTraFragment",
                "youtubeUserInfo=" + JsonUtil.toJson(
                    youtubeUserInfo
                )
            )
            val e = type
            // View and like orders need a video, so a channel with no videos shows change-failed
            // dialog 2 and keeps the current header.
            if (e == PageType.BUY_VIEW || e == PageType.BUY_LIKE) {
                if (youtubeUserInfo.videos.size == 0) {
                    showChangeFailedDialog(2)
                } else {
                    mViewContainer.container.removeAllViews()
                    val video = youtubeUserInfo.videos[0]
                    mViewContainer.container.addView(mHeadViewLikeLayout.root)
                    mHeadViewLikeLayout.detailText.setOnClickListener(this)
                    showSearchResult(youtubeUserInfo, video)
                }
            } else {
                mViewContainer.container.removeAllViews()
                // Subscribe orders target the channel, so an empty video list still gives a card,
                // with null passed for the video.
                val video = if (youtubeUserInfo.videos.size > 0) youtubeUserInfo.videos[0] else null
                mViewContainer.container.addView(mHeadSubscribe.root)
                mHeadSubscribe.subtitleText.setOnClickListener(this)
                showSearchResult(youtubeUserInfo, video)
            }
        }
    }

    /**
     * Builds the result card from the presenter without touching the search icon; an empty video
     * list shows the search header through showLoading instead.
     */
    override fun showProduct(searchUrl: String, youtubeUserInfo: YoutubeUserInfo) {
        runWhenActive {
            lastSearchUrl = searchUrl
            AppLog.logger.debug(
                "jd-TelriTraFragment",
                "youtubeUserInfo=" + JsonUtil.toJson(
                    youtubeUserInfo
                )
            )
            if (youtubeUserInfo.videos.size == 0) {
                showLoading()
            } else {
                mViewContainer.container.removeAllViews()
                val video = youtubeUserInfo.videos[0]
                when (type) {
                    PageType.BUY_VIEW, PageType.BUY_LIKE -> {
                        mViewContainer.container.addView(mHeadViewLikeLayout.root)
                        mHeadViewLikeLayout.detailText.setOnClickListener(this)
                        showSearchResult(youtubeUserInfo, video)
                    }
                    PageType.BUY_SUBSCRIBE -> {
                        mViewContainer.container.addView(mHeadSubscribe.root)
                        mHeadSubscribe.subtitleText.setOnClickListener(this)
                        showSearchResult(youtubeUserInfo, video)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Called by TaskManager when product lists change, on the main thread through runWhenActive,
     * and ignored until viewReady is true.
     */
    override fun onChanged() {
        runWhenActive {
            if (viewReady) {
                // The new list makes old positions meaningless, so the selection is cleared and
                // updateProductSelection(null) below greys out the buy button.
                selectedProduct = null
                when (type) {
                    PageType.BUY_VIEW -> {
                        AppLog.logger.debug(
                            "jd-TelriTraFragment",
                            "view product=" + JsonUtil.toJson(
                                TaskManager.typeOneProducts
                            )
                        )
                        // Each page type shows the products of its own product type: 1 for view, 2
                        // for subscribe, 3 for every other type.
                        productCoinAdapter.setItems(TaskManager.typeOneProducts)
                    }
                    PageType.BUY_SUBSCRIBE -> {
                        productCoinAdapter.setItems(TaskManager.typeTwoProducts)
                    }
                    else -> {
                        productCoinAdapter.setItems(TaskManager.typeThreeProducts)
                    }
                }
                updateProductSelection(null)
            }
        }
    }

    /**
     * Closes the loading dialog opened by buyProduct and shows a message whose right button runs
     * ShareDismissAction for this fragment.
     */
    override fun hideLoading() {
        runWhenActive {
            loadingDialog?.dismiss()
            MessageDialog(mContext).apply {
                setTitle(R.string.title_20)
                showClose = true
                cancelAction = null
                setMessage(R.string.tip_10)
                setRightButton(R.string.s_share, ShareDismissAction(this@TelriTraFragment))
            }.show()
        }
    }

    override fun onItemClick(view: View, position: Int) {
        // Guards against a click position from a list that has since been replaced with a shorter
        // one.
        if (position < productCoinAdapter.items.size) {
            selectedProduct = productCoinAdapter.items[position]
            productCoinAdapter.notifyDataSetChanged()
            updateProductSelection(selectedProduct)
        }
    }

    /**
     * Despite its name, this builds the search header and is the only place where the search and
     * tutorial buttons get their click listener.
     */
    override fun showLoading() {
        runWhenActive {
            mViewContainer.container.removeAllViews()
            mHeadSearch.tutorialButton.setOnClickListener(this)
            mHeadSearch.search.setOnClickListener(this)
            when (type) {
                PageType.BUY_VIEW -> {
                    mHeadSearch.searchInput.hint = getString(R.string.tip_20)
                    mHeadSearch.searchText.text = mContext.getString(R.string.s_view_orders)
                }
                PageType.BUY_SUBSCRIBE -> {
                    mHeadSearch.searchInput.hint = getString(R.string.tip_19)
                    mHeadSearch.searchText.text = mContext.getString(R.string.s_sub_orders)
                }
                else -> {
                    mHeadSearch.searchInput.hint = getString(R.string.tip_20)
                    mHeadSearch.searchText.text = mContext.getString(R.string.s_like_orders)
                }
            }
            mViewContainer.container.addView(mHeadSearch.root)
        }
    }

    /**
     * Takes the result of SearchActivity, started with request code 1001; only result code 101
     * with data is used.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001) {
            if (resultCode == 101 && data != null) {
                // The casts fail if SearchActivity returns without "userInfo" or "lastSearchUrl";
                // subscribe pages ignore any returned video.
                val info = data.getSerializableExtra("userInfo") as YoutubeUserInfo
                val stringExtra = data.getStringExtra("lastSearchUrl") as String
                lastSearchUrl = stringExtra
                AppLog.logger.debug("jd-SearchActivity", "onActivityResult lastSearchUrl :$stringExtra")
                if (type == PageType.BUY_SUBSCRIBE)
                    showSearchResult(info, null)
                else {
                    val data1 = data.getSerializableExtra("youtubeVideoInfo")
                    showSearchResult(info, data1 as YoutubeVideoInfo)
                }
            }
        }
    }

    /**
     * Maps the presenter's error string to a buy result dialog: "bad_product" and
     * "product_expired" both give 3, "money_deficit" gives 0, "network_exception" gives 1, and
     * anything else gives 4.
     */
    override fun showToast(errorType: String, errorMsg: String) {
        runWhenActive {
            loadingDialog?.dismiss()
            when (errorType) {
                "bad_product" -> {
                    showBuyResultDialog(3)
                }
                "money_deficit" -> {
                    showBuyResultDialog(0)
                }
                "network_exception" -> {
                    showBuyResultDialog(1)
                }
                "product_expired" -> {
                    showBuyResultDialog(3)
                }
                else -> {
                    showBuyResultDialog(4)
                }
            }
        }
    }

    /**
     * Checks the order step by step, and only when all checks pass opens the loading dialog and
     * submits the task; hideLoading, showToast and the result callback close the loading dialog
     * again.
     */
    private fun buyProduct() {
        val progress = SharedState.current
        val product = selectedProduct
        if (progress != null && youtubeUserInfo != null && youtubeVideoInfo != null && product != null) {
            // A missing coins object counts as 0, so a user with 500 coins and a product priced
            // 600, or with no coins object, gets dialog 0.
            val available = progress.coins?.amount ?: 0L
            val price = product.price.toLong()
            if (available >= price) {
                if (NetworkChecker.isConnected()) {
                    loadingDialog = LoadingDialog(mContext)
                    loadingDialog!!.show()
                    // The shared state is read again because it is the value handed to claimReward
                    // and to PublishTaskAction.
                    val current = SharedState.current ?: return
                    AppCore.getService().taskRepository.claimReward(
                        current,
                        selectedProduct!!,
                        TaskInfo().apply {
                            targetGender = 0
                            targetCountryCodes.addAll(ArrayList())
                            channelId = youtubeUserInfo!!.channelId
                            userName = youtubeUserInfo!!.name
                            userPhotoUrl = youtubeUserInfo!!.photo
                            introduction = youtubeUserInfo!!.introduction
                            subscribeCount = youtubeUserInfo!!.subscribeCount
                            videoId = youtubeVideoInfo!!.videoId
                            videoThumbnail = youtubeVideoInfo!!.thumbnail
                            videoTitle = youtubeVideoInfo!!.title
                            videoLength = youtubeVideoInfo!!.length
                            // Divides the published time by 1000 before sending it; for example
                            // 90500 becomes 90.
                            videoPublishedTime = youtubeVideoInfo!!.publishedTime / 1000
                            videoViewCount = youtubeVideoInfo!!.viewCount
                        },
                        ResultCallback(
                            PublishTaskAction(presenter, type, current),
                            TelriTraErrorAction(presenter)
                        )
                    )
                } else {
                    when (type) {
                        PageType.BUY_VIEW -> {
                            Analytics.Providers.noop.logEvent("buy_view_failed_net")
                        }
                        PageType.BUY_SUBSCRIBE -> {
                            Analytics.Providers.noop.logEvent("buy_sub_failed_net")
                        }
                        else -> {
                            Analytics.Providers.noop.logEvent("buy_like_failed_net")
                        }
                    }
                    showBuyResultDialog(1)
                }
            } else {
                when (type) {
                    PageType.BUY_VIEW -> {
                        Analytics.Providers.noop.logEvent("buy_view_failed_coinless")
                    }
                    PageType.BUY_SUBSCRIBE -> {
                        Analytics.Providers.noop.logEvent("buy_sub_failed_coinless")
                    }
                    else -> {
                        Analytics.Providers.noop.logEvent("buy_like_failed_coinless")
                    }
                }
                showBuyResultDialog(0)
            }
        } else if (youtubeVideoInfo == null) {
            if (type == PageType.BUY_SUBSCRIBE) {
                Analytics.Providers.noop.logEvent("buy_sub_failed_empty")
            }
            showBuyResultDialog(2)
        } else {
            showBuyResultDialog(4)
        }
    }

    /**
     * Right-button action of buy result dialogs 0 and 1: type 1 retries the purchase, and any
     * other type sends a tab switch message.
     */
    class StoreTabDialogAction(
        private val type: Int,
        private val fragment: TelriTraFragment
    ) : Function1<Dialog, Unit> {
        override fun invoke(dialog: Dialog) {
            // The dialog is dismissed first, so a retry that fails again opens a fresh dialog
            // instead of stacking on this one.
            dialog.dismiss()
            if (type == 1) {
                fragment.buyProduct()
                return
            }

            val manager = AppCore.getService().coinRepository

            // When coinRepository is not ready the user is sent to the task tab instead of the
            // store tab, and no store event is logged.
            if (manager.isReady()) {
                SyretorMessageManager.sendAction("com.syretor.android.message.event.ACTION_GOTO_TAB_STORE")

                when (fragment.type) {
                    PageType.BUY_VIEW -> {
                        Analytics.Providers.noop.logEvent("enter_store_view_coinless")
                    }
                    PageType.BUY_SUBSCRIBE -> {
                        Analytics.Providers.noop.logEvent("enter_store_subs_coinless")
                    }
                    else -> {
                        Analytics.Providers.noop.logEvent("enter_store_like_coinless")
                    }
                }
            } else {
                SyretorMessageManager.sendAction("com.syretor.android.message.event.ACTION_GOTO_TAB_TASK")
            }
        }
    }

    /**
     * Close action for buy result dialogs 2, 3 and 4.
     */
    object DismissDialogAction : Function1<Dialog, Unit> {
            override fun invoke(dialog: Dialog) {
                dialog.dismiss()
            }
        }

    /**
     * Close action for the change-failed dialogs; it behaves the same as DismissDialogAction.
     */
    object DismissOnlyAction : Function1<Dialog, Unit> {
        override fun invoke(dialog: Dialog) {
            dialog.dismiss()
        }
    }

    /**
     * Keeps the buy button in step with the selection: a null product clears the adapter highlight
     * and greys out and disables the button, and a product enables it.
     */
    private fun updateProductSelection(product: Product?) {
        if (product == null) {
            // A position of -1 highlights no row; a non-null product leaves the adapter's
            // selection as it is.
            productCoinAdapter.selectedPosition = -1
            productCoinAdapter.notifyDataSetChanged()
        }

        when (type) {
            PageType.BUY_VIEW -> {
                mViewContainer.buyButton.text = getString(R.string.buy_und)
            }
            PageType.BUY_SUBSCRIBE -> {
                mViewContainer.buyButton.text = getString(R.string.buy_sub)
            }
            else -> {
                mViewContainer.buyButton.text = getString(R.string.buy_like)
            }
        }

        if (product != null) {
            mViewContainer.buyButton.background =
                ContextCompat.getDrawable(mContext, R.drawable.button_corner_day_5)
            mViewContainer.buyButton.isEnabled = true
            // The extra buy-now note is shown only for a subscribe product with a purchase
            // quantity of 1, and is hidden in every other case.
            if (product.purchaseQuantity == 1L && type == PageType.BUY_SUBSCRIBE) {
                mViewContainer.buyNowDesc.visibility = View.VISIBLE
                mViewContainer.buyButton.setOnClickListener(this)
                return
            }
        } else {
            mViewContainer.buyButton.background =
                ContextCompat.getDrawable(mContext, R.drawable.button_corner_gray_5)
            mViewContainer.buyButton.isEnabled = false
        }
        mViewContainer.buyNowDesc.visibility = View.GONE
        mViewContainer.buyButton.setOnClickListener(this)
    }

    /**
     * Stores the search result for buyProduct and fills the card for the page type, then refreshes
     * the buy button for the current selection.
     */
    private fun showSearchResult(
        youtubeUserInfo: YoutubeUserInfo,
        youtubeVideoInfo: YoutubeVideoInfo?
    ) {
        when (type) {
            PageType.BUY_VIEW, PageType.BUY_LIKE -> {
                this.youtubeUserInfo = youtubeUserInfo
                this.youtubeVideoInfo = youtubeVideoInfo
                // The video can be null here, so the title, thumbnail, duration and view count
                // fall back to "" or 0.
                mHeadViewLikeLayout.titleText.text = youtubeVideoInfo?.title ?: ""
                Glide.with(mContext)
                    .load(youtubeVideoInfo?.thumbnail ?: "")
                    .into(mHeadViewLikeLayout.avatarImage)
                mHeadViewLikeLayout.durationText.text =
                    NumberFormatter.instance.formatDuration(youtubeVideoInfo?.length ?: 0L)
                mHeadViewLikeLayout.subtitleText.text = getString(
                    R.string.dialog_content_4,
                    youtubeUserInfo.name,
                    NumberFormatter.instance.formatCount(youtubeVideoInfo?.viewCount ?: 0L)
                )
                mHeadViewLikeLayout.detailText.text =
                    SpannableString(getString(R.string.check_details))
                        .apply { setSpan(UnderlineSpan(), 0, length, 34) }
                mHeadViewLikeLayout.timeText.text = getString(R.string.date_desc)
            }
            else -> {
                this.youtubeUserInfo = youtubeUserInfo
                // The subscribe card ignores the video argument and uses the channel's first
                // video, or null if the channel has none.
                this.youtubeVideoInfo =
                    if (youtubeUserInfo.videos.size > 0) youtubeUserInfo.videos[0] else null
                Glide.with(mContext)
                    .load(youtubeUserInfo.photo)
                    .apply(RequestOptions.circleCropTransform())
                    .into(mHeadSubscribe.icon)
                mHeadSubscribe.titleText.text = youtubeUserInfo.name
                mHeadSubscribe.valueText.text = getString(
                    R.string.text_7,
                    NumberFormatter.instance.formatCount(youtubeUserInfo.subscribeCount)
                )
                mHeadSubscribe.subtitleText.text =
                    SpannableString(getString(R.string.handle_until))
                        .apply { setSpan(UnderlineSpan(), 0, length, 34) }
                mHeadSubscribe.descriptionText.text = getString(R.string.date_until)
            }
        }
        // Run last, so the button text, colour and enabled state match whatever product is still
        // selected after the card is replaced.
        updateProductSelection(selectedProduct)
    }

    /**
     * The parameter shadows the page type field; 0 and 1 add a close icon and a button wired to
     * StoreTabDialogAction with the same number, while 2, 3 and 4 only offer a close button.
     */
    private fun showBuyResultDialog(type: Int) {
        val dialog = MessageDialog(mContext)
        dialog.setTitle(R.string.show_order)
        when (type) {
            0 -> {
                dialog.showClose = true
                dialog.cancelAction = null
                dialog.setMessage(R.string.buy_payment_failed)
                dialog.setRightButton(R.string.get_coins, StoreTabDialogAction(0, this))
            }
            1 -> {
                dialog.showClose = true
                dialog.cancelAction = null
                dialog.setMessage(R.string.buy_failed)
                dialog.setRightButton(R.string.buy_retry, StoreTabDialogAction(1, this))
            }
            2 -> {
                dialog.setMessage(R.string.buy_order_failed)
                dialog.setRightButton(
                    R.string.s_close,
                    DismissDialogAction
                )
            }
            3 -> {
                // Before showing the dialog, hands StoreRefreshAction to
                // coinRepository.observeActions; this happens for code 3, which both "bad_product"
                // and "product_expired" reach.
                AppCore.getService().coinRepository.observeActions(StoreRefreshAction)
                dialog.setMessage(R.string.buy_order_failed_retry)
                dialog.setRightButton(
                    R.string.s_close,
                    DismissDialogAction
                )
            }
            4 -> {
                dialog.setMessage(R.string.buy_order_error)
                dialog.setRightButton(
                    R.string.s_close,
                    DismissDialogAction
                )
            }
        }
        dialog.show()
    }

    /**
     * Dialog 0 follows an offline search, 1 follows a rejected URL, and any other number, such as
     * 2 for a channel without videos, shows the order-failed message.
     */
    private fun showChangeFailedDialog(type: Int) {
        val messageId = when (type) {
            0 -> R.string.buy_failed
            1 -> R.string.url_error
            else -> R.string.buy_order_failed
        }
        MessageDialog(mContext).apply {
            setTitle(R.string.show_order)
            setMessage(messageId)
            setRightButton(R.string.s_close, DismissOnlyAction)
        }.show()
    }
}
