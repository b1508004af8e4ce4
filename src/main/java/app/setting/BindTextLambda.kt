package app.setting

import app.setting.adapter.AppViewHolder

object BindTextLambda : Function3<AppViewHolder, String, Int, Unit> {
  override fun invoke(p1: AppViewHolder, p2: String, p3: Int) {
    val holder = p1
    val data = p2
    holder.setTextById(2131296863, data)
  }
}
