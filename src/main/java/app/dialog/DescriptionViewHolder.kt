/*
 * Holds the row's tvDesc text view, looked up once when the holder is created.
 */
package app.dialog

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welreno.youberup.R

class DescriptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val descriptionView: TextView = itemView.findViewById(R.id.tvDesc)
}
