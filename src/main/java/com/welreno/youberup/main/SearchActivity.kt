/*
 * Lets the user pick a YouTube channel or video and hands the choice back to the calling screen.
 * onCreate reads the page type and last search URL from the intent, sets the labels and one of two
 * adapters, then shows stored channel history, repeats the last search through the presenter, or
 * shows the empty state. Results arrive through the SubscribeView callbacks showBalance and
 * showSubscribe, which stop the spinning search icon and fill the list. lastSearchUrl is shared
 * state: it starts from the intent, moves to each non-empty nextUrl, and goes back with every
 * result.
 */
package com.welreno.youberup.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welreno.youberup.BaseVBMVPAppCompatActivity
import com.welreno.youberup.R
import com.welreno.youberup.base.work.db.AppDatabase
import app.analytics.Analytics
import app.net.callback.ArgAction
import app.net.callback.ResultCallback
import app.youtube.model.YoutubeUserInfo
import app.youtube.model.YoutubeVideoInfo
import app.youtube.YoutubeLoader
import com.welreno.youberup.databinding.ActivitySearchBinding
import app.dialog.LoadingDialog
import app.dialog.MessageDialog
import app.dialog.NoticeDialog
import app.product.adapter.VideoListAdapter
import app.product.adapter.YoutubeUserAdapter
import app.presenter.event.EmptyResultEventAction
import app.presenter.event.ProductListAction
import com.welreno.youberup.main.presenter.SearchPresenter
import app.coin.view.SubscribeView
import app.base.TopBar
import com.welreno.youberup.view.SwipeItemLayout
import app.crash.log.AppLog as UserManager
import app.coin.SearchResultsUpdater
import app.coin.TaskType as PageType
import app.crash.network.NetworkChecker
import app.crash.thread.ui.MainThreadPoster
import java.util.ArrayList

class SearchActivity : BaseVBMVPAppCompatActivity<ActivitySearchBinding, SearchPresenter>(), SubscribeView, View.OnClickListener, VideoListAdapter.VideoItemListener, YoutubeUserAdapter.OnItemActionListener {

    /**
     * Only set up when pageType is not BUY_SUBSCRIBE, and youtubeUserAdapter only when it is, so
     * every use of either one sits inside the matching pageType branch; touching the other one
     * would throw an uninitialized-property exception.
     */
    lateinit var youtubeVideoAdapter : VideoListAdapter
    private lateinit var youtubeUserAdapter : YoutubeUserAdapter
    /**
     * Created on the first onLoadMore and reused after that; changeCallback dismisses it on error.
     */
    var loadingDialog : LoadingDialog? = null
    /**
     * onCreate overwrites this from the "pageType" extra, and the non-null cast there means a
     * caller that leaves the extra out makes onCreate throw.
     */
    private var pageType: PageType = PageType.BUY_VIEW
    /**
     * An empty value means there is no earlier search to repeat.
     */
    private var lastSearchUrl : String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageType = intent.getSerializableExtra("pageType") as PageType
        lastSearchUrl = intent.getStringExtra("lastSearchUrl") ?: ""

        topBar.showActionIcon(R.drawable.back_icon)
        topBar.divider?.visibility = View.GONE

        mViewContainer.run {
            firstImage.setOnClickListener(this@SearchActivity)
            search.setOnClickListener(this@SearchActivity)
        }

        // BUY_SUBSCRIBE gets the channel labels; every other type, BUY_VIEW included, gets the
        // video labels.
        when(pageType){
            PageType.BUY_VIEW ->{
                mViewContainer.run {
                    secondText.text = getString(R.string.deal_edit_url)
                    firstText.text = getString(R.string.search_video)
                }
            }
            PageType.BUY_SUBSCRIBE ->{
                mViewContainer.run {
                    secondText.text = getString(R.string.deal_channel_url)
                    firstText.text = getString(R.string.search_user)
                }
            }
            else ->{
                mViewContainer.run {
                    secondText.text = getString(R.string.deal_edit_url)
                    firstText.text = getString(R.string.search_video)
                }
            }
        }

