package app.youtube

import app.analytics.AppCore
import app.crash.log.AppLog
import app.youtube.model.YoutubeUserInfo
import org.json.JSONException
import org.json.JSONObject
import java.nio.charset.UnsupportedCharsetException

/**
 * Builds a channel's user info from the channel page HTML.
 * In debug mode the page and its extracted JSON are written to files and their paths logged.
 */
@Throws(Exception::class)
fun parseChannel(html: String): YoutubeUserInfo {
    // The page is written before parsing, so it is kept even when parsing fails.
    if (AppCore.debugMode) {
        AppLog.debugLog.run {
            this["home.html"].let {
                it.writeText(html)
                log("YoutubeVideoParser", it.absolutePath)
            }
        }
    }
    val jsonData = extractInitialData(html)
    if (jsonData.isEmpty()) {
        throw Exception("jsonData not found")
    }
    if (AppCore.debugMode) {
        AppLog.debugLog.run {
            this["home.json"].let {
                it.writeText(jsonData)
                log("YoutubeVideoParser", it.absolutePath)
            }
        }
    }
    val jsonObject = JSONObject(jsonData)
    val header = jsonObject.getJSONObject("header")
    val renderer = header.getJSONObject("c4TabbedHeaderRenderer")
    val user = YoutubeUserInfo(renderer.getString("channelId")).apply {
        name = renderer.getString("title")
    }
    // Takes the last thumbnail. An empty array throws JSONException.
    renderer.getJSONObject("avatar").getJSONArray("thumbnails").apply {
        user.photo = getJSONObject(length() - 1).getString("url")
    }
    // The button renderer's count is preferred, as simpleText or else the first run. The top-level
    // subscriberCountText is used only when the renderer is absent, and an empty string otherwise.
    // A missing subscribeButton throws.
    val subscribeCount = renderer.getJSONObject("subscribeButton").takeIf { it.has("subscribeButtonRenderer") }?.run {
        getJSONObject("subscribeButtonRenderer").getJSONObject("subscriberCountText").run {
            if (!has("simpleText")) getJSONArray("runs").getJSONObject(0).getString("text")
            else getString("simpleText")
        }
    } ?: if (renderer.has("subscriberCountText")) {
        renderer.getJSONObject("subscriberCountText").run {
            getJSONArray("runs").getJSONObject(0).getString("text")
        }
    } else ""
    user.subscribeCount = parseCountText(subscribeCount)
    jsonObject.getJSONObject("metadata").getJSONObject("channelMetadataRenderer").run {
        // Replaces the header title set above with the metadata title.
        user.name = getString("title")
        user.introduction = getString("description")
        getJSONObject("avatar").getJSONArray("thumbnails").run {
            user.hdPhoto = getJSONObject(length() - 1).getString("url")
        }
    }
    val content = jsonObject.getJSONObject("contents")
    // Only the single-column layout yields a result. Two-column or unknown layouts throw.
    when {
        content.optJSONObject("singleColumnBrowseResultsRenderer") != null -> {
            collectVideoTabItems(content.getJSONObject("singleColumnBrowseResultsRenderer"), user)
            parseTrackingParams(jsonObject, user.nextPageInfo)
        }
        content.optJSONObject("twoColumnBrowseResultsRenderer") != null -> {
            throw UnsupportedCharsetException("Two column format not supported")
        }
        else -> {
            throw JSONException("not found any ColumnBrowseResultsRenderer")
        }
    }
    return user
}
