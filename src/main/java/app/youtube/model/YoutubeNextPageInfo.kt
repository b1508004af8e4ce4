package app.youtube.model

import java.io.Serializable

/**
 * What a channel's next page of videos is requested with: the continuation token and the client
 * values the site's pages carry. Empty while unknown.
 */
data class YoutubeNextPageInfo(
    var continuation: String = "",
    var clickTrackingParams: String = "",
    var cVersion: String = "",
    var cName: String = "",
    var checksum: String = "",
    var appVersion: String = "",
    var eventId: String = "",
    var pageCl: String = "",
    var pageLabel: String = "",
    var sts: String = ""
) : Serializable {
    fun hasContinuation() = continuation.isNotEmpty()
}
