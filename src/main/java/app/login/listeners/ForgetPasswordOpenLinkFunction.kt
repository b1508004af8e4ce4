/*
 * Invoking this takes the string returned by the coin repository's getSession() and, when it is
 * not empty, opens it as a URL in an external viewer through the application instance. The passed
 * view and the held activity are not used.
 */
package app.login.listeners

import android.content.Intent
import android.net.Uri
import android.view.View
import app.analytics.AppCore
import com.welreno.youberup.YouberUp
import com.welreno.youberup.login.ForgetPasswordActivity

class ForgetPasswordOpenLinkFunction(
    val activity: ForgetPasswordActivity
) : (View) -> Unit {
    override fun invoke(view: View) {
        val url: String = AppCore.getService().getCoinRepository().getSession()
        // An empty string skips the launch entirely.
        if (url.isNotEmpty()) {
            // Started from the application context, hence the new-task flag
            val intent = Intent(Intent.ACTION_VIEW)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.data = Uri.parse(url)
            // Failures, such as no app handling ACTION_VIEW for the URI, are caught and only
            // printed, so the click never throws.
            try {
                YouberUp.instance.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