        mViewContainer.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        if(pageType == PageType.BUY_SUBSCRIBE){
            mViewContainer.searchInput.hint = getString(R.string.youtube_user_url)
            youtubeUserAdapter =
                YoutubeUserAdapter(this).apply {
                    listener = this@SearchActivity
                }
            mViewContainer.recyclerView.adapter = youtubeUserAdapter
            // Only the channel list gets the swipe touch listener, and onItemDelete likewise only
            // acts in BUY_SUBSCRIBE mode.
            mViewContainer.recyclerView.addOnItemTouchListener(SwipeItemLayout.OnSwipeItemTouchListener(this))
        }
        else{
            mViewContainer.searchInput.hint = getString(R.string.youtube_video_url)
            youtubeVideoAdapter = VideoListAdapter(this@SearchActivity).apply {
                listener = this@SearchActivity
            }
            mViewContainer.recyclerView.adapter = youtubeVideoAdapter
        }

        when(pageType){
            PageType.BUY_SUBSCRIBE -> {
                val userList = ArrayList<YoutubeUserInfo>()
                // Stored history takes precedence: when any rows exist, lastSearchUrl is not
                // searched again.
                val historyList = AppDatabase.getInstance().searchHistoryDao().getAll()
                if (!historyList.isNullOrEmpty()) {
                    // One entry per channel, the first stored one wins
                    for (history in historyList.distinctBy { it.channelId }) {
                        // Each history row becomes a channel holding just its one stored video;
                        // two rows with the same channelId give a single entry carrying the first
                        // row's video.
                        val userInfo = YoutubeUserInfo(
                            channelId = history.channelId,
                            name = history.name,
                            photo = history.photo,
                            subscribeCount = history.subscribeCount,
                            introduction = history.introduction,
                            channelUrl = history.searchUrl
                        )
                        userInfo.videos.add(
                            YoutubeVideoInfo(
                                history.videoId,
                                history.thumbnail,
                                history.title,
                                history.length,
                                history.publishedTime,
                                history.viewCount
                            )
                        )
                        userList.add(userInfo)
                    }
                    mPresenter.withView(action = ProductListAction(userList))
                } else if (lastSearchUrl.isNotEmpty()) {
                    // Passes true here and on the offline-checked path below, while the search
                    // button passes false.
                    mPresenter.processSearchUrl(pageType, lastSearchUrl, true)
                } else {
                    mPresenter.withView(action = EmptyResultEventAction)
                }
            }
            else ->{
                // With no last URL nothing is loaded, and the list stays empty until the user
                // searches.
                if(lastSearchUrl.isNotEmpty()){
                    if(!NetworkChecker.isConnected()){
                        mPresenter.reportBuyFailure(pageType)
                        showChangeDialog(0)
                        // Returning here also skips the log line at the end of onCreate.
                        return
                    }
                    else{
                        mPresenter.processSearchUrl(pageType, lastSearchUrl, true)
                    }
                }
            }
        }
        UserManager.log("zx-SearchActivity", "lastSearchUrl :$lastSearchUrl")
    }

    /**
     * Receives the result of loading a channel's next page in onLoadMore.
     */
    private val changeCallback = object : ResultCallback<Int>{
        override fun onError(
            errorType: String,
            errorMsg: String
        ) {
            // Moves to the UI thread before touching the dialog, so this callback may be delivered
            // from any thread.
            runOnUi {
                loadingDialog?.dismiss()
                Toast.makeText(
                    this@SearchActivity,
                    getString(R.string.load_more_fail),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        override fun onResult(item: Int) {
            val position = item
            // The delivered Int is handed on as a list position; onLoadMore posts 0 when there is
            // no continuation.
            runOnUi(SearchResultsUpdater(this@SearchActivity,position))
        }
    }

    private fun showChangeDialog(messageId : Int){
        // 0 is used when offline, 1 when a search fails, and any other value (2 from showBalance)
        // for a video search that returned no videos.
        val messageRes = when(messageId){
            0 -> R.string.dialog_change_url
            1 -> R.string.dialog_change_url2
            else -> R.string.dialog_change_invalid_url
        }
        val dialog = MessageDialog(this@SearchActivity)
        dialog.setTitleText(R.string.connect_failure)
        dialog.setMessage(messageRes)
        dialog.setRightButton(R.string.confirm){
            it.dismiss()
        }
        dialog.show()
    }

    override fun showSubscribe(errorType: String, errorMsg: String, success: Boolean) {
        // The search button is restored in every case, because onClick disabled it and started an
        // endlessly repeating rotation that only clearAnimation stops.
        runOnUi {
            mViewContainer.search.clearAnimation()
            mViewContainer.search.setImageResource(R.drawable.edit_icon)
            mViewContainer.search.isEnabled = true
            // On failure the event name follows the page type, with every type other than BUY_VIEW
            // and BUY_SUBSCRIBE logged as the like variant.
            if(!success){
                when(pageType){
                    PageType.BUY_VIEW -> {
                        Analytics.noop.logEvent("buy_view_change_failed_url")
                    }
                    PageType.BUY_SUBSCRIBE -> {
                        Analytics.noop.logEvent("buy_sub_change_failed_url")
                    }
                    else -> {
                        Analytics.noop.logEvent("buy_like_change_failed_url")
                    }
                }
                showChangeDialog(1)
            }
        }
    }

    override fun showBalance(userList: List<YoutubeUserInfo>, nextUrl: String) {
        UserManager.log("zx-SearchActivity", "lastSearchUrl :$lastSearchUrl,url:$nextUrl")
        runOnUi {
            // An empty nextUrl keeps the previous lastSearchUrl, so the value later returned to
            // the caller is the last non-empty one seen.
            if(nextUrl.isNotEmpty()){
                lastSearchUrl = nextUrl
            }
            // The input is cleared and the button restored on every result, even one that ends in
            // a dialog.
            mViewContainer.searchInput.setText("")
            mViewContainer.search.clearAnimation()
            mViewContainer.search.setImageResource(R.drawable.edit_icon)
            mViewContainer.search.isEnabled = true

            if(pageType == PageType.BUY_SUBSCRIBE){
                mViewContainer.selectLayout.visibility = View.VISIBLE
                // The channel list is replaced, not appended to, so an empty userList empties the
                // shown list.
                youtubeUserAdapter.dataList.clear()
                if (userList.isNotEmpty()) {
                    youtubeUserAdapter.dataList.addAll(userList)
                }
                youtubeUserAdapter.notifyDataSetChanged()
            }else{
                // Video mode shows only the first returned user; an empty userList leaves the
                // previous list and layout as they were, and a first user with zero videos shows
                // the invalid-URL dialog instead.
                if(userList.isNotEmpty()){
                    if((userList[0].videos.size) > 0){
                        mViewContainer.selectLayout.visibility = View.VISIBLE
                        youtubeVideoAdapter.videoList = userList[0]
                        youtubeVideoAdapter.notifyDataSetChanged()
                    }
                    else{
                        showChangeDialog(2)
                    }
                }
            }
        }
    }

    override fun onLoadMore(userInfo: YoutubeUserInfo) {
        // Does nothing when the channel has no further page; otherwise shows the loading dialog
        // and requests the next page, with the outcome arriving in changeCallback.
        if(userInfo.nextPageInfo.hasContinuation()){
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(this@SearchActivity)
            }
            loadingDialog?.show()
            val callback = changeCallback
            val pageInfo = userInfo.nextPageInfo
            if (!pageInfo.hasContinuation()) {
                MainThreadPoster.post(ArgAction(callback, 0))
            } else {
                YoutubeLoader.loadNextPageVideos(userInfo, callback)
            }
        }
    }

    /**
     * A chosen item is returned with result code 101 under the "userInfo" and "lastSearchUrl"
     * extras, and the activity closes.
     */
    override fun onItemClick(view: View, position: Int) {
        if(pageType ==PageType.BUY_SUBSCRIBE){
            // The bounds check makes a click on a position that no longer exists do nothing.
            if(position < youtubeUserAdapter.dataList.size){
                val userInfo = youtubeUserAdapter.dataList[position] as YoutubeUserInfo
                Intent().run {
                    putExtra("userInfo", userInfo)
                    putExtra("lastSearchUrl", lastSearchUrl)
                    setResult(101, this)
                    finish()
                }
            }
        }
        else{
            // A null videoList counts as empty, so a click arriving before any video result is
            // ignored.
            if(position < (youtubeVideoAdapter.videoList?.videos?: mutableListOf()).size){
                val userInfo :YoutubeUserInfo? = youtubeVideoAdapter.videoList
                val videoInfo = (userInfo?.videos?: mutableListOf<YoutubeVideoInfo>())[position]
                Intent().run {
                    putExtra("userInfo", userInfo)
                    // Video mode also returns the chosen video, next to the whole user it came
                    // from.
                    putExtra("youtubeVideoInfo", videoInfo)
                    putExtra("lastSearchUrl", lastSearchUrl)
                    setResult(101, this)
                    finish()
                }
            }
        }
    }

    /**
     * Only acts in BUY_SUBSCRIBE mode; clicks in video mode are ignored.
     */
    override fun onItemDelete(view: View, position: Int) {
        if(pageType ==PageType.BUY_SUBSCRIBE){
            if(position < youtubeUserAdapter.dataList.size){
                val userInfo = youtubeUserAdapter.dataList[position] as YoutubeUserInfo
                if (userInfo.channelId.isNotEmpty()) {
                    // Because onCreate merged rows by channelId, one shown channel can stand for
                    // several stored rows, and all of them are deleted here. A channel with an
                    // empty channelId only leaves the list, and its stored rows remain.
                    for (history in AppDatabase.getInstance().searchHistoryDao().get(userInfo.channelId)) {
                        AppDatabase.getInstance().searchHistoryDao().delete(history)
                    }
                }
                youtubeUserAdapter.dataList.remove(userInfo)
                youtubeUserAdapter.notifyItemRemoved(position)
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.first_image -> {
                NoticeDialog(this).show()
            }
            // Empty input returns before logging anything; a non-empty attempt is logged before
            // the connectivity check, so offline attempts are counted too.
            R.id.search -> {
                val url = mViewContainer.searchInput.text.toString()
                if(url.isEmpty()){
                    return
                }
                when(pageType){
                    PageType.BUY_VIEW -> {
                        Analytics.noop.logEvent("buy_view_change_video")
                    }
                    PageType.BUY_SUBSCRIBE -> {
                        Analytics.noop.logEvent("buy_sub_change_video")
                    }
                    else -> {
                        Analytics.noop.logEvent("buy_like_change_video")
                    }
                }
                if(!NetworkChecker.isConnected()){
                    mPresenter.reportBuyFailure(pageType)
                    showChangeDialog(0)
                }else{
                    // The button stays disabled and spinning until showSubscribe or showBalance
                    // restores it, which keeps a second search from starting meanwhile.
                    mViewContainer.search.isEnabled = false
                    mViewContainer.search.setImageResource(R.mipmap.loading_icon)
                    val rotate = RotateAnimation(
                        0f, 360f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f
                    )
                    // fillAfter keeps the rotated state when the animation stops, and each full
                    // turn takes 1500 ms.
                    rotate.fillAfter = true
                    rotate.duration = 1500

                    rotate.repeatCount = Animation.INFINITE
                    val lin = LinearInterpolator()
                    // A linear interpolator keeps the turning speed even across repeats.
                    rotate.interpolator = lin
                    mViewContainer.search.startAnimation(rotate)
                    // The typed URL is passed with false, unlike the true used when repeating
                    // lastSearchUrl in onCreate.
                    mPresenter.processSearchUrl(pageType, url, false)
                }

            }
        }
    }
}
