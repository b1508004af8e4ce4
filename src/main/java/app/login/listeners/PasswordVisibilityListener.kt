/*
 * Toggles the login password field between masked and plain text on click.
 * activity.isPasswordVisible is the single flag, and its value is mirrored onto the logo image's
 * selected state.
 */
package app.login.listeners

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.welreno.youberup.databinding.ActivityLoginBinding
import com.welreno.youberup.login.LoginActivity

class PasswordVisibilityListener(
    val activity: LoginActivity,
    val binding: ActivityLoginBinding
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val editText = binding.passwordInput
        if (activity.isPasswordVisible) {
            activity.isPasswordVisible = false
            editText.transformationMethod = PasswordTransformationMethod.getInstance()
            // Swapping the transformation method can move the cursor, so both branches put it back
            // at the end of the text.
            editText.setSelection(editText.text.length)
        } else {
            activity.isPasswordVisible = true
            editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
            editText.setSelection(editText.text.length)
        }
        binding.logoImage.isSelected = activity.isPasswordVisible
    }
}
