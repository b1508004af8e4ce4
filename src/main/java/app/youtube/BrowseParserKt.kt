package app.youtube

import android.os.SystemClock
import app.youtube.model.YoutubeNextPageInfo
import app.youtube.model.YoutubeVideoInfo
import org.json.JSONObject

fun parseVideoItems(renderer: JSONObject, nextPageInfo: YoutubeNextPageInfo): List<YoutubeVideoInfo> {
    // Both fields are cleared first, so a renderer without nextContinuationData leaves them empty.
    nextPageInfo.continuation = ""
    nextPageInfo.clickTrackingParams = ""

    renderer.optJSONArray("continuations")?.let {
        for (i in 0 until it.length()) {
            val nextContinuationData =
                it.optJSONObject(i)?.optJSONObject("nextContinuationData") ?: continue
            // Only the first entry holding nextContinuationData is used. A missing key there
            // throws JSONException.
            nextPageInfo.continuation = nextContinuationData.getString("continuation")
            nextPageInfo.clickTrackingParams = nextContinuationData.getString("clickTrackingParams")
            break
        }
    }

    return renderer.getJSONArray("contents").run {
        buildList {
            repeat(length()) { index ->
                val itemRenderer = getJSONObject(index)

                val video = itemRenderer.optJSONObject("compactVideoRenderer") ?: return@repeat

                val youtubeVideoInfo = when {
                    video.has("upcomingEventData") -> null
                    video.has("lengthText") -> {
                        // Only the first run is read. A missing field throws and aborts the whole
                        // page.
                        val viewCount = video.getJSONObject("viewCountText").getJSONArray("runs")
                            .getJSONObject(0).getString("text")
                        val length = video.getJSONObject("lengthText").getJSONArray("runs")
                            .getJSONObject(0).getString("text")
                        val publishedTime =
                            video.getJSONObject("publishedTimeText").getJSONArray("runs")
                                .getJSONObject(0).getString("text")
                        val videoId = video.getString("videoId")
                        val thumbnail = getThumbnailUrl(video)
                        val title = getVideoTitle(video)
                        val videoLength = parseVideoLength(length)
                        // When YoutubeLoader.lastLoadTime is positive, the reference time is built
                        // from YoutubeLoader values plus elapsedRealtime. Otherwise the wall clock
                        // is used. Relative published times are resolved against this value.
                        val timestampInMillis =
                            if (YoutubeLoader.lastLoadTime > 0L) YoutubeLoader.lastLoadTime + SystemClock.elapsedRealtime() - YoutubeLoader.loadCount
                            else System.currentTimeMillis()
                        YoutubeVideoInfo(
                            videoId,
                            thumbnail,
                            title,
                            videoLength,
                            parsePublishedTime(timestampInMillis, publishedTime),
                            parseViewCount(viewCount)
                        )
                    }
                    else -> null
                }

                // Null entries, such as upcoming events or videos without lengthText, are removed
                // by filterNotNull.
                add(youtubeVideoInfo)
            }
        }.filterNotNull().toMutableList()
    }
}
