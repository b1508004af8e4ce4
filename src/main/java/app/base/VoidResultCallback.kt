/*
 * Routes the outcome of calls without a result. Completion runs the success lambda, and an error
 * reaches the error lambda unless its type is "bad_token".
 */
package app.base

import android.content.Intent
import app.analytics.Analytics
import app.net.callback.CompleteCallback as CompleteListener
import com.welreno.youberup.YouberUp
import com.welreno.youberup.login.BadTokenTipActivity

internal class CompleteCallback(
    private val successCallback: () -> Unit,
    private val errorCallback: (String,String) -> Unit
) : CompleteListener {
    override fun onComplete() {
        successCallback()
    }

    override fun onError(errorType: String, errorMsg: String) {
        // A bad token instead opens the tip activity as a new task from the application context
        // and logs the event. errorCallback is not called in that case.
        when(errorType) {
            "bad_token" -> {
                with(YouberUp.context) {
                    startActivity(Intent(YouberUp.context, BadTokenTipActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    })
                    Analytics.Providers.noop.logEvent("log_out_other_device")
                }
            }
            else -> {
                errorCallback(errorType, errorMsg)
            }
        }
    }
}
