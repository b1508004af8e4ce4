/*
 * Click handler that opens the coin repository's session URL in whichever app handles ACTION_VIEW.
 * An empty string does nothing.
 */
package app.setting

import android.content.Intent
import android.net.Uri
import android.view.View
import app.analytics.AppCore
import com.welreno.youberup.YouberUp
import com.welreno.youberup.setting.AboutActivity

class OpenUrlLambda(
  private val activity: AboutActivity
) : Function1<View, Unit> {
  override fun invoke(p1: View) {
    val url = AppCore.getService().getCoinRepository().getSession()
    if (url. isNotEmpty()) {
      val i = Intent(Intent.ACTION_VIEW)
      // Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK.
      i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
      i.data = Uri.parse(url)
      try {
        YouberUp.context.startActivity(i);
      } catch (ex: Exception) {
        ex.printStackTrace();
      }
    }
  }
}
