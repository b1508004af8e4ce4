package app.youtube

import app.youtube.model.YoutubeNextPageInfo
import app.youtube.model.YoutubeVideoInfo
import org.json.JSONObject

fun parseContinuation(
    jsonData: String,
    nextPageInfo: YoutubeNextPageInfo
): List<YoutubeVideoInfo> {
    val result = JSONObject(jsonData)
        .getJSONObject("response")

    // getJSONObject throws JSONException when a key is missing, so a response without these
    // objects fails here, before nextPageInfo is changed.
    val jsonObject = result
        .getJSONObject("continuationContents")
        .getJSONObject("itemSectionContinuation")

    val items = parseVideoItems(jsonObject, nextPageInfo)
    parseTrackingParams(result, nextPageInfo)
    return items
}

// Reads the client version and build checksum from the response's tracking parameters.
fun parseTrackingParams(jsonObject: JSONObject, nextPageInfo: YoutubeNextPageInfo) {
    val serviceTrackingParams = jsonObject.getJSONObject("responseContext")
        .getJSONArray("serviceTrackingParams")
    for (i in 0 until serviceTrackingParams.length()) {
        val serviceTrackingParamsObject = serviceTrackingParams.getJSONObject(i)
        val service = serviceTrackingParamsObject.getString("service")
        if (service == "CSI") {
            val params = serviceTrackingParamsObject.getJSONArray("params")
            for (j in 0 until params.length()) {
                val paramsObject = params.getJSONObject(j)
                // If several entries carry this key, the last one wins. Every entry needs a string
                // "key", or parsing throws.
                if (paramsObject.getString("key") == "cver") {
                    val cVer = paramsObject.getString("value")
                    nextPageInfo.cVersion = cVer
                    // Only a dotted version updates cName, to the text before the first dot ("1.5"
                    // gives "1"). Otherwise cName keeps its previous value.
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
