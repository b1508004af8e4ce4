/*
 * RecyclerView adapter for a list of YouTube users. Each row shows a circular avatar loaded by
 * Glide, the user's name and a formatted subscriber count. Taps on the row and on its delete icon
 * go to the listener along with the row position. The caller owns the contents of dataList and
 * decides what a click or delete does.
 */
package app.product.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.share.NumberFormatter
import app.youtube.model.YoutubeUserInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.welreno.youberup.R
import com.welreno.youberup.databinding.YoutubeUserItemViewBinding

class YoutubeUserAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Callers fill and change this list directly, and the adapter never notifies itself, so any
     * change needs a notify call from the caller.
     */
    val dataList: ArrayList<YoutubeUserInfo> = ArrayList()
    /**
     * While this is null, taps on a row or its delete icon do nothing.
     */
    var listener: OnItemActionListener? = null
    override fun getItemCount(): Int = dataList.size
    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder.
        holder as ViewHolder
        val userInfo = dataList[position]
        Glide.with(context).load(userInfo.photo).apply(RequestOptions.circleCropTransform()).into(holder.avatar)
        holder.nameText.text = userInfo.name
        holder.subCountText.text = context.getString(
            R.string.pattern_youtube_sub_count,
            NumberFormatter.instance.formatCount(userInfo.subscribeCount)
        )
        // The position is the one captured at bind time, not looked up again when the click
        // happens.
        holder.mainLayout.setOnClickListener {
            listener?.onItemClick(holder.mainLayout, position)
        }
        holder.deleteButton.setOnClickListener {
            listener?.onItemDelete(holder.deleteButton, position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding =
            YoutubeUserItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    class ViewHolder(binding: YoutubeUserItemViewBinding) : RecyclerView.ViewHolder(binding.root) {
        val mainLayout: LinearLayout = binding.main
        val avatar: ImageView = binding.accountImg
        val nameText: TextView = binding.name
        val subCountText: TextView = binding.subCount
        val deleteButton: ImageView = binding.itemDelete
    }

    /**
     * The callbacks receive the tapped view and the row position, and the implementer looks up the
     * item in dataList.
     */
    interface OnItemActionListener {
        fun onItemClick(parent: View, position: Int)
        fun onItemDelete(parent: View, position: Int)
    }
}
