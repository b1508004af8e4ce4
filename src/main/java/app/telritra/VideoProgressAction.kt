/*
 * Handles a playback-time tick for DoTaskFragment, counting time from the first tick it sees. It
 * updates the countdown text and progress drawable, then sets videoState to 1 while
 * playTimeSeconds is not yet reached, or to 3 and calls finishTaskPlay once it is. While
 * videoState is 4 it only logs.
 */
package app.telritra

import android.view.View
import app.crash.log.AppLog
import app.share.NumberFormatter
import kotlin.math.floor

internal class VideoProgressAction(
    private val playTime: Double,
    private val owner: DoTaskFragment,
    private val totalDuration: Double,
) : Function0<Unit> {
    override fun invoke() {
        val pTime = floor(playTime).toInt()

        // The first tick stores its whole-second time as pendingVideoCount, and later ticks
        // measure from it; e.g. a first tick at 12.7 s gives base 12, so a tick at 42.3 s gives
        // pTime1 30.
        if (!owner.autoPlayPending) {
            owner.autoPlayPending = true
            owner.pendingVideoCount = pTime
            owner.videoLayout.secondFrame.visibility = View.GONE
            owner.videoLayout.firstFrame.visibility = View.GONE
            owner.videoLayout.thirdFrame.visibility = View.GONE
            owner.videoLayout.titleText.visibility = View.GONE
        }

        val pTime1 = pTime - owner.pendingVideoCount
        if (owner.videoState == 4) {
            AppLog.d("zx-DoViewTaskFragment", "videoPlayTimeCallback ->wait claim..." + playTime)
        } else {
            owner.displayedTime = Math.max(owner.playTimeSeconds - pTime1, 0)
            owner.actionLayout.firstText.text = NumberFormatter.formatDuration(owner.displayedTime)
            // The level is scaled to 0 to 10000 and capped: 30 of 60 seconds gives 5000, and 90 of
            // 60 gives 10000.
            val progress = Math.min((pTime1.toDouble() / owner.playTimeSeconds * 10000).toInt(), 10000)
            owner.progressDrawable?.level = progress

            AppLog.d("zx-DoViewTaskFragment",
                "videoPlayTimeCallback ->pTime1=" + pTime1 + ",progress=" + progress + ",total=" + totalDuration + ",videoState=" + owner.videoState)

            if (pTime1 < owner.playTimeSeconds) {
                owner.videoState = 1
            }

            if (pTime1.toLong() >= owner.playTimeSeconds) {
                owner.videoState = 3
                owner.finishTaskPlay(false)
            }
        }
    }
}
