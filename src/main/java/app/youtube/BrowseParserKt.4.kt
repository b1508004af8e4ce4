package app.youtube

import app.youtube.model.YoutubeUserInfo
import org.json.JSONException
import org.json.JSONObject

fun collectVideoTabItems(browseJson: JSONObject, userInfo: YoutubeUserInfo) {
  val tabs = browseJson.getJSONArray("tabs")

  lForEach@ for (i in 0 until tabs.length()) {
    val tabRenderer = tabs.getJSONObject(i).getJSONObject("tabRenderer")
    // Every tab checked must carry this URL path, or getJSONObject throws.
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
      // Only the first itemSectionRenderer of the first videos tab is added; later sections and
      // tabs are ignored.
      return
    }
    // A videos tab without an itemSectionRenderer fails here rather than trying later tabs.
    throw JSONException("not found itemSectionRenderer in video tab.")
  }
  throw JSONException("video tab not found.")
}
