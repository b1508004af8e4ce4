package app.youtube.model

import java.io.Serializable

/**
 * A channel as read from the video site: its details, the videos read so far, what its next page
 * is requested with, and the cookies its page set.
 */
data class YoutubeUserInfo(
    val channelId: String,
    var name: String = "",
    var photo: String = "",
    var hdPhoto: String = "",
    var introduction: String = "",
    var subscribeCount: Long = 0,
    var channelUrl: String = ""
) : Serializable {
    val videos: MutableList<YoutubeVideoInfo> = ArrayList()
    val nextPageInfo = YoutubeNextPageInfo()
    val cookies: MutableMap<String, String> = HashMap()
}
