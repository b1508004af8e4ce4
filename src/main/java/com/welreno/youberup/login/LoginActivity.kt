/*
 * Runs the sign-in screen and forwards to MainActivity with the notification type and URL-scheme
 * flag it was launched with. onCreate reads those two values from the launch intent, and
 * onNewIntent refreshes them. clearSearch copies them into the MainActivity intent and finishes
 * this screen. onCreate also styles the policy, forgot-password and version texts, prefills
 * through the controller, and attaches click and text listeners that receive this activity and its
 * binding. updateSubmitState is the shared rule for enabling the login button.
 */
package com.welreno.youberup.login

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.view.View
import app.dialog.LoadingDialog
import app.dialog.MessageDialog
import app.login.listeners.LoginDismissFunction
import app.login.listeners.LoginForgotPasswordListener
import app.login.listeners.LoginOpenLinkFunction
import app.login.listeners.LoginRegisterListener
import app.login.listeners.LoginSubmitListener
import app.core.common.login.LoginUsernameWatcher
import app.login.listeners.LoginWatcher
import app.login.listeners.PasswordVisibilityListener
import app.login.register.callbacks.BindListEvents
import app.login.register.callbacks.PrefillLastEmail
import app.login.register.span.ColoredClickSpan
import app.ui.list.ListSearchView
import lib.util.Validators
import com.welreno.youberup.BaseVBMVPAppCompatActivity
import com.welreno.youberup.R
import com.welreno.youberup.databinding.ActivityLoginBinding
import com.welreno.youberup.login.presenter.LoginPresenter
import com.welreno.youberup.main.MainActivity

class LoginActivity : BaseVBMVPAppCompatActivity<ActivityLoginBinding, LoginPresenter>(), ListSearchView {

    var isPasswordVisible = false
    /**
     * Sets the text in the username field and moves the cursor to its end, so typing continues
     * after it.
     */
    override fun showMessage(text: String) {
        runOnUi {
            requireBinding().usernameInput.apply {
                setText(text)
                setSelection(text.length)
            }
        }
    }

    var emails: List<String> = listOf()
    override fun clearSearch() {
        // Forwarding both values gives MainActivity the same launch context, and finish() then
        // takes the login screen off the back stack.
        startActivity(Intent(this, MainActivity::class.java).apply {
            putExtra("extra_notification_type", notificationType)
            putExtra("launchFromURLSchema", launchFromUrlSchema)
        })
        finish()
    }

    var loadingDialog: LoadingDialog? = null
    override fun showProgress() {
        // This only dismisses the current loading dialog, if one exists.
        runOnUi { loadingDialog?.dismiss() }
    }

    override fun showItemAt(messageId: Int) {
        runOnUi {
            val baseDialog = MessageDialog(this)
            baseDialog.setTitle(R.string.shared_warning)
            baseDialog.setRightButton(R.string.shared_ok, LoginDismissFunction)
            baseDialog.setMessage(messageId)
            baseDialog.show()
        }
    }

    override fun removeItemAt(messageId: Int) {
        runOnUi {
            // The stored reference is replaced each time, so showProgress dismisses the latest
            // dialog.
            loadingDialog = LoadingDialog(this);
            loadingDialog?.setMessage(messageId)
            loadingDialog?.show()
        }
    }

    override fun replaceList(list: List<String>) {
        emails = list
    }

    /**
     * -1 and false are the values kept when the launch intent lacks these extras.
     */
    var notificationType = -1
    var launchFromUrlSchema = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launchFromUrlSchema = intent.getBooleanExtra("launchFromURLSchema", false)
        notificationType = intent.getIntExtra("extra_notification_type", -1)
        controller.execute(BindListEvents)
        requireBinding().run {
            // set policy text
            titleText.run {
                val fullPolicyText = getString(R.string.agree_to_the_privacy_policy)
                val policyStart = fullPolicyText.lastIndexOf("%")
                val policyText = getString(R.string.agree_to_the_privacy_policy, getString(R.string.agree_to_the_privacy_policy_key))
                // Without LinkMovementMethod the clickable span would not receive taps.
                movementMethod = LinkMovementMethod.getInstance()

                val spannableStringBuilder = SpannableStringBuilder(policyText)
                spannableStringBuilder.setSpan(ColoredClickSpan("#ffffff", LoginOpenLinkFunction(this@LoginActivity)), policyStart, policyText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                // With INCLUSIVE_INCLUSIVE on both spans, text inserted later at either end would
                // also take the link and the underline.
                spannableStringBuilder.setSpan(UnderlineSpan(), policyStart, policyText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                setText(spannableStringBuilder)
            }
            // RegisterText
            registerText.run {
                val spannableStringBuilder = SpannableStringBuilder(getString(R.string.forgot_password))
                // The underline covers the whole string, from 0 to its length.
                spannableStringBuilder.setSpan(UnderlineSpan(), 0, getString(R.string.forgot_password).length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                setText(spannableStringBuilder)
            }
            // VersionText
            versionText.run {
                val spannableStringBuilder = SpannableStringBuilder(getString(R.string.version_info))
                spannableStringBuilder.setSpan(UnderlineSpan(), 0, getString(R.string.version_info).length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                setText(spannableStringBuilder)
            }
            // This runs before the text watchers below are attached, so any text it puts into the
            // inputs does not reach those watchers.
            controller.execute(PrefillLastEmail)
            // login button
            loginButton.setOnClickListener(LoginSubmitListener(this@LoginActivity, requireBinding()))
            // Forgot Password
            registerText.setOnClickListener(LoginForgotPasswordListener(this@LoginActivity))
            // Register Now
            versionText.setOnClickListener(LoginRegisterListener(this@LoginActivity))
            // Reverse Password
            logoImage.setOnClickListener(PasswordVisibilityListener(this@LoginActivity, requireBinding()))
            // main input layout listener
            usernameInput.addTextChangedListener(LoginUsernameWatcher(this@LoginActivity))
            // password input
            passwordInput.addTextChangedListener(LoginWatcher(this@LoginActivity, requireBinding()))
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.apply {
            // These values are refreshed when the running activity gets a new intent, so a later
            // clearSearch forwards the newest ones. A null intent keeps the old values.
            this@LoginActivity.notificationType = getIntExtra("extra_notification_type", -1)
            this@LoginActivity.launchFromUrlSchema = getBooleanExtra("launchFromURLSchema", false)
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
        /**
         * Returns the final enabled state. Empty input disables login and shows the
         * forgot-username hint; otherwise login is enabled per Validators.isValidEmail, and the invalid-email
         * hint shows only while that check fails.
         */
        @JvmStatic
        fun updateSubmitState(childLoginActivity: LoginActivity, s: String): Boolean = with(childLoginActivity.requireBinding()) {
            if (s.isEmpty()) {
                loginButton.isEnabled = false
                forgotPasswordText.visibility = View.VISIBLE
                forgotPasswordText.text = childLoginActivity.getString(R.string.forgot_username)
            } else {
                loginButton.isEnabled = Validators.isValidEmail(s)
                forgotPasswordText.visibility = if (loginButton.isEnabled) View.GONE else View.VISIBLE
                // The hint text is rewritten on every non-empty call, even while it is hidden, so
                // it is already correct when it shows again.
                forgotPasswordText.text = childLoginActivity.getString(R.string.invalid_email)
            }
            // The result is read back from the button rather than computed again, so the caller
            // gets exactly the state that was just applied.
            loginButton.isEnabled
        }
    }
}
