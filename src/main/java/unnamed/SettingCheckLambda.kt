/*
 * Dialog callback for id 0 or 1 that ticks the SettingActivity's toggle and leaves the dialog
 * open. Other ids throw NullPointerException.
 */
package unnamed

import android.app.Dialog
import com.welreno.youberup.setting.SettingActivity
import kotlin.jvm.internal.Lambda

public class SettingCheckLambda(public val id: Int, public val model: Any?) : Lambda<Unit>(1), Function1<Dialog, Unit>  {
    override operator fun invoke(p1: Dialog) {
      if (id != 0 && id != 1) throw NullPointerException()
      (model as SettingActivity).requireBinding().toggle.setChecked(true);
    }
}
