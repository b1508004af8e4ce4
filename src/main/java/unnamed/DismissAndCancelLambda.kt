/*
 * Dismisses the dialog for id 0 or 1, then resets the host DoTaskFragment's task with both flags
 * false.
 */
package unnamed

import android.app.Dialog
import app.telritra.DoTaskFragment
import kotlin.jvm.internal.Lambda

public class DismissAndCancelLambda(public val id: Int, public val host: Any?) : Lambda<Unit>(1), Function1<Dialog, Unit>  {
    override operator fun invoke(p1: Dialog) {
      if (id != 0 && id != 1) throw NullPointerException()
      p1.dismiss();
      (host as DoTaskFragment).resetTask(false, false);
    }
}
