/*
 * On click, flips the confirm-password field's visibility through the activity's
 * togglePasswordVisibility and stores the returned value as confirmPasswordVisible. The confirm
 * toggle is then marked selected to match.
 */
package app.login.listeners

import android.view.View
import com.welreno.youberup.databinding.ActivityRegisterBinding
import com.welreno.youberup.login.RegisterActivity

class RegisterConfirmVisibilityListener(
    val activity: RegisterActivity,
    val binding: ActivityRegisterBinding
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.confirmPasswordVisible = activity.togglePasswordVisibility(binding.etPasswordConfirm, activity.confirmPasswordVisible)
        binding.passwordConfirmToggle.isSelected = activity.confirmPasswordVisible
    }
}
