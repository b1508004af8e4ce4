package app.youtube.model

import java.io.Serializable

/**
 * One video as read from the video site's pages. [length] is in seconds, [publishedTime] in epoch
 * milliseconds (0 when unknown).
 */
data class YoutubeVideoInfo(
    val videoId: String,
    var thumbnail: String,
    val title: String,
    var length: Long,
    val publishedTime: Long,
    val viewCount: Long
) : Serializable
