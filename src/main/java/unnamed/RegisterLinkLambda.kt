/*
 * Click handler chosen by id: 1 finishes the RegisterActivity, 0 opens the coin repository's
 * session string as a link in a viewing activity, and any other id throws NullPointerException.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.view.View
import app.analytics.AppCore
import com.welreno.youberup.YouberUp
import com.welreno.youberup.login.RegisterActivity
import kotlin.jvm.internal.Lambda

public class RegisterLinkLambda(public val id: Int, public val model: Any?) : Lambda<Unit>(1), Function1<View, Unit>  {
    override operator fun invoke(p1: View) {
      if (id != 0) {
      if (id != 1) throw NullPointerException() else {
      (model as RegisterActivity).finish()
    }
    } else {
    val url:String = AppCore.getService().getCoinRepository().getSession();
      // Nothing opens when the session is empty. If starting the activity fails, only the stack
      // trace is printed.
      if (url.isNotEmpty()) {
          // 打开外链
          val intent:Intent = Intent(Intent.ACTION_VIEW);
          intent.setFlags(268435456);
          intent.setData(Uri.parse(url));
          try {
              val app = YouberUp.Companion;
              app.context.startActivity(intent);
          } catch (e:Exception) {
            e.printStackTrace();
          }
      }
    }
    }
}
