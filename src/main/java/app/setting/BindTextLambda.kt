/*
 * Row binder with the shape of AppAdapter's binder: it writes each list string into the
 * appItemText view and ignores the position.
 */
package app.setting

import app.setting.adapter.AppViewHolder
import com.welreno.youberup.R

object BindTextLambda : Function3<AppViewHolder, String, Int, Unit> {
  override fun invoke(p1: AppViewHolder, p2: String, p3: Int) {
    val holder = p1
    val data = p2
    holder.setTextById(R.id.appItemText, data)
  }
}
