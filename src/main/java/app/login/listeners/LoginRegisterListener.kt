/*
 * On click, opens RegisterActivity from the login activity with an explicit intent; the login
 * screen is not finished.
 */
package app.login.listeners

import android.content.Intent
import android.view.View
import com.welreno.youberup.login.LoginActivity
import com.welreno.youberup.login.RegisterActivity

class LoginRegisterListener(
    val activity: LoginActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, RegisterActivity::class.java))
    }
}
