/*
 * Runs the launch screen. It logs notification and link opens, hands off to a main or login screen
 * that is already running, records the first open of each calendar day and spins the logo while it
 * waits. After a 450 ms delay it checks two permissions, and the permission result leads into
 * checkLoginState, which chooses the main screen, a new sign-in over the network or the login
 * screen. startLoginActivity and startMainActivity both pass on the notification type and link
 * flag, then finish this screen so it leaves the back stack.
 */
package com.welreno.youberup

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.SystemClock
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.analytics.Analytics
import app.analytics.AppCore
import app.base.LoginFailureHandler
import app.base.LoginScreenStarter
import app.base.LoginSuccessHandler
import app.base.ResultCallback
import app.config.UserAccountConfig
import app.crash.network.NetworkChecker
import app.dialog.MessageDialog
import app.share.DismissThenShare
import app.state.SharedState
import app.crash.thread.ui.MainThreadPoster
import app.fragment.ActionRunnable as PostedRunnable
import com.welreno.youberup.databinding.WelcomeActivityLayoutBinding
import com.welreno.youberup.login.LoginActivity
import com.welreno.youberup.main.MainActivity
import java.util.Calendar
import kotlin.math.abs

class WelcomeActivity : BaseVBAppCompatActivity<WelcomeActivityLayoutBinding>() {
    /**
     * -1 means the launch did not come from a notification; onCreate logs click events only for
     * the values 1 and 3.
     */
    private var notificationType = -1
    /**
     * True when the launch intent carried a URI whose host equals the package name.
     */
    private var launchFromUrlSchema: Boolean = false

    fun startLoginActivity() {
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtra("extra_notification_type", notificationType)
        intent.putExtra("launchFromURLSchema", launchFromUrlSchema)
        startActivity(intent)
        finish()
    }

    fun startMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("extra_notification_type", notificationType)
        intent.putExtra("launchFromURLSchema", launchFromUrlSchema)
        startActivity(intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs clear on the coin repository before any branch, so it happens even when this screen
        // only hands off and finishes.
        AppCore.service.coinRepository.clear()
        notificationType = intent.getIntExtra("extra_notification_type", -1)
        when (notificationType) {
            1 -> {
                Analytics.noop.logEvent("push_urgent_task_click")
            }
            3 -> {
                Analytics.noop.logEvent("push_task_complete_click")
            }
        }
        // When the application reports a live main screen, CLEAR_TOP brings that instance forward
        // with the notification type instead of stacking a second one; without a notification type
        // this screen simply closes.
        if (YouberUp.instance.containsActivity(MainActivity::class.java)) {
            if (notificationType != -1) {
                startActivity(Intent(this, MainActivity::class.java).apply {
                    putExtra("extra_notification_type", notificationType)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                })
            }
            finish()
            return
        }
        if (YouberUp.instance.containsActivity(LoginActivity::class.java)) {
            if (notificationType != -1) {
                startActivity(Intent(this, LoginActivity::class.java).apply {
                    putExtra("extra_notification_type", notificationType)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                })
            }
            finish()
            return
        }
        // Checked only after the hand-off branches, so a handed-off launch never sets or logs the
        // link flag.
        launchFromUrlSchema = intent.data?.host == packageName
        if (launchFromUrlSchema) Analytics.noop.logEvent("email_wake_open")
        // The pivot sits at the view's centre, 0.5 of its own width and height, and the logo makes
        // one full turn every 1500 ms, repeating without end.
        mViewContainer.logoView.startAnimation(RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f).apply {
            fillAfter = true
            duration = 1500
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
        })

        val config = UserAccountConfig.instance
        val now = System.currentTimeMillis()
        val dailyOpenTime = config.getLong("daily_open_time", 0)
        val dailyCal = Calendar.getInstance().apply { timeInMillis = dailyOpenTime }
        val hour = dailyCal[Calendar.HOUR_OF_DAY]
        val min = dailyCal[Calendar.MINUTE]
        val sec = dailyCal[Calendar.SECOND]
        val millSec = dailyCal[Calendar.MILLISECOND]

