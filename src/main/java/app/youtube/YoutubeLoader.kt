package app.youtube

import android.net.Uri
import android.util.Log
import app.analytics.AppCore
import app.net.ApiClient as AppApiClient
import app.crash.log.AppLog
import app.crash.log.LogWriter as FileLog
import app.crash.thread.ui.MainThreadPoster
import app.net.callback.ResultCallback
import app.youtube.model.YoutubeUserInfo
import app.youtube.model.YoutubeVideoInfo
import lib.http.get
import lib.http.headers
import lib.http.bodyString as toBodyText
import lib.http.onFailure
import lib.http.onSuccess
import common.ext.joinEntries
import java.util.TimeZone
import java.util.regex.Pattern
import unnamed.RegexParseLambda

/**
 * A single shared instance whose fields are read by every request builder below, so userAgent,
 * language and country should be set before any load call. Most outcomes reach callbacks through
 * MainThreadPoster, but the two URL checks in loadFirstPageVideos call the callback directly on
 * the caller's thread.
 */
object YoutubeLoader {

    /**
     * Sent as the user-agent header by getVideoInfo, loadFirstPageVideos, searchVideo and
     * loadNextPageVideos.
     */
    var userAgent = ""
    /**
     * Read only by loadNextPageVideos, where it is sent as the x-youtube-device header.
     */
    var desktopUserAgent = ""
    /**
     * Combined with country into accept-language; for example, language "ja" and country "JP" give
     * "ja-JP,ja;q=0.9,en;q=0.8".
     */
    var language = ""
    var country = ""
    var lastLoadTime = 0L
    var loadCount = 0L
    /**
     * Finds the video id in a watch, youtu.be or shorts link and fetches that video's mobile watch
     * page. The parsed user info goes through the local handler rather than straight to the
     * caller.
     */
    fun getVideoInfo(videoPlayPage:String, callback: ResultCallback<YoutubeUserInfo>){
        // 先頭の動画があれば検索して補完してから callback に渡す
        val handler = object : ResultCallback<YoutubeUserInfo> {
            override fun onError(errorType: String, errorMsg: String) {
                callback.onError(errorType, errorMsg)
            }

            override fun onResult(result: YoutubeUserInfo) {
                val video = result.videos.firstOrNull()
                if (video == null) {
                    callback.onResult(result)
                } else {
                    // The search builds its query key from the original page URL and passes the
                    // first video's id on to parseVideo.
                    searchVideo(videoPlayPage, video.videoId, VideoItemUpdateCallback(video, callback, result))
                }
            }
        }

        val re = "(http|https)://(youtu.be/|(.*?)youtube.com/(watch?|w/|shorts/))(.*?)"
        val matcher = Pattern.compile(re)
            .matcher(videoPlayPage)
        if(matcher.matches()){
            val uri = Uri.parse(videoPlayPage)
            // The v query parameter takes priority. For youtu.be/abc or shorts/abc there is no v,
            // so the last path segment "abc" is used instead.
            var videoId = uri.getQueryParameter("v")
            if(videoId.isNullOrEmpty()){
                videoId = uri.pathSegments.lastOrNull()
            }
            if(!videoId.isNullOrEmpty()) {
                val headers = HashMap<String, String>().apply {
                    put("accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.9")
                    put("accept-language", "${language}-${country},${language};q=0.9,en;q=0.8")
                    put("cache-control", "max-age=0")
                    put("sec-fetch-dest", "document")
                    put("sec-fetch-mode", "navigate")
                    put("sec-fetch-site", "none")
                    put("sec-fetch-user", "?1")
                    put("upgrade-insecure-requests", "1")
                    put("user-agent", userAgent)
                }
                // Both the failure and the success handler are given handler, not the caller's
                // callback, so the first-video search step sits between the parse and the caller.
                AppApiClient.get("https://m.youtube.com/watch?v=${videoId}")
                    .headers(headers)
                    .onFailure(VideoInfoFailureHandler(handler))
                    .onSuccess(VideoInfoCallback(handler))
                    .executeAsync()
            }else {
                val msg = "invalid video url: ${videoPlayPage}"
                val errorType = "invalid video url"
                val tag = "YoutubeLoader-getVideoInfo"
                val warnText = arrayOf("$errorType: $msg").joinToString(";")
                if (AppCore.debugMode) {
                    Log.w("api-$tag", warnText)
                }
                FileLog.write("[warn]api-$tag, $warnText")
                // The error is posted rather than called inline, so the caller receives it on the
                // main thread and never synchronously from inside getVideoInfo.
                MainThreadPoster.post {
                    handler.onError(errorType, msg)
                }
            }
        }else{
            val msg = "invalid video url: ${videoPlayPage}"
            val errorType = "invalid video url"
            val tag = "YoutubeLoader-loadFirstPageVideos"
            val warnText = arrayOf("$errorType: $msg").joinToString(";")
            if (AppCore.debugMode) {
                Log.w("api-$tag", warnText)
            }
            FileLog.write("[warn]api-$tag, $warnText")
            MainThreadPoster.post {
                handler.onError(errorType, msg)
            }
        }
    }

