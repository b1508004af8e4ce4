/*
 * Pulls the JSON data embedded in the site's HTML pages and turns it into channel, video and
 * continuation models. Each page parser first calls extractInitialData, and for watch pages also
 * extractPlayerResponse. These find a JSON object by regex and cut it out with jsonObjectAt's
 * brace matching, or fall back to HTML comment sections and an escaped single-quoted variable. The
 * parsed tree is then walked key by key. parseVideoItems and parseTrackingParams write the
 * continuation token, client version and checksum into a shared YoutubeNextPageInfo, and
 * parseContinuation refreshes these on each further page. Missing required keys surface as
 * JSONException from getJSONObject and getString, while the three page checks at the end throw on
 * pages that hold no usable data.
 */
package app.youtube

import android.os.SystemClock
import app.analytics.AppCore
import app.crash.log.AppLog
import app.youtube.model.YoutubeNextPageInfo
import app.youtube.model.YoutubeUserInfo
import app.youtube.model.YoutubeVideoInfo
import java.nio.ByteBuffer
import java.util.regex.Pattern
import org.json.JSONException
import org.json.JSONObject

fun extractInitialData(html: String): String {
    // The capture group holds only the opening brace, so start(1) is where jsonObjectAt begins
    // counting depth. With no match, or an object that never closes, initialData stays empty and
    // the fallbacks below run.
    val myRegex = Pattern.compile("window\\[\"ytInitialData\"\\]\\s*=\\s*(\\{)")
    val htmlMatcher = myRegex.matcher(html)
    var initialData = if (htmlMatcher.find()) jsonObjectAt(html, htmlMatcher.start(1)) else ""

    // If initial data have not been found in the html, rebuild data structures
    if (initialData.isEmpty()) {
        // Second source: HTML comment bodies. Java's '.' does not match line breaks by default, so
        // only comments written on one line are captured, and the surrounding whitespace is left
        // out by the \s* parts.
        val dataSectionRegex = Pattern.compile("<!--\\s*(.*?)\\s*-->")
        val matcherDataSection = dataSectionRegex.matcher(html)
        val datas: MutableList<MutableList<String>> = ArrayList()
        while (matcherDataSection.find()) {
            val data: MutableList<String> = ArrayList()
            // The pattern has exactly one group, so each inner list holds one string and data[0]
            // below is the comment body.
            for (i in 1..matcherDataSection.groupCount()) {
                data.add(matcherDataSection.group(i))
            }
            datas.add(data)
        }
        for (data in datas) {
            // The first comment containing the quoted key responseContext is taken whole as the
            // JSON text; later matches are ignored.
            if (data[0].contains("\"responseContext\"")) {
                initialData = data[0]
                break
            }
        }
    }

    // Otherwise fall back to the single-quoted variable, which may hold "\x"-escaped data
    if (initialData.isEmpty()) {
        // Third source: a single-quoted JavaScript assignment. The lazy group stops at the first
        // quote that is followed by a semicolon.
        val escapedDataMatcher = Pattern.compile("var\\s*ytInitialData\\s*=\\s*'(.*?)';").matcher(html)
        val escapedData = if (escapedDataMatcher.find()) escapedDataMatcher.group(1) else ""

        // If the data starts with the "\x" characters, the escapes need to be decoded.
        if (escapedData.isNotEmpty() && escapedData.startsWith("\\x")) {
            // Decode "\xAB" and "\\uABCD" escapes into raw bytes
            val initialDataBytes = escapedData.toByteArray(Charsets.UTF_8)
            // Each escape consumes at least as many input bytes as it emits, so a buffer the size
            // of the input is large enough.
            val newBytes = ByteBuffer.allocate(initialDataBytes.size)
            var i = 0
            while (i < initialDataBytes.size) {
                // Two-digit \x escape: the next two bytes are hex digits. For \x41, upper 4 and
                // lower 1 give 4*16+1 = 65 as one byte; i += 3 plus the shared i++ below skip all
                // four input bytes.
                if ((initialDataBytes[i].toInt() and 0xFF) == '\\'.code
                    && (initialDataBytes[i + 1].toInt() and 0xFF) == 'x'.code) {

                    // Convert hex to a byte
                    val upper = digitValue(initialDataBytes[i + 2].toInt() and 0xFF)
                    val lower = digitValue(initialDataBytes[i + 3].toInt() and 0xFF)
                    val decoded = ((upper * 0x10) + (lower)).toByte()
                    newBytes.put(decoded)
                    i += 3
                } else if ((initialDataBytes[i].toInt() and 0xFF) == '\\'.code
                    && (initialDataBytes[i + 1].toInt() and 0xFF) == '\\'.code
                    && (initialDataBytes[i + 2].toInt() and 0xFF) == 'u'.code) {

                    // This branch is tried only after the \x check fails. A doubled backslash
                    // followed by u is tested before the plain doubled-backslash branch, so it
                    // wins. The four digits combine most significant first, so 0041 gives 65, and
                    // toByte keeps only the low eight bits of larger values.
                    val third = digitValue(initialDataBytes[i + 3].toInt() and 0xFF)
                    val second = digitValue(initialDataBytes[i + 4].toInt() and 0xFF)
                    val first = digitValue(initialDataBytes[i + 5].toInt() and 0xFF)
                    val zeroth = digitValue(initialDataBytes[i + 6].toInt() and 0xFF)
                    val decoded = ((third * 0x10 * 0x10 * 0x10) +
                            (second * 0x10 * 0x10) +
                            (first * 0x10) +
                            zeroth).toByte()
                    newBytes.put(decoded)
                    // Together with the i++ below this skips seven bytes: two backslashes, u and
                    // four digits.
                    i += 6
                } else if ((initialDataBytes[i].toInt() and 0xFF) == '\\'.code
                    && (initialDataBytes[i + 1].toInt() and 0xFF) == '\\'.code) {
                    // A doubled backslash not followed by u collapses to one backslash byte,
                    // consuming both input bytes.
                    newBytes.put(initialDataBytes[i])
                    i++
                } else {
                    newBytes.put(initialDataBytes[i])
                }
                i++
            }
            // position() is the number of bytes written, so only the decoded prefix of the
            // oversized array becomes the string.
            initialData = String(newBytes.array(), newBytes.arrayOffset(), newBytes.position(), Charsets.UTF_8)
        } else {
            // Without a leading escape the captured text is used as is; it is empty when nothing
            // matched in any of the three sources.
            initialData = escapedData
        }
    }
    return initialData
}

