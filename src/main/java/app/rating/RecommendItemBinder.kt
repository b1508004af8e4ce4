package app.rating

import android.widget.ImageView
import app.cache.db.RecommendApp
import app.rating.adapter.RateItemViewHolder
import com.welreno.youberup.R

class RecommendItemBinder(private val sidebar: SidebarController) : (RateItemViewHolder, RecommendApp, Int) -> Unit {
    override fun invoke(holder: RateItemViewHolder, data: RecommendApp, position: Int) {
        holder.setTextById(R.id.item_title,data.appName)
        b.c.a.b_2.d(holder.itemView.context)
                .m(data.appIcon)
                .i(R.mipmap.icon_youbeup_logo)
                .v(holder.itemView.findViewById<ImageView>(R.id.icon))
        holder.itemView.setOnClickListener(SidebarAppClickListener(sidebar, data))
    }
}
