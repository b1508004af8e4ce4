/*
 * Shows one channel's videos as rows and, when the channel info reports a continuation, adds a
 * footer row after them. Clicks on a video row are passed to the optional listener with the row's
 * position. A footer click passes the whole channel info so more can be loaded. Without a
 * listener, clicks do nothing.
 */
package app.product.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.youtube.model.YoutubeUserInfo
import app.share.NumberFormatter
import com.bumptech.glide.Glide
import com.welreno.youberup.R
import com.welreno.youberup.databinding.ItemFootLayoutBinding
import com.welreno.youberup.databinding.YoutubeVideoItemViewBinding

class VideoListAdapter(var context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null means the list has no items. Because the item count is derived from this value,
     * replacing it needs a notify call.
     */
    var videoList: YoutubeUserInfo? = null
    var listener: VideoItemListener? = null

    override fun getItemCount(): Int {
        if (this.videoList == null)
            return 0
        // For example, 10 videos with a continuation give 11 items, and position 10 is the footer.
        val size: Int = videoList!!.videos.size
        // One extra footer item when another page can be loaded
        return if (videoList!!.nextPageInfo.hasContinuation()) size + 1 else size
    }

    override fun getItemViewType(position: Int): Int {
        val hasNextPage: Boolean = videoList != null && videoList!!.nextPageInfo != null && videoList!!.nextPageInfo.hasContinuation()
        // Type 2 marks the footer, which appears only at the last position and only when a next
        // page exists. Every other row is type 1.
        return if (hasNextPage && position == itemCount - 1) {
            2
        } else 1
    }

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is FootViewHolder) {
            viewHolder.binding.rootView.setOnClickListener {
                // The footer hands back the whole channel info rather than a position.
                listener?.onLoadMore(videoList!!)
            }
        } else {
            val videoViewHolder = viewHolder as VideoViewHolder
            // Only video rows reach this branch, and their positions lie within the videos list.
            val videoInfo = videoList!!.videos[position]
            Glide.with(context).load(videoInfo.thumbnail).into(videoViewHolder.binding.thumbnailView)

            videoViewHolder.binding.durationView.text = NumberFormatter.instance.formatDuration(videoInfo.length)
            videoViewHolder.binding.titleView.text = videoInfo.title
            // The upload line combines the channel name, or an empty name when it is null, with
            // the formatted view count.
            videoViewHolder.binding.channelView.text = context.getString(
                R.string.video_item_upload_info, videoList!!.name ?: "",
                NumberFormatter.instance.formatCount(videoInfo.viewCount)
            )

            viewHolder.itemView.setOnClickListener {
                // This reports the position captured when the row was bound.
                listener?.onItemClick(viewHolder.itemView, position)
            }
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 1 builds a video row. Any other type, which in practice is 2, builds the footer.
        return if(viewType == 1) {
            val binding = YoutubeVideoItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            VideoViewHolder(binding)
        } else {
            val binding = ItemFootLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            FootViewHolder(binding)
        }
    }

    class VideoViewHolder(val binding: YoutubeVideoItemViewBinding) : RecyclerView.ViewHolder(binding.root)

    class FootViewHolder(val binding: ItemFootLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    interface VideoItemListener {
        fun onLoadMore(userInfo: YoutubeUserInfo)
        fun onItemClick(view: View, position: Int)
    }
}
