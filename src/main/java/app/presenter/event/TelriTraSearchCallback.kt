/*
 * Handles a channel lookup for TelriTraPresenter. A usable result is first saved to the search
 * history table, then shown through showBuyResult; errors go to showCoinResult. Rows are looked up
 * by a category derived from pageType and by channelId, so a repeat lookup updates the matching
 * row instead of adding another.
 */
package app.presenter.event

import app.billing.db.SearchHistory
import app.coin.TaskType
import app.net.callback.ResultCallback
import app.youtube.model.YoutubeUserInfo
import com.welreno.youberup.base.work.db.AppDatabase
import com.welreno.youberup.main.presenter.TelriTraPresenter

class TelriTraSearchCallback(
    private val pageType: TaskType,
    private val searchUrl: String,
    private val presenter: TelriTraPresenter
): ResultCallback<YoutubeUserInfo> {

    override fun onResult(result: YoutubeUserInfo) {
        // Saving happens only when channelId is non-empty and videos is non-null and non-empty.
        // Otherwise the database is left untouched, but the view is still updated below.
        result.channelId.takeIf {
            it.isNotEmpty()
        }?.let {
            result.videos?.takeIf {
                it.isNotEmpty()
            }?.let {
                with(AppDatabase.getInstance().searchHistoryDao()){
                    // Maps pageType.ordinal to a stored category: ordinals 2, 6 and 11 give 2,
                    // ordinals 3, 7 and 12 give 3, and anything else gives 1. For example, ordinal
                    // 7 gives 3 and ordinal 4 gives 1. The insert branch repeats this mapping, so
                    // both copies must change together.
                    find(when(pageType.ordinal){
                        2, 6, 11 -> 2
                        3, 7, 12 -> 3
                        else -> 1
                    },result.channelId)
                }?.apply {
                    name = result.name
                    photo = result.photo
                    hdPhoto = result.hdPhoto
                    introduction = result.introduction
                    subscribeCount = result.subscribeCount
                    updateTime = System.currentTimeMillis()
                    // An existing entry for the same category and channel is updated in place.
                    AppDatabase.getInstance().searchHistoryDao().update(this)
                } ?: run {
                    // A new row takes its video fields from the first video only. The update
                    // branch above refreshes channel fields and updateTime but keeps the video
                    // fields already stored.
                    val video = it[0]
                    AppDatabase.getInstance().searchHistoryDao().insert(SearchHistory(0, when(pageType.ordinal){
                        2, 6, 11 -> 2
                        3, 7, 12 -> 3
                        else -> 1
                    },searchUrl,result.channelId,result.name,result.photo,result.hdPhoto,result.introduction,result.subscribeCount,video.videoId,video.thumbnail,video.title,video.length,video.publishedTime,video.viewCount,System.currentTimeMillis()))
                }
            }
        }
        presenter.withView {
            it.showBuyResult(searchUrl, result)
        }
    }

    override fun onError(errorType: String, errorMsg: String) {
        presenter.withView {
            it.showCoinResult(errorType, errorMsg)
        }
    }


}
