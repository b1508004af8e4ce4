/*
 * Gives AppAdapter its own row holder type while reusing TextViewHolder unchanged.
 */
package app.setting.adapter

import android.view.View
import app.ui.recycler.TextViewHolder

class AppViewHolder(itemView: View) : TextViewHolder(itemView)
