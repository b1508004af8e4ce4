/*
 * Dialog callback that does nothing; it never calls dismiss, so the dialog stays open.
 */
package app.setting

import android.app.Dialog

object EmptyDialogLambda : (Dialog) -> Unit {
  override fun invoke(p1: Dialog) {
    // empty
  }
}
