/*
 * On click, finishes the held RegisterActivity, closing the registration screen.
 */
package app.login.listeners

import android.view.View
import com.welreno.youberup.login.RegisterActivity

class RegisterCloseListener(
    val activity: RegisterActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
