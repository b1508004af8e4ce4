/*
 * String list adapter. BaseListAdapter does the binding with the given binder, and this class only
 * supplies AppViewHolder rows.
 */
package app.setting.adapter

import android.content.Context
import android.view.View
import app.ui.recycler.BaseListAdapter

class AppAdapter(
  context: Context,
  data: List<String>,
  layoutRes: Int,
  binder: (AppViewHolder, String, Int) -> Unit
) : BaseListAdapter<String, AppViewHolder>(context, layoutRes, data, binder) {
  override fun createViewHolder(itemView: View?) = AppViewHolder(itemView!!)
}
