/*
 * Sets the notification switch on the settings screen in code, so the toggle never flips itself.
 * On finger lift, turning it on takes effect at once: the flag is stored and KeepAliveService
 * starts. Turning it off first shows a confirm dialog. Only its OK button unchecks the toggle,
 * clears the stored flag, stops the service and sends the close-service action.
 */
package app.setting

import android.view.MotionEvent
import android.view.View
import app.base.KeepAliveService
import app.config.UserAccountConfig
import app.dialog.DialogCancelListener
import app.dialog.MessageDialog
import com.syretor.android.framework.message.SyretorMessageManager
import com.syretor.android.framework.services.SyretorCoreService
import com.welreno.youberup.databinding.ActivitySettingBinding
import com.welreno.youberup.setting.SettingActivity
import unnamed.SettingCheckLambda
import com.welreno.youberup.R

class NotifySwitchTouchListener(
  private val binding: ActivitySettingBinding,
  private val activity: SettingActivity) : View.OnTouchListener {

  override fun onTouch(view: View, event: MotionEvent): Boolean {
    if (event.actionMasked == MotionEvent.ACTION_UP) {
      if (binding.toggle.isChecked) {
        val dialog = MessageDialog(activity).apply {
          setMessage(activity.getString(R.string.content_notify_tip))
          setTitleText(R.string.common_tip_title)
          setLeftButton(R.string.cancel, SettingCheckLambda(0, activity))
          setOnCancelListener(DialogCancelListener(SettingCheckLambda(1, activity), this))
          setRightButton(R.string.ok) {
            it.dismiss()
            val binding = activity.requireBinding()
            binding.toggle.isChecked = false
            UserAccountConfig.getInstance().putBoolean("account_notify_key", false)
            SyretorCoreService.stopService(KeepAliveService::class.java)
            SyretorMessageManager.sendAction("com.syretor.android.message.event.ACTION_CLOSE_SERVICE")
          }
        }
        dialog.show()
      } else {
        binding.toggle.isChecked = true
        UserAccountConfig.getInstance().putBoolean("account_notify_key", true)
        SyretorCoreService.startService(KeepAliveService::class.java)
      }
    }
    // Returning true consumes every touch event, so isChecked changes only through the code above.
    return true
  }
}