        // Computes the time left from the stored open moment to the next midnight. Example: a
        // stored time of 22:30:00.000 gives 3 600 000 + 1 740 000 + 59 000 + 1 000 = 5 400 000 ms,
        // so a new daily_open is logged only once now is at least 1.5 h later, past midnight.
        val millSecRemaining23 = (23 - hour) * 60 * 60 * 1000
        val millSecRemaining59min = (59 - min) * 60 * 1000
        val millSecRemaining59sec = (59 - sec) * 1000
        val millSecRemainingMsec = 1000 - millSec
        val millSecRemaining = millSecRemaining23 + millSecRemaining59min + millSecRemaining59sec + millSecRemainingMsec
        // A missing value reads as 0, so the very first launch always logs the event and stores
        // the time.
        if (dailyOpenTime == 0L) {
            Analytics.noop.logEvent("daily_open")
            config.putLong("daily_open_time", now)
        } else if (now - dailyOpenTime >= millSecRemaining) {
            Analytics.noop.logEvent("daily_open")
            config.putLong("daily_open_time", now)
        }
        // Runs 450 ms later on the main handler, and the logo keeps spinning in the meantime.
        MainThreadPoster.mainHandler.postDelayed(PostedRunnable {
            val permissions = arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val granted = LoginScreenStarter(this)
            // Goes on at once if any permission is already granted, otherwise explains or requests them
            if (permissions.any { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }) {
                granted.invoke()
            } else if (permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(this, it) }) {
                val dialog = MessageDialog(this)
                dialog.setTitleText(R.string.common_tip_title)
                dialog.setMessage(R.string.permission_tip)
                dialog.setRightButton(R.string.ok, DismissThenShare(this, permissions))
                dialog.show()
            } else {
                ActivityCompat.requestPermissions(this, permissions, 85)
            }
        }, 450)
    }

    /**
     * Ignores the request code and the grant results, so a denial still moves on to the login
     * check.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        checkLoginState()
    }

    /**
     * Chooses the next screen from the stored account state. A user who is not logged in goes to
     * the login screen; otherwise the stored times decide between reusing the saved account at
     * once and signing in again.
     */
    fun checkLoginState() {
        val config = UserAccountConfig.instance
        val isLogin = config.getBoolean("is_login")
        if (!isLogin) {
            startLoginActivity()
            return
        }
        val config2 = UserAccountConfig.instance
        val launchTime = config2.getLong("system_launch_time")
        val loginSystemCurrentTime = config2.getLong("login_current_time")
        val systemCurrentElapsedTime = SystemClock.elapsedRealtime()
        val currentTime = System.currentTimeMillis()
        val elapsedTime = systemCurrentElapsedTime - launchTime
        val diffTime = currentTime - loginSystemCurrentTime
        // Accepts the saved session only when the elapsed-realtime counter is past the stored
        // launch value and the wall-clock time since login_current_time differs from the elapsed
        // gap by at most 30 s. Example: an elapsed gap of 600 000 ms and a wall gap of 612 000 ms
        // differ by 12 000, so the main screen opens; a wall gap of 700 000 differs by 100 000 and
        // falls through.
        if (systemCurrentElapsedTime > launchTime && abs(diffTime - elapsedTime) <= 30000) {
            // The account's timestamp is set to the stored launch value before the account becomes
            // the shared current user.
            val userData = UserAccountConfig.instance.accountInfo.apply {
                timestamp = UserAccountConfig.instance.getLong("system_launch_time")
            }
            SharedState.current = userData
            startMainActivity()
        } else if (NetworkChecker.isConnected()) {
            val accountInfo = UserAccountConfig.instance.accountInfo
            AppCore.service.accountRepository.resetPassword(accountInfo.title, accountInfo.description,
                ResultCallback(LoginSuccessHandler(this), LoginFailureHandler(this)))
        } else {
            UserAccountConfig.instance.putBoolean("is_login", false)
            startLoginActivity()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
