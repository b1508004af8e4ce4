package app.youtube

import android.os.SystemClock
import app.analytics.AppCore
import app.crash.log.AppLog
import app.youtube.model.YoutubeVideoInfo
import org.json.JSONObject

// Finds the video with the given id in a search results page and builds its details.
fun parseVideo(html: String, targetVideoId: String): YoutubeVideoInfo? {
    // Debug dumps overwrite the same file on every call.
    if (AppCore.isDebugMode()) {
        AppLog.debugLog.let { l ->
            val file = l.getLogFile("search.html")
            file.writeText(html)
            l.debug("YoutubeVideoParser", "${file.absolutePath}")
        }
    }
    val jsonData = extractInitialData(html)
    // Returning here avoids JSONObject throwing on empty input.
    if (jsonData.isEmpty()) {
        AppLog.debugLog.warn("YoutubeVideoParser", "jsonData not found")
        return null
    }
    if (AppCore.isDebugMode()) {
        AppLog.debugLog.let { l ->
            val file = l.getLogFile("search_video.json")
            file.writeText(jsonData)
            l.debug("YoutubeVideoParser", "${file.absolutePath}")
        }
    }
    val json = JSONObject(jsonData)
    // A missing contents path throws rather than returning null.
    val sectionContents = json.getJSONObject("contents")
        .getJSONObject("sectionListRenderer")
        .getJSONArray("contents")

    for (i in 0 until sectionContents.length()) {
        val section = sectionContents.optJSONObject(i)
        val itemSection = section?.optJSONObject("itemSectionRenderer")
        val contentList = itemSection?.optJSONArray("contents")
        if (contentList == null) {
            println("channelId -> contentList == null")
            continue
        }

        for (j in 0 until contentList.length()) {
            val content = contentList.optJSONObject(j)
            // Items without compactVideoRenderer are skipped.
            val videoRenderer = content?.optJSONObject("compactVideoRenderer") ?: continue
            val videoId = videoRenderer.getString("videoId")

            // Only the first item whose id matches is returned; later duplicates are never read.
            if (videoId != targetVideoId) continue // 👈 Only process if matches

            val thumbnailUrl = getThumbnailUrl(videoRenderer)
            val title = getVideoTitle(videoRenderer)
            // lengthText and publishedTimeText are required: if either is missing, a JSONException
            // reaches the caller instead of a null result.
            val durationLabel = videoRenderer.getJSONObject("lengthText")
                .getJSONArray("runs")
                .getJSONObject(0)
                .getString("text")
            // View count is optional; a missing field becomes an empty string before parsing.
            val viewCountText = videoRenderer.optJSONObject("viewCountText")
                ?.optJSONArray("runs")
                ?.optJSONObject(0)
                ?.optString("text") ?: ""
            val publishedTimeText = videoRenderer.getJSONObject("publishedTimeText")
                .getJSONArray("runs")
                .getJSONObject(0)
                .getString("text")

            val durationMillis = parseVideoLength(durationLabel)
            val loadCount = YoutubeLoader.loadCount
            val loadedAt = YoutubeLoader.lastLoadTime
            // Relative published text is resolved against this reference time, which falls back to
            // wall-clock time when lastLoadTime is not positive.
            val timeNow = if (loadedAt > 0L) {
                SystemClock.elapsedRealtime() + (loadedAt - loadCount)
            } else {
                System.currentTimeMillis()
            }
            val publishedTime = parsePublishedTime(timeNow, publishedTimeText)
            val viewCount = parseViewCount(viewCountText)

            return YoutubeVideoInfo(
                videoId,
                thumbnailUrl,
                title,
                durationMillis,
                publishedTime,
                viewCount
            )
        }
    }
    return null
}
