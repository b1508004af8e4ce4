package app.web.js

import com.welreno.youberup.base.view.YoutubeView

/**
 * The answer of the script's videoIsPlay once the watch page is laid out. A video that didn't
 * start by itself is started with a tap in the middle of the video area ([heightPx] high, under
 * the page's hidden header).
 */
class VideoVisibilityCallback(private val view: YoutubeView, private val heightPx: Int) : (Boolean) -> Unit {
    override fun invoke(playing: Boolean) {
        if (!playing) view.tapPage(view.width / 2f, heightPx / 2f + view.mHeaderHeight)
    }
}