/**
 * Cuts the object assigned to ytInitialPlayerResponse out of the page with the same brace matching
 * as extractInitialData. Returns empty when the assignment is absent or the object never closes.
 */
fun extractPlayerResponse(html: String): String {
    val playerResponseRegex = Pattern.compile("ytInitialPlayerResponse\\s*=\\s*(\\{)")
    val playerResponseMatcher = playerResponseRegex.matcher(html)
    return if (playerResponseMatcher.find()) jsonObjectAt(html, playerResponseMatcher.start(1)) else ""

}

/**
 * Parses a continuation response. The video list comes from
 * response.continuationContents.itemSectionContinuation and the tracking parameters from
 * response.responseContext, and both are written into nextPageInfo. Any missing key on these paths
 * throws JSONException.
 */
fun parseContinuation(
    jsonData: String,
    nextPageInfo: YoutubeNextPageInfo
): List<YoutubeVideoInfo> {
    val result = JSONObject(jsonData)
        .getJSONObject("response")

    val jsonObject = result
        .getJSONObject("continuationContents")
        .getJSONObject("itemSectionContinuation")

    val items = parseVideoItems(jsonObject, nextPageInfo)
    // Runs after parseVideoItems, which has already reset and refilled the continuation fields;
    // this call only updates the version and checksum.
    parseTrackingParams(result, nextPageInfo)
    return items
}

