/*
 * On click, flips the main password field's visibility via togglePasswordVisibility and saves the
 * returned value to passwordVisible. The password toggle's selected state is then set to match.
 */
package app.login.listeners

import android.view.View
import com.welreno.youberup.databinding.ActivityRegisterBinding
import com.welreno.youberup.login.RegisterActivity

class RegisterPasswordVisibilityListener(
    val activity: RegisterActivity,
    val binding: ActivityRegisterBinding
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.passwordVisible = activity.togglePasswordVisibility(binding.etPassword, activity.passwordVisible)
        binding.passwordToggle.isSelected = activity.passwordVisible
    }
}