    /**
     * Fetches a channel's first list of videos from the mobile site and parses it with
     * parseChannel. It then copies paging tokens and response cookies into the result, which is
     * what loadNextPageVideos later sends for the following page.
     */
    fun loadFirstPageVideos(url: String, callback: ResultCallback<YoutubeUserInfo>) {
        val value = "https://(.*?)youtube.com/(user|c|channel)/(.*?)"
        val matcher = Pattern.compile(value).matcher(url)
        // Unlike the other error paths, this check and the one below call the callback
        // synchronously on the caller's thread.
        if (!matcher.matches()) {
            callback.onError("Invalid url", "Invalid url")
            return
        }
        val uri = Uri.parse(url)
        if (uri.pathSegments.size < 2) {
            callback.onError("Invalid url", "Invalid url")
            return
        }
        val userId = uri.pathSegments[0]
        val flag = uri.pathSegments[1]
        val mbUrl = "https://m.youtube.com/${userId}/${flag}/videos?view=0&flow=list"
        val headers = HashMap<String, String>().apply {
            put("accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.9")
            put("accept-language", "${language}-${country},${language};q=0.9,en;q=0.8")
            put("cache-control", "max-age=0")
            put("sec-fetch-dest", "document")
            put("sec-fetch-mode", "navigate")
            put("sec-fetch-site", "none")
            put("sec-fetch-user", "?1")
            put("upgrade-insecure-requests", "1")
            put("user-agent", userAgent)
        }
        AppLog.log.debug("YoutubeLoader", "loadFirstPageVideos: $mbUrl")
        AppApiClient.get(mbUrl)
            .headers(headers)
            .onFailure {
                // The response body becomes the error type and the response's string form becomes
                // the message passed to callback.onError.
                val body = it.toBodyText()
                val tag = "YoutubeLoader-loadFirstPageVideos-onFailure"
                AppLog.log.warn(tag, "body=$body, response=${it}")
                val response = it.toString()
                if (tag.isNotEmpty()) {
                    val warnText = arrayOf("$body: $response").joinToString(";")
                    if (AppCore.debugMode) {
                        Log.w("api-$tag", warnText)
                    }
                    FileLog.write("[warn]api-$tag, $warnText")
                }
                MainThreadPoster.post {
                    callback.onError(body, response)
                }
            }
            .onSuccess {
                val body = it.toBodyText()
                try {
                    // Any exception thrown by parseChannel or by the token and cookie steps below
                    // lands in the catch and is reported as "video data parse fail".
                    val videoInfo = parseChannel(body)
                    val html = body
                    val nextPageInfo = videoInfo.nextPageInfo
                    // Each token is stored only when its pattern matches and nextPageInfo is
                    // non-null. When a token is missing, whatever parseChannel put there stays in
                    // place.
                    Regex("\"appVersion\":\"(.*?)\"").find(html)?.groupValues?.get(1)
                        ?.let { appVersion -> nextPageInfo?.appVersion = appVersion }
                    Regex("\"eventId\":\"(.*?)\"").find(html)?.groupValues?.get(1)
                        ?.let { eventId -> nextPageInfo?.eventId = eventId }
                    // PAGE_CL, PAGE_BUILD_LABEL and STS, which the next page's request sends
                    for (id in 0..2) RegexParseLambda(id, html, nextPageInfo).invoke()
                    // The captured continuation is what loadNextPageVideos sends as the ctoken
                    // query parameter.
                    Regex("\"serializedShelfRenderer\":\\{\"continuations\":\\[\\{\"nextContinuationData\":\\{\"continuation\":\\\"(.*?)\\\"")
                        .find(html)?.groupValues?.get(1)
                        ?.let { continuation -> nextPageInfo?.continuation = continuation }
                    // set-cookie ヘッダーの name=value を cookies に保存する
                    it.headers()?.get("set-cookie")?.forEach { setCookieValue ->
                        if (setCookieValue.contains(";")) {
                            setCookieValue.split(";").first().trim().let {
                                if (it.contains("=")) {
                                    // The limit of 2 splits at the first '=' only, so "k=a=b"
                                    // stores key "k" with value "a=b".
                                    Regex("=").split(it, 2).let { kv ->
                                        videoInfo.cookies[kv[0]] = kv[1]
                                    }
                                }
                            }
                        }
                    }
                    // The result is posted only after the tokens and cookies have been copied into
                    // it, so loadNextPageVideos sees them.
                    MainThreadPoster.post {
                        callback.onResult(videoInfo)
                    }
                } catch (e: Exception) {
                    val tag = "YoutubeLoader-loadFirstPageVideos-onSuccess"
                    // The full stack trace goes to AppLog, while the file log and the callback get
                    // only the exception message, or an empty string when the message is null.
                    AppLog.log.warn(tag,"video data parse fail.e=${AppLog.log.stackTraceOf(e)}")
                    val message = e.message.orEmpty()
                    val warnText = arrayOf("video data parse fail: $message").joinToString(";")
                    if (AppCore.debugMode) {
                        Log.w("api-$tag", warnText)
                    }
                    FileLog.write("[warn]api-$tag, $warnText")
                    MainThreadPoster.post {
                        callback.onError("video data parse fail", message)
                    }
                }
            }
            .executeAsync()
    }

