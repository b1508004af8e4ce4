/*
 * Adds a helper that sets a child TextView's text by its id.
 */
package app.ui.recycler

import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

open class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
  fun setTextById(@IdRes id: Int, text: String) {
    try {
      // A missing id (null) and a view that is not a TextView both fail this cast and are rethrown
      // as ClassCastException.
      val tv = itemView.findViewById<View>(id) as TextView
      tv.text = text
    } catch (e: Exception) {
      throw ClassCastException("@IdRes id $id can not cast TextView  ~")
    }
  }

}
