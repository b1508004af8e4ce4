/*
 * Generic RecyclerView adapter. Each row is inflated from one layout, wrapped by the subclass's
 * createViewHolder, and filled by the optional binder with the item and its position. items can be
 * replaced, but nothing here notifies the view, so callers must do that themselves.
 */
package app.ui.recycler

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

abstract class BaseListAdapter<T, VH : TextViewHolder>(
  protected val context: Context, layoutId: Int,
  list: List<T>, listener: ((VH, T, Int) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  @LayoutRes
  protected val itemLayoutRes: Int = layoutId
  var items: List<T> = list
  protected val binder: ((VH, T, Int) -> Unit)? = listener

  override fun getItemCount(): Int {
    return items.size
  }

  /**
   * 绑定 ViewHolder
   */
  @Suppress("UNCHECKED_CAST")
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // The unchecked cast holds because every holder comes from createViewHolder; with no binder,
    // rows stay as they were inflated.
    val vh = holder as VH
    if (binder != null) {
      binder!!.invoke(vh, items[position], position)
    }
  }

  /**
   * 创建 ViewHolder
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(context)
    val itemView = inflater.inflate(itemLayoutRes, parent, false)
    // create ViewHolder
    return createViewHolder(itemView)
  }

  abstract fun createViewHolder(itemView: View?): VH
}
