/*
 * Gives rating list rows a holder type of their own that reuses TextViewHolder.
 */
package app.rating.adapter

import android.view.View
import app.ui.recycler.TextViewHolder

internal class RateItemViewHolder(itemView: View) : TextViewHolder(itemView)