// Reads the client version and build checksum from the response's tracking parameters.
fun parseTrackingParams(jsonObject: JSONObject, nextPageInfo: YoutubeNextPageInfo) {
    // serviceTrackingParams is required. Entries of other services are ignored, and when a key
    // appears more than once the last value wins.
    val serviceTrackingParams = jsonObject.getJSONObject("responseContext")
        .getJSONArray("serviceTrackingParams")
    for (i in 0 until serviceTrackingParams.length()) {
        val serviceTrackingParamsObject = serviceTrackingParams.getJSONObject(i)
        val service = serviceTrackingParamsObject.getString("service")
        if (service == "CSI") {
            val params = serviceTrackingParamsObject.getJSONArray("params")
            for (j in 0 until params.length()) {
                val paramsObject = params.getJSONObject(j)
                if (paramsObject.getString("key") == "cver") {
                    val cVer = paramsObject.getString("value")
                    nextPageInfo.cVersion = cVer
                    // cName is the part before the first dot, so cver 17.31.35 gives 17. A value
                    // without a dot leaves cName unchanged.
                    if (cVer.contains(".")) nextPageInfo.cName = nextPageInfo.cVersion.split(".").first()
                }
            }
        } else if (service == "ECATCHER") {
            val params = serviceTrackingParamsObject.getJSONArray("params")
            for (j in 0 until params.length()) {
                val paramsObject = params.getJSONObject(j)
                if (paramsObject.getString("key") == "innertube.build.variants.checksum") {
                    val checksum = paramsObject.getString("value")
                    nextPageInfo.checksum = checksum
                }
            }
        }
    }
}

/**
 * Reads one item section: its continuation token and the compact videos in its contents array,
 * which is required.
 */
