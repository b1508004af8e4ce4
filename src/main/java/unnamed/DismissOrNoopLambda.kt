/*
 * Dialog callback whose id picks the effect: id 0 leaves the dialog open, id 1 dismisses it, and
 * any other id throws NullPointerException.
 */
package unnamed

import android.app.Dialog
import kotlin.jvm.internal.Lambda

public class DismissOrNoopLambda(public val id: Int) : Lambda<Unit>(1), Function1<Dialog, Unit>  {
    override operator fun invoke(p1: Dialog) {
      if (id != 0) {
      if (id != 1) throw NullPointerException()
      p1.dismiss();
    }
    }

    companion object {
      @JvmField
      public val NOOP: DismissOrNoopLambda = DismissOrNoopLambda(0)

      @JvmField
      public val DISMISS: DismissOrNoopLambda = DismissOrNoopLambda(1)
    }
}
