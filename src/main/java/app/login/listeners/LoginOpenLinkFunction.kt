/*
 * Invoking this takes the string from getSession() and, if it is not empty, launches an
 * ACTION_VIEW intent for it from the application instance, as the forgot-password link function
 * does.
 */
package app.login.listeners

import android.content.Intent
import android.net.Uri
import android.view.View
import app.analytics.AppCore
import com.welreno.youberup.YouberUp
import com.welreno.youberup.login.LoginActivity

class LoginOpenLinkFunction(
    val activity: LoginActivity
) : (View) -> Unit {
    override fun invoke(view: View) {
        val url: String = AppCore.getService().getCoinRepository().getSession()
        if (url.isNotEmpty()) {
            // Started from the application context, hence the new-task flag
            val intent = Intent(Intent.ACTION_VIEW)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.data = Uri.parse(url)
            // Any exception from the launch, such as no app for the URI, is caught and printed
            // rather than thrown.
            try {
                YouberUp.instance.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
