/*
 * Runs the register screen's resend countdown inside a suspend function and then restores the
 * resend button. The countdown value lives on the activity, so it is shared state that this loop
 * decrements.
 */
package app.login.listeners

import com.welreno.youberup.R
import com.welreno.youberup.login.RegisterActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ResendCountdown(private val activity: RegisterActivity) {
    // Ticks once every 1.2 s until the countdown reaches zero, then re-enables the resend button.
    suspend fun run() {
        // If the counter is already zero or negative, the loop is skipped and the button is
        // re-enabled at once.
        if (activity.countdownStart > 0) {
            while (true) {
                delay(1200L)
                // The decrement runs on the caller's dispatcher, and only the view updates switch
                // to Main. Example: starting at 3, the label shows 2, then 1, then 0 over about
                // 3.6 s, and then shows the resend text.
                activity.countdownStart--
                withContext(Dispatchers.Main) {
                    activity.binding.fourthText.text = activity.countdownStart.toString()
                    activity.binding.fourthText.isEnabled = false
                }

                if (activity.countdownStart <= 0) break
            }
        }
        withContext(Dispatchers.Main) {
            activity.binding.fourthText.text = activity.getString(R.string.resend)
            activity.binding.fourthText.isEnabled = true
        }
    }
}
