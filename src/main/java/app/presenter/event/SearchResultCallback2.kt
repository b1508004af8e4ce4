/*
 * Handles a channel lookup result for the search presenter. Errors go to the presenter's subscribe
 * view along with the silent flag. A result that has a channel id and at least one video is saved
 * to search history, keyed by category and channel id. An existing row only gets its channel
 * fields and its time refreshed, while a new row also records the first video. Every result, saved
 * or not, is then passed on as a SaveVideosAction.
 */
package app.presenter.event

import app.billing.db.SearchHistory
import app.coin.TaskType
import app.net.callback.ResultCallback
import app.youtube.model.YoutubeUserInfo
import com.welreno.youberup.base.work.db.AppDatabase
import com.welreno.youberup.main.presenter.SearchPresenter

class SearchResultCallback2(
  private val pageType: TaskType,
  private val searchUrl: String,
  private val presenter: SearchPresenter,
  private val silent: Boolean
) : ResultCallback<YoutubeUserInfo> {
  override fun onError(errorType: String, errorMsg: String) {
    presenter.eventCallback {
      showSubscribe(errorType, errorMsg, silent)
    }
  }

  override fun onResult(result: YoutubeUserInfo) {
    val videos = result.videos
    // A result with no channel id or no videos is not stored, but it still reaches the presenter
    // below.
    if (result.channelId.isNotEmpty() && videos != null && videos.isNotEmpty()) {
      val dao = AppDatabase.getInstance().searchHistoryDao()
      // Stored category: 2 for subscribe pages, 3 for like pages, 1 for anything else.
      val type = when (pageType) {
        TaskType.GET_COIN_SUBSCRIBE, TaskType.BUY_SUBSCRIBE, TaskType.TASK_LIST_SUBSCRIBE -> 2
        TaskType.GET_COIN_LIKE, TaskType.BUY_LIKE, TaskType.TASK_LIST_LIKE -> 3
        else -> 1
      }
      val searchHistory = dao.find(type, result.channelId)
      //判断是否是已有记录
      if (searchHistory != null) {
        //仅仅更新数据
        searchHistory.name = result.name
        searchHistory.photo = result.photo
        searchHistory.hdPhoto = result.hdPhoto
        searchHistory.introduction = result.introduction
        searchHistory.subscribeCount = result.subscribeCount
        searchHistory.updateTime = System.currentTimeMillis()
        // searchUrl and the video fields keep the values they were first stored with.
        dao.update(searchHistory)
      } else {
        // Only videos[0] is stored; the other videos are not written.
        val searchHistory = SearchHistory(
            type = type,
            searchUrl = searchUrl,
            channelId = result.channelId,
            name = result.name,
            photo = result.photo,
            hdPhoto = result.hdPhoto,
            introduction = result.introduction,
            subscribeCount = result.subscribeCount,
            videoId = videos[0].videoId,
            thumbnail = videos[0].thumbnail,
            title = videos[0].title,
            length = videos[0].length,
            publishedTime = videos[0].publishedTime,
            viewCount = videos[0].viewCount,
            updateTime = System.currentTimeMillis()
        )

        dao.insert(searchHistory)
      }
    }

    presenter.eventCallback(SaveVideosAction(result, searchUrl))
  }
}
