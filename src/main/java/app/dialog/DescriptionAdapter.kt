/*
 * Shows a list of strings as numbered rows, one inflated adapter_update_desc_layout per entry.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welreno.youberup.R

class DescriptionAdapter(private val context: Context, private val list: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Adds the one-based index with no space: position 0 holding "Bug fixes" shows "1.Bug fixes".
     * The cast relies on onCreateViewHolder always returning DescriptionViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DescriptionViewHolder).descriptionView.setText("${position + 1}." + list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.adapter_update_desc_layout, parent, false)
        return DescriptionViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
