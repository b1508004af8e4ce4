/*
 * Copies the thumbnail and length from a fetched video into the given item, then reports the
 * enclosing page. On error the page is reported unchanged, so the callback gets onResult either
 * way.
 */
package app.youtube

import app.net.callback.ResultCallback
import app.youtube.model.YoutubeUserInfo
import app.youtube.model.YoutubeVideoInfo

class VideoItemUpdateCallback(
  private val item: YoutubeVideoInfo,
  private val callback: ResultCallback<YoutubeUserInfo>,
  private val page: YoutubeUserInfo
) : ResultCallback<YoutubeVideoInfo> {

  override fun onError(errorType: String, errorMsg: String) {
    callback.onResult(page)
  }

  override fun onResult(result: YoutubeVideoInfo) {
    item.thumbnail = result.thumbnail
    item.length = result.length
    callback.onResult(page)
  }
}
