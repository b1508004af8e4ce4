/*
 * On any click, finishes the held ForgetPasswordActivity so the screen closes; the clicked view is
 * ignored.
 */
package app.login.listeners

import android.view.View
import com.welreno.youberup.login.ForgetPasswordActivity

class ForgetPasswordCloseListener(
    val activity: ForgetPasswordActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
