/*
 * Binds task records into rows that show either a video thumbnail with its duration or a circular
 * user photo with a name, chosen by pageType, plus a title, a status text and a progress bar. A
 * video record with no thumbnail starts a lookup whose VideoInfoCallbackImpl writes the result
 * back into the record and the row. The row's tag holds the bound record so that callback can tell
 * when a holder has been reused for another record. The record's type picks the string resources,
 * and taskStatus picks the overlays, the text and the bar style.
 */
package app.product.adapter

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.billing.db.Record as TaskRecord
import app.youtube.YoutubeLoader
import app.coin.TaskType
import app.share.NumberFormatter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.welreno.youberup.R
import com.welreno.youberup.databinding.TaskListItemViewBinding

class TaskAdapter(var context: Context, var pageType: TaskType) :
    RecyclerView.Adapter<TaskAdapter.TaskViewHolder>() {

    /**
     * Rows read this list directly by position, so whoever changes it must notify the adapter to
     * keep counts and positions in step.
     */
    var dataList = ArrayList<TaskRecord>()

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        val videoItem = dataList[position]
        // VideoInfoCallbackImpl compares this tag with its captured record, so the tag is set
        // before any lookup starts.
        holder.itemView.tag = videoItem

        if (pageType == TaskType.TASK_LIST_VIEW || pageType == TaskType.TASK_LIST_LIKE) {
            holder.videoLayout.visibility = View.VISIBLE
            holder.photoLayout.visibility = View.GONE
            // A record with an empty thumbnail is looked up again on every bind until a callback
            // fills it in. Once it is filled, the stored values are shown without a lookup.
            if (videoItem.videoThumbnail.isEmpty()) {
                // Clearing cancels any load left over from the previous record on this reused
                // holder, so the old thumbnail is not shown while the new lookup runs.
                Glide.with(context).clear(holder.videoImg)
                holder.videoLength.text = ""
                // The thumbnail is not known yet, so the video info is fetched first
                YoutubeLoader.searchVideo(
                    "https://www.youtube.com/watch?v=" + videoItem.videoId,
                    videoItem.videoId,
                    VideoInfoCallbackImpl(this, holder, videoItem)
                )
            } else {
                Glide.with(context).load(videoItem.videoThumbnail).into(holder.videoImg)
                holder.videoLength.text = NumberFormatter.instance.formatDuration(videoItem.videoLength)
            }
        } else {
            holder.videoLayout.visibility = View.GONE
            holder.photoLayout.visibility = View.VISIBLE
            Glide.with(context).load(videoItem.photoUrl).apply(RequestOptions.circleCropTransform()).into(holder.photoImg)
            holder.nameText.text = videoItem.userName
        }
        val type: Int = videoItem.type
        // Maps type 1, 2 and 3 to indexes 0, 1 and 2 of statusTextIds and progressTextIds. Any
        // other value, such as 0 or 7, falls back to index 0.
        val index = if (type - 1 in 0..2) type - 1 else 0
        // The task status decides the progress text, the overlays and the progress bar style
        when(videoItem.taskStatus) {
            1 -> {
                holder.exceptionLayout.visibility = View.GONE
                holder.label.visibility = View.GONE
                holder.progressDesc.text = context.getString(statusTextIds[index], videoItem.taskProgress.toString(), videoItem.taskQuantity.toString())
                holder.progressBar.progressDrawable = ContextCompat.getDrawable(context, R.drawable.task_progress_view_style)
            }
            2 -> {
                holder.exceptionLayout.visibility = View.GONE
                holder.label.visibility = View.VISIBLE
                // Only the quantity is passed here, and the string is parsed as HTML so that
                // markup in the resource is rendered.
                holder.progressDesc.text = Html.fromHtml(context.getString(progressTextIds[index], videoItem.taskQuantity.toString()))
                holder.progressBar.progressDrawable = ContextCompat.getDrawable(context, R.drawable.task_progress_view_style)
            }
            3 -> {
                holder.exceptionLayout.visibility = View.VISIBLE
                holder.label.visibility = View.VISIBLE
                holder.progressDesc.text = context.getString(statusTextIds[index], videoItem.taskProgress.toString(), videoItem.taskQuantity.toString())
                holder.progressBar.progressDrawable = ContextCompat.getDrawable(context, R.drawable.task_progress_view_failed_style)
            }
            else -> {
                holder.progressDesc.text = ""
                holder.exceptionLayout.visibility = View.GONE
                holder.label.visibility = View.GONE
                holder.progressBar.progressDrawable = ContextCompat.getDrawable(context, R.drawable.task_progress_view_style)
            }
        }
        // Status 2 always draws a full bar, whatever the counts. Other statuses show a
        // whole-number percentage, and a zero quantity is caught first to avoid dividing by zero.
        if (videoItem.taskStatus == 2) {
            holder.progressBar.progress = 100
        } else {
            if (videoItem.taskQuantity == 0) {
                holder.progressBar.progress = 0
            } else {
                // Integer division truncates: a progress of 2 with a quantity of 3 gives 200 / 3 =
                // 66.
                val progress = videoItem.taskProgress * 100 / videoItem.taskQuantity
                holder.progressBar.progress = progress
            }
        }
        holder.taskTitle.text = videoItem.videoTitle
        holder.itemView.setOnClickListener(TaskClickListener(this, holder, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
        val itemBinding = TaskListItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TaskViewHolder(itemBinding)
    }

    /**
     * The order must match the type mapping above. Index 0 serves type 1 and also any unknown
     * type.
     */
    val statusTextIds: List<Int> = listOf(R.string.photo_watch_task_process_status_text,
        R.string.video_watch_task_process_status_text,
        R.string.photo_like_task_process_status_text)

    val progressTextIds: List<Int> = listOf(R.string.photo_watch_task_finish_progress_text,
        R.string.video_watch_task_finish_progress_text,
        R.string.photo_like_task_finish_progress_text)

    /**
     * Holds both layouts because each bind shows one of them and hides the other.
     */
    class TaskViewHolder(binding: TaskListItemViewBinding) : RecyclerView.ViewHolder(binding.root) {
        val videoLayout: FrameLayout = binding.videoLayout
        val videoImg: ImageView = binding.videoImg
        val videoLength: TextView = binding.videoLength

        val photoLayout: LinearLayout = binding.photoLayout
        val photoImg: ImageView = binding.photoImg
        val nameText: TextView = binding.name

        val taskTitle: TextView = binding.taskTitle
        val progressDesc: TextView = binding.progressDesc
        val progressBar: ProgressBar = binding.progressBar
        val exceptionLayout: FrameLayout = binding.exceptionLayout
        val label: TextView = binding.label
    }
}