fun parseVideoItems(renderer: JSONObject, nextPageInfo: YoutubeNextPageInfo): List<YoutubeVideoInfo> {
    // Cleared first so that a section with no nextContinuationData leaves both fields empty rather
    // than holding the previous page's token.
    nextPageInfo.continuation = ""
    nextPageInfo.clickTrackingParams = ""

    // Only the first entry carrying nextContinuationData is used; entries that aren't objects or
    // lack it are skipped.
    renderer.optJSONArray("continuations")?.let {
        for (i in 0 until it.length()) {
            val nextContinuationData =
                it.optJSONObject(i)?.optJSONObject("nextContinuationData") ?: continue
            nextPageInfo.continuation = nextContinuationData.getString("continuation")
            nextPageInfo.clickTrackingParams = nextContinuationData.getString("clickTrackingParams")
            break
        }
    }

    return renderer.getJSONArray("contents").run {
        buildList {
            repeat(length()) { index ->
                val itemRenderer = getJSONObject(index)

                // Items without a compactVideoRenderer are dropped without adding anything.
                val video = itemRenderer.optJSONObject("compactVideoRenderer") ?: return@repeat

                // Upcoming events and renderers without lengthText become null and are filtered
                // out after the list is built, so only videos with a length are returned. For
                // those videos, viewCountText and publishedTimeText are required and throw if
                // absent.
                val youtubeVideoInfo = when {
                    video.has("upcomingEventData") -> null
                    video.has("lengthText") -> {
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
                        // Reference time for the relative publish text. With lastLoadTime 1000000,
                        // elapsedRealtime 5000 and loadCount 2000 it is 1000000 + 5000 - 2000 =
                        // 1003000. When lastLoadTime is 0 or negative, the device clock is used
                        // instead.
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

                add(youtubeVideoInfo)
            }
        }.filterNotNull().toMutableList()
    }
}

/**
 * Builds a channel's user info from the channel page HTML.
 * In debug mode the page and its extracted JSON are written to files and their paths logged.
 */
@Throws(Exception::class)
fun parseChannel(html: String): YoutubeUserInfo {
    if (AppCore.debugMode) {
        AppLog.debugLog.run {
            this["home.html"].let {
                it.writeText(html)
                log("YoutubeVideoParser", it.absolutePath)
            }
        }
    }
    val jsonData = extractInitialData(html)
    // Only an empty result is rejected here; text that isn't valid JSON fails in the JSONObject
    // constructor below.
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
    // The channel header must be a c4TabbedHeaderRenderer; other header types throw JSONException.
    val renderer = header.getJSONObject("c4TabbedHeaderRenderer")
    val user = YoutubeUserInfo(renderer.getString("channelId")).apply {
        name = renderer.getString("title")
    }
    renderer.getJSONObject("avatar").getJSONArray("thumbnails").apply {
        // The last thumbnail is taken as the photo. An empty thumbnails array makes the index -1
        // and throws.
        user.photo = getJSONObject(length() - 1).getString("url")
    }
    // subscribeButton itself is required. When it holds subscribeButtonRenderer, its count text is
    // read as simpleText or else as the first run. Otherwise the first run of the header's own
    // subscriberCountText is used, and with neither the count text is empty.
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
    user.subscribeCount = parseSubscribeCount(subscribeCount)
    jsonObject.getJSONObject("metadata").getJSONObject("channelMetadataRenderer").run {
        // The metadata title replaces the header title set above. The metadata avatar's last
        // thumbnail becomes hdPhoto, kept separate from the header photo.
        user.name = getString("title")
        user.introduction = getString("description")
        getJSONObject("avatar").getJSONArray("thumbnails").run {
            user.hdPhoto = getJSONObject(length() - 1).getString("url")
        }
    }
    val content = jsonObject.getJSONObject("contents")
    // Only the single-column layout is parsed. The two-column layout and any other shape end the
    // parse with JSONException.
    when {
        content.optJSONObject("singleColumnBrowseResultsRenderer") != null -> {
            collectVideoTabItems(content.getJSONObject("singleColumnBrowseResultsRenderer"), user)
            // Tracking params are read from the page root after the videos, so the continuation
            // token from the video tab and the version and checksum end up in the same
            // nextPageInfo.
            parseTrackingParams(jsonObject, user.nextPageInfo)
        }
        content.optJSONObject("twoColumnBrowseResultsRenderer") != null -> {
            throw JSONException("Two column format not supported")
        }
        else -> {
            throw JSONException("not found any ColumnBrowseResultsRenderer")
        }
    }
    return user
}

// Finds the video with the given id in a search results page and builds its details.
fun parseVideo(html: String, targetVideoId: String): YoutubeVideoInfo? {
    if (AppCore.debugMode) {
        AppLog.debugLog.let { l ->
            val file = l.getLogFile("search.html")
            file.writeText(html)
            l.debug("YoutubeVideoParser", "${file.absolutePath}")
        }
    }
    val jsonData = extractInitialData(html)
    // Unlike parseChannel, a page without data is logged and answered with null rather than an
    // exception.
    if (jsonData.isEmpty()) {
        AppLog.debugLog.warn("YoutubeVideoParser", "jsonData not found")
        return null
    }
    if (AppCore.debugMode) {
        AppLog.debugLog.let { l ->
            val file = l.getLogFile("search_video.json")
            file.writeText(jsonData)
            l.debug("YoutubeVideoParser", "${file.absolutePath}")
        }
    }
    val json = JSONObject(jsonData)
    val sectionContents = json.getJSONObject("contents")
        .getJSONObject("sectionListRenderer")
        .getJSONArray("contents")

    // Sections that aren't objects or lack itemSectionRenderer contents are skipped, with a
    // console line.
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
            // Non-compact renderers are skipped. videoId is required on every compact one,
            // including those that don't match.
            val videoRenderer = content?.optJSONObject("compactVideoRenderer") ?: continue
            val videoId = videoRenderer.getString("videoId")

            if (videoId != targetVideoId) continue // 👈 Only process if matches

            val thumbnailUrl = getThumbnailUrl(videoRenderer)
            val title = getVideoTitle(videoRenderer)
            // lengthText and publishedTimeText are required for the matching video and throw if
            // absent, while a missing view count reads as empty text.
            val durationLabel = videoRenderer.getJSONObject("lengthText")
                .getJSONArray("runs")
                .getJSONObject(0)
                .getString("text")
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
            // This is the same reference time as in parseVideoItems, summed in a different order:
            // elapsedRealtime + (lastLoadTime - loadCount).
            val timeNow = if (loadedAt > 0L) {
                SystemClock.elapsedRealtime() + (loadedAt - loadCount)
            } else {
                System.currentTimeMillis()
            }
            val publishedTime = parsePublishedTime(timeNow, publishedTimeText)
            val viewCount = parseViewCount(viewCountText)

            // Returns at the first match, so later duplicates of the id are never read; the null
            // below means no compact renderer had the id.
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

/**
 * Appends the videos of the channel's videos tab to userInfo and refreshes its continuation. A tab
 * is chosen when its endpoint URL ends in /videos, and the first such tab decides the outcome.
 */
fun collectVideoTabItems(browseJson: JSONObject, userInfo: YoutubeUserInfo) {
  val tabs = browseJson.getJSONArray("tabs")

  lForEach@ for (i in 0 until tabs.length()) {
    val tabRenderer = tabs.getJSONObject(i).getJSONObject("tabRenderer")
    val url = tabRenderer
      .getJSONObject("endpoint")
      .getJSONObject("commandMetadata")
      .getJSONObject("webCommandMetadata")
      .getString("url")
    if (!url.endsWith("/videos")) {
      continue@lForEach
    }
    val sectionListRendererContents = tabRenderer
      .getJSONObject("content")
      .getJSONObject("sectionListRenderer")
      .getJSONArray("contents")
    lFor@ for (j in 0 until sectionListRendererContents.length()) {
      // Entries that are not objects or have no itemSectionRenderer are skipped.
      val itemSectionRenderer = sectionListRendererContents.optJSONObject(j)
        ?.optJSONObject("itemSectionRenderer") ?: continue@lFor
      userInfo.videos += parseVideoItems(itemSectionRenderer, userInfo.nextPageInfo)
      // Only the first item section of the tab is read.
      return
    }
    // Reached when the first videos tab has no item section; later tabs are not tried.
    throw JSONException("not found itemSectionRenderer in video tab.")
  }
  // Reached only when no tab's URL ends with /videos, including when the tabs array is empty.
  throw JSONException("video tab not found.")
}

/**
 * Builds the owner of a watch page together with that video. The first
 * slimVideoMetadataSectionRenderer with a contents array decides the result; without one the
 * function throws.
 */
fun parseVideoInfo(html: String): YoutubeUserInfo {
    if (AppCore.debugMode) {
        val pageFile = AppLog.createFile("video.html")
        pageFile.writeText(html)
        AppLog.log("YoutubeVideoParser", pageFile.absolutePath)
    }
    // An empty result is accepted here; it only makes the live check below fall back to false.
    val playerResponseStr = extractPlayerResponse(html)
    val jsonData = extractInitialData(html)
    if (jsonData.isEmpty()) throw Exception("jsonData not found")
    if (AppCore.debugMode) {
        val jsonFile = AppLog.createFile("video.json")
        jsonFile.writeText(jsonData)
        AppLog.log("YoutubeVideoParser", jsonFile.absolutePath)
    }

    // Holds the watch-next result list from the initial data. The player response text is parsed
    // only later, for the live flag.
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
        val videoId = contentList.getString("videoId")
        val contentsVideo = contentList.optJSONArray("contents") ?: continue

        var channelId = ""
        var channelThumbnail = ""
        var channelName = ""
        var title = ""
        var publishTime = ""
        var viewCount = ""
        var subscriberCount = ""
        // Fields are overwritten by each matching entry, so later renderers of the same kind win;
        // a field stays empty when its renderer is absent.
        for (j in 0 until contentsVideo.length()) {
            contentsVideo.optJSONObject(j)?.optJSONObject("slimVideoInformationRenderer")?.apply {
                title = getJSONObject("title").getJSONArray("runs")
                    .getJSONObject(0).getString("text")
                // In expandedSubtitle the first run is read as the view count and the third as the
                // publish time; missing runs give empty strings.
                viewCount = optJSONObject("expandedSubtitle")?.optJSONArray("runs")
                    ?.optJSONObject(0)?.optString("text").orEmpty()
                publishTime = optJSONObject("expandedSubtitle")?.optJSONArray("runs")
                    ?.optJSONObject(2)?.optString("text").orEmpty()
            }
            contentsVideo.optJSONObject(j)?.optJSONObject("slimOwnerRenderer")?.apply {
                val thumbnails = getJSONObject("thumbnail").getJSONArray("thumbnails")
                channelThumbnail = thumbnails.getJSONObject(thumbnails.length() - 1).getString("url")
                channelName = getJSONObject("title").getJSONArray("runs")
                    .getJSONObject(0).getString("text")
                subscriberCount = optJSONObject("expandedSubtitle")?.optJSONArray("runs")
                    ?.optJSONObject(0)?.optString("text").orEmpty()
                val channelUrl = optJSONObject("navigationEndpoint")?.optJSONObject("commandMetadata")
                    ?.optJSONObject("webCommandMetadata")?.optString("url").orEmpty()
                // A URL such as /channel/ABC yields ABC; any URL not starting with /channel/ gives
                // an empty id.
                channelId = if (channelUrl.startsWith("/channel/")) channelUrl.replace("/channel/", "") else ""
            }
        }

        val subscribeCount = parseSubscribeCount(subscriberCount)
        return YoutubeUserInfo(
            channelId = channelId,
            name = channelName,
            photo = channelThumbnail,
            hdPhoto = channelThumbnail,
            subscribeCount = subscribeCount,
        ).apply {
            // Empty or malformed player response text, or a missing videoDetails, makes the parse
            // throw, and the video then counts as not live.
            val isLive = try {
                JSONObject(playerResponseStr).getJSONObject("videoDetails").optBoolean("isLive")
            } catch (_: Exception) {
                false
            }
            // Live videos are left out, so the returned user then has no video. Otherwise one
            // entry is added with an empty thumbnail and length 0, since neither is read from this
            // page.
            if (!isLive) {
                // Server-synced time when available, otherwise the device clock
                val serverTime = YoutubeLoader.lastLoadTime
                val now = if (serverTime > 0L) {
                    SystemClock.elapsedRealtime() + serverTime - YoutubeLoader.loadCount
                } else {
                    System.currentTimeMillis()
                }
                videos.add(
                    YoutubeVideoInfo(
                        videoId = videoId,
                        thumbnail = "",
                        title = title,
                        length = 0,
                        publishedTime = parsePublishedTime(now, publishTime),
                        viewCount = parseViewCount(viewCount)
                    )
                )
            }
        }
    }

    throw JSONException("not found video info")
}

/**
 * Digit value for hex parsing: 0-9 give 0-9, and letters of either case give 10 upward, so b gives
 * 11 and F gives 15. Any other code is returned unchanged.
 */
fun digitValue(c: Int): Int = when (c) {
    in '0'.code..'9'.code -> c - '0'.code
    in 'A'.code..'Z'.code -> c - 'A'.code + 10
    in 'a'.code..'z'.code -> c - 'a'.code + 10
    else -> c
}

// The JSON object that opens at [start], up to its matching brace; braces inside strings don't
// count. Empty when the object is not closed.
private fun jsonObjectAt(text: String, start: Int): String {
    // Depth counts only braces outside strings. Inside a string a backslash skips the next
    // character, so an escaped quote doesn't end the string. For x = {"a":"}"} starting at the
    // first brace, the quoted } is ignored and the final } brings depth back to 0, returning the
    // whole object.
    var depth = 0
    var inString = false
    var i = start
    while (i < text.length) {
        val c = text[i]
        if (inString) {
            if (c == '\\') i++ else if (c == '"') inString = false
        } else if (c == '"') {
            inString = true
        } else if (c == '{') {
            depth++
        } else if (c == '}' && --depth == 0) {
            return text.substring(start, i + 1)
        }
        i++
    }
    return ""
}

// The last (largest) of a renderer's thumbnails.
fun getThumbnailUrl(renderer: JSONObject): String {
    val thumbnails = renderer.getJSONObject("thumbnail").getJSONArray("thumbnails")
    // thumbnail and thumbnails are required keys, and an empty array gives index -1 and throws.
    return thumbnails.getJSONObject(thumbnails.length() - 1).getString("url")
}

// A renderer's title, given either as runs or as simpleText.
fun getVideoTitle(renderer: JSONObject): String {
    val title = renderer.getJSONObject("title")
    // The first run's text is preferred. simpleText is read only when runs is absent or its first
    // entry isn't an object, and then it must exist.
    return title.optJSONArray("runs")?.optJSONObject(0)?.optString("text") ?: title.getString("simpleText")
}

// Throws when a page of the site (HTML, not JSON data) carries no ytcfg or initial data: the data
// it should hold is missing.
fun hasNoYoutubePlayerConfig(html: String, nextPageInfo: YoutubeNextPageInfo) {
    // Leading whitespace is ignored. Text that doesn't start with <, such as a JSON response,
    // always passes.
    val page = html.trimStart()
    if (page.startsWith("<") && !page.contains("ytcfg") && !page.contains("ytInitial")) {
        throw Exception("no youtube player config")
    }
}

// Throws when the site answered with its robot check (a captcha for "unusual traffic").
fun isRobotCheckPage(html: String, nextPageInfo: YoutubeNextPageInfo) {
    // Both checks are plain, case-sensitive substring searches anywhere in the text.
    if (html.contains("g-recaptcha") || html.contains("detected unusual traffic")) {
        throw Exception("robot check page")
    }
}

// Throws when the site refused the request as automated queries (spam), without a captcha.
fun isSpamCheckPage(html: String, nextPageInfo: YoutubeNextPageInfo) {
    // Like the robot check, a single case-sensitive substring anywhere in the text is enough to
    // throw.
    if (html.contains("sending automated queries")) {
        throw Exception("spam check page")
    }
}
