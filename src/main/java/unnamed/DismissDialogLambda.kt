/*
 * Dialog callback that only dismisses the dialog it is given. Ids 0 to 3 behave the same, and any
 * other id throws NullPointerException.
 */
package unnamed

import android.app.Dialog
import kotlin.jvm.internal.Lambda

public class DismissDialogLambda(public val id: Int) : Lambda<Unit>(1), Function1<Dialog, Unit>  {
    override operator fun invoke(p1: Dialog) {
      if (id < 0 || id > 3) throw NullPointerException()
      p1.dismiss()
    }

    /**
     * Holds one shared instance for each valid id, so callers reuse them instead of allocating new
     * ones.
     */
    companion object {
      @JvmField
      public val FIRST: DismissDialogLambda = DismissDialogLambda(0)

      @JvmField
      public val SECOND: DismissDialogLambda = DismissDialogLambda(1)

      @JvmField
      public val THIRD: DismissDialogLambda = DismissDialogLambda(2)

      @JvmField
      public val FOURTH: DismissDialogLambda = DismissDialogLambda(3)
    }
}