    /**
     * Searches the mobile results page using a key taken from the page URL, then asks parseVideo
     * for videoId's entry. A null from parseVideo is reported as an error, not passed on as a
     * result.
     */
    fun searchVideo(videoPlayPage: String, videoId: String, callback: ResultCallback<YoutubeVideoInfo>) {
        val uri = Uri.parse(videoPlayPage)
        var videoKey = uri.getQueryParameter("v")
        if (videoKey.isNullOrEmpty()) {
            videoKey = uri.lastPathSegment.orEmpty()
        }
        // When the key is empty, the error is posted to the main thread and no request is made.
        if (videoKey.isEmpty()) {
            val msg = "video parse fail: not found search key[${videoPlayPage}]"
            val tag = "YoutubeLoader-searchVideo-onFailure"
            AppLog.log.warn(tag, msg)
            val errorType = "not found search key"
            if (tag.isNotEmpty()) {
                val warnText = arrayOf("$errorType: $msg").joinToString(";")
                if (AppCore.debugMode) {
                    Log.w("api-$tag", warnText)
                }
                FileLog.write("[warn]api-$tag, $warnText")
            }
            MainThreadPoster.post {
                callback.onError(errorType, msg)
            }
            return
        }
        AppLog.log.debug("YoutubeLoader", "query key=${videoKey}")
        val headers = HashMap<String, String>().apply {
            put("accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.9")
            put("accept-language", "${language}-${country},${language};q=0.9,en;q=0.8")
            put("cache-control", "max-age=0")
            put("sec-fetch-dest", "document")
            put("sec-fetch-mode", "navigate")
            put("sec-fetch-site", "none")
            put("sec-fetch-user", "?1")
            put("upgrade-insecure-requests", "1")
            put("user-agent", userAgent)
        }

        // The key is inserted into the query string exactly as extracted.
        AppApiClient.get("https://m.youtube.com/results?search_query=${videoKey}")
            .headers(headers)
            .onFailure {
                val body = it.toBodyText()
                val tag = "YoutubeLoader-searchVideo-onFailure"
                AppLog.log.warn(tag, "body=$body, response=${it}")
                val response = it.toString()
                if (tag.isNotEmpty()) {
                    val warnText = arrayOf("$body: $response").joinToString(";")
                    if (AppCore.debugMode) {
                        Log.w("api-$tag", warnText)
                    }
                    FileLog.write("[warn]api-$tag, $warnText")
                }
                MainThreadPoster.post {
                    callback.onError(body, response)
                }
            }
            .onSuccess {
                val body = it.toBodyText()
                try {
                    val videoInfo = parseVideo(body, videoId)
                    // A null here means the page was parsed but held no entry for videoId. It is
                    // reported with the same text as both error type and message.
                    if (videoInfo == null) {
                        val msg = "not found video info"
                        val tag = "YoutubeLoader-searchVideo-onSuccess"
                        AppLog.log.error("YoutubeLoader-searchVideo-onSuccess: $msg")
                        if (tag.isNotEmpty()) {
                            val warnText = arrayOf("$msg: $msg").joinToString(";")
                            if (AppCore.debugMode) {
                                Log.w("api-$tag", warnText)
                            }
                            FileLog.write("[warn]api-$tag, $warnText")
                        }
                        MainThreadPoster.post {
                            callback.onError(msg, msg)
                        }
                    } else {
                        AppLog.log.info("YoutubeLoader-searchVideo-onSuccess: video=${videoInfo}")
                        MainThreadPoster.post {
                            callback.onResult(videoInfo)
                        }
                    }
                } catch (e: Exception) {
                    val tag = "YoutubeLoader-searchVideo-onSuccess"
                    AppLog.log.warn(tag,"video data parse fail.e=${AppLog.log.stackTraceOf(e)}")
                    val message = e.message.orEmpty()
                    if (tag.isNotEmpty()) {
                        val warnText = arrayOf("video data parse fail: $message").joinToString(";")
                        if (AppCore.debugMode) {
                            Log.w("api-$tag", warnText)
                        }
                        FileLog.write("[warn]api-$tag, $warnText")
                    }
                    MainThreadPoster.post {
                        callback.onError("video data parse fail", message)
                    }
                }
            }
            .executeAsync()
    }

