/*
 * Adapts RecommendApp items into RateItemViewHolder rows, passing the layout and optional binder
 * lambda straight to the base list adapter.
 */
package app.rating.adapter

import android.content.Context
import android.view.View
import app.cache.db.RecommendApp
import app.ui.recycler.BaseListAdapter
import app.ui.recycler.TextViewHolder

internal class RateItemAdapter(context: Context, data: List<RecommendApp>, layoutRes: Int, binder: ((RateItemViewHolder, RecommendApp, Int) -> Unit)?)
    : BaseListAdapter<RecommendApp, RateItemViewHolder>(context, layoutRes, data, binder) {

    override fun createViewHolder(itemView: View?): RateItemViewHolder {
        return RateItemViewHolder(
            itemView!!
        )
    }

}
