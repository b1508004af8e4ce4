/*
 * Adapts two lambdas to the network result listener. A result goes to the success lambda, and an
 * error goes to the error lambda unless its type is "bad_token".
 */
package app.base

import android.content.Intent
import app.analytics.Analytics
import app.net.callback.ResultCallback as ResultListener
import com.welreno.youberup.YouberUp
import com.welreno.youberup.login.BadTokenTipActivity

internal class ResultCallback<Result>(
    private val successCallback: (Result) -> Unit,
    private val errorCallback: (String,String) -> Unit
) : ResultListener<Result> {
    override fun onResult(result: Result) {
        successCallback(result)
    }

    override fun onError(errorType: String, errorMsg: String) {
        // A bad token opens the tip activity from the application context, which requires
        // NEW_TASK. It then logs the event and skips errorCallback.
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
