package app.youtube

import android.os.SystemClock
import app.analytics.AppCore
import app.crash.log.AppLog
import app.youtube.model.YoutubeUserInfo
import app.youtube.model.YoutubeVideoInfo
import org.json.JSONException
import org.json.JSONObject

fun parseVideoInfo(html: String): YoutubeUserInfo {
    if (AppCore.isDebug()) {
        val pageFile = AppLog.createFile("video.html")
        pageFile.writeText(html)
        AppLog.log("YoutubeVideoParser", pageFile.absolutePath)
    }
    val playerResponseStr = extractPlayerResponse(html)
    val jsonData = extractInitialData(html)
    if (jsonData.isEmpty()) throw Exception("jsonData not found")
    if (AppCore.isDebug()) {
        val jsonFile = AppLog.createFile("video.json")
        jsonFile.writeText(jsonData)
        AppLog.log("YoutubeVideoParser", jsonFile.absolutePath)
    }

    val playerResponse = JSONObject(jsonData)
        .getJSONObject("contents").getJSONObject("singleColumnWatchNextResults")
        .getJSONObject("results").getJSONObject("results")
        .getJSONArray("contents")

    for (i in 0 until playerResponse.length()) {
        val contentList =
            playerResponse.optJSONObject(i)?.optJSONObject("slimVideoMetadataSectionRenderer")
        if (contentList == null) {
            println("channelId -> contentList == null")
            continue
        }
        // A missing videoId throws and aborts the whole parse instead of skipping the section.
        val videoId = contentList.getString("videoId")
        val contentsVideo = contentList.optJSONArray("contents") ?: continue

        var channelId = ""
        var channelThumbnail = ""
        var channelName = ""
        var title = ""
        var publishTime = ""
        var viewCount = ""
        var subscriberCount = ""
        for (j in 0 until contentsVideo.length()) {
            contentsVideo.optJSONObject(j)?.optJSONObject("slimVideoInformationRenderer")?.apply {
                title = getJSONObject("title").getJSONArray("runs")
                    .getJSONObject(0).getString("text")
                viewCount = optJSONObject("expandedSubtitle")?.optJSONArray("runs")
                    ?.optJSONObject(0)?.optString("text").orEmpty()
                // View count is run 0 and publish time is run 2. A missing run gives an empty
                // string.
                publishTime = optJSONObject("expandedSubtitle")?.optJSONArray("runs")
                    ?.optJSONObject(2)?.optString("text").orEmpty()
            }
            contentsVideo.optJSONObject(j)?.optJSONObject("slimOwnerRenderer")?.apply {
                val thumbnails = getJSONObject("thumbnail").getJSONArray("thumbnails")
                // Takes the last thumbnail. An empty array throws a JSONException.
                channelThumbnail = thumbnails.getJSONObject(thumbnails.length() - 1).getString("url")
                channelName = getJSONObject("title").getJSONArray("runs")
                    .getJSONObject(0).getString("text")
                subscriberCount = optJSONObject("expandedSubtitle")?.optJSONArray("runs")
                    ?.optJSONObject(0)?.optString("text").orEmpty()
                val channelUrl = optJSONObject("navigationEndpoint")?.optJSONObject("commandMetadata")
                    ?.optJSONObject("webCommandMetadata")?.optString("url").orEmpty()
                // Only "/channel/" URLs yield an id. Any other URL form leaves it empty.
                channelId = if (channelUrl.startsWith("/channel/")) channelUrl.replace("/channel/", "") else ""
            }
        }

        val subscribeCount = parseSubscribeCount(subscriberCount)
        // Returns on the first section that has a slimVideoMetadataSectionRenderer and a contents
        // array, so later sections are never read.
        return YoutubeUserInfo(
            channelId = channelId,
            channelName = channelName,
            channelThumbnail = channelThumbnail,
            channelLogo = channelThumbnail,
            subscribeCount = subscribeCount,
        ).apply {
            // Unparsable or missing player data counts as not live. For a live video the user info
            // is returned with no video added.
            val isLive = try {
                JSONObject(playerResponseStr).getJSONObject("videoDetails").optBoolean("isLive")
            } catch (_: Exception) {
                false
            }
            if (!isLive) {
                // Server-synced time when available, otherwise the device clock
                val serverTime = YoutubeLoader.serverTime
                // The server time was captured at elapsed time serverTimeElapsed, so the time
                // since then is added: server 1_000_000 taken at elapsed 5_000, now elapsed 8_000,
                // gives 1_003_000.
                val now = if (serverTime > 0L) {
                    SystemClock.elapsedRealtime() + serverTime - YoutubeLoader.serverTimeElapsed
                } else {
                    System.currentTimeMillis()
                }
                videos.add(
                    YoutubeVideoInfo(
                        videoId = videoId,
                        thumbnail = "",
                        title = title,
                        duration = 0,
                        publishTime = parsePublishedTime(now, publishTime),
                        views = parseViewCount(viewCount)
                    )
                )
            }
        }
    }

    // Reached only when no section has that renderer with a contents array.
    throw JSONException("not found video info")
}

/**
 * Letters map case-insensitively to 10..35. Any other code is returned unchanged, e.g. '-' gives
 * 45.
 */
fun digitValue(c: Int): Int = when (c) {
    in '0'.code..'9'.code -> c - '0'.code
    in 'A'.code..'Z'.code -> c - 'A'.code + 10
    in 'a'.code..'z'.code -> c - 'a'.code + 10
    else -> c
}
