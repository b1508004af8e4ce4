/*
 * Fills one recommended-app row: sets the title, loads the icon through Glide with a placeholder
 * shown until it arrives, and attaches a click listener for that app.
 */
package app.rating

import android.widget.ImageView
import app.cache.db.RecommendApp
import app.rating.adapter.RateItemViewHolder
import com.bumptech.glide.Glide
import com.welreno.youberup.R

internal class RecommendItemBinder(private val sidebar: SidebarController) : (RateItemViewHolder, RecommendApp, Int) -> Unit {
    override fun invoke(holder: RateItemViewHolder, data: RecommendApp, position: Int) {
        holder.setTextById(R.id.item_title,data.appName)
        Glide.with(holder.itemView.context)
                .load(data.appIcon)
                .placeholder(R.mipmap.icon_youbeup_logo)
                .into(holder.itemView.findViewById<ImageView>(R.id.icon))
        // A fresh listener on every bind keeps a recycled row acting on the item it now shows.
        holder.itemView.setOnClickListener(SidebarAppClickListener(sidebar, data))
    }
}