    /**
     * Loads the channel's next page of videos into userInfo.videos. The callback gets how many
     * videos were added, on the main thread.
     */
    fun loadNextPageVideos(userInfo: YoutubeUserInfo, callback: ResultCallback<Int>) {
        // Every x-youtube header and the ctoken come from these tokens, so this call depends on
        // nextPageInfo having been filled, as loadFirstPageVideos does.
        val pageInfo = userInfo.nextPageInfo
        // Load the channel's next page of videos
        val referer = "https://m.youtube.com/channel/${userInfo.channelId}/"
        val headerMap = HashMap<String, String>()
        headerMap["accept"] = "*/*"
        headerMap["accept-language"] =
            "${language}-${country},${language};q=0.9,en;q=0.8"
        headerMap["sec-fetch-dest"] = "empty"
        headerMap["sec-fetch-mode"] = "cors"
        headerMap["sec-fetch-site"] = "same-origin"
        headerMap["user-agent"] = userAgent
        // The saved cookies are joined by joinEntries with "; " as the separator, and the
        // click-tracking token is appended as one more cookie,
        // ST-wbkphl=itct=<clickTrackingParams>.
        headerMap["cookie"] = userInfo.cookies.joinEntries("; ") + "; ST-wbkphl=itct=" + pageInfo.clickTrackingParams
        headerMap["referer"] = referer
        headerMap["x-spf-referer"] = referer
        headerMap["x-youtube-client-name"] = pageInfo.cName
        headerMap["x-youtube-client-version"] = pageInfo.cVersion
        headerMap["x-youtube-device"] = desktopUserAgent
        headerMap["x-youtube-page-cl"] = pageInfo.pageCl
        headerMap["x-youtube-page-label"] = pageInfo.pageLabel
        headerMap["x-youtube-sts"] = pageInfo.sts
        headerMap["x-youtube-variants-checksum"] = pageInfo.checksum
        // The device's default time zone id, for example "Asia/Tokyo", is sent as
        // x-youtube-time-zone.
        val timeZoneId = TimeZone.getDefault().id
        headerMap["x-youtube-time-zone"] = timeZoneId
        // The current offset is in milliseconds and includes daylight saving. For example, UTC+8
        // gives 28,800,000 / 1000 / 60 = 480 minutes.
        headerMap["x-youtube-utc-offset"] = (TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000 / 60).toString()
        AppApiClient.get("${referer}videos?ctoken=${pageInfo.continuation}&pbj=1")
            .headers(headerMap)
            .onFailure(NextPageFailureHandler(callback))
            .onSuccess(VideoParseSuccessHandler(pageInfo, callback, userInfo))
            .executeAsync()
    }

}
