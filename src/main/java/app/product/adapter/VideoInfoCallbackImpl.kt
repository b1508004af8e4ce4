/*
 * Receives the result of a video lookup started while a task row was being bound. It copies the
 * thumbnail and length into the task record and onto that row's views.
 */
package app.product.adapter

import android.app.Activity
import android.app.Application
import androidx.fragment.app.FragmentActivity
import app.crash.log.AppLog
import app.billing.db.Record as TaskRecord
import app.net.callback.ResultCallback
import app.youtube.model.YoutubeVideoInfo
import app.share.NumberFormatter
import com.bumptech.glide.Glide

class VideoInfoCallbackImpl(
    val adapter: TaskAdapter,
    val holder: TaskAdapter.TaskViewHolder,
    val videoItem: TaskRecord
) :
    ResultCallback<YoutubeVideoInfo> {
    /**
     * Failures are only logged. The row keeps its cleared image and empty duration until a later
     * bind tries again.
     */
    override fun onError(errorType: String, errorMsg: String) {
        AppLog.log("zx-YoutubeVideoAdapter", "updateVideoInfo error :$errorMsg")
    }

    override fun onResult(data: YoutubeVideoInfo) {
        val videoInfo = data
        AppLog.log("zx-YoutubeVideoAdapter", "updateVideoInfo success")
        val activity = adapter.context
        // Views are only updated while the context is alive and the holder still shows this task
        if (if (activity is Application) true else if (activity is FragmentActivity) !activity.isDestroyed else activity !is Activity || !activity.isDestroyed) {
            // When the holder now shows another record, nothing is written. This record then keeps
            // its empty thumbnail and is looked up again when it is next bound.
            if (holder.itemView.tag == videoItem) {
                videoItem.videoThumbnail = videoInfo.thumbnail
                videoItem.videoLength = videoInfo.length
                Glide.with(
                    adapter.context
                ).load(videoItem.videoThumbnail).into(holder.videoImg)
                holder.videoLength.text = NumberFormatter.instance.formatDuration(videoItem.videoLength)
            }
        }
    }
}
