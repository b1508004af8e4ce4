/*
 * Runs the forgot-password screen as the view of a presenter pair. Callers of the ListView methods
 * use them to show or hide a loading dialog, show a message in a tip dialog, store the email list,
 * or close the screen on an invalid request. onCreate binds the list observer through the
 * controller and builds the policy link text. It then wires the close button, email watcher and
 * submit listener, and each of them receives this activity. Dialog work in the callbacks goes
 * through runOnUi.
 */
package com.welreno.youberup.login

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.widget.Toast
import app.dialog.LoadingDialog
import app.dialog.MessageDialog
import app.login.listeners.ForgetPasswordCloseListener
import app.login.listeners.ForgetPasswordDismissFunction
import app.login.listeners.ForgetPasswordOpenLinkFunction
import app.login.listeners.ForgetPasswordSubmitListener
import app.login.listeners.ForgetPasswordWatcher
import app.login.register.callbacks.BindListObserver
import app.login.register.span.ColoredClickSpan
import app.ui.list.ListView
import com.welreno.youberup.BaseVBMVPAppCompatActivity
import com.welreno.youberup.R
import com.welreno.youberup.databinding.ActivityForgetPasswordBinding
import com.welreno.youberup.login.presenter.ForgotPwdPresenter

class ForgetPasswordActivity : BaseVBMVPAppCompatActivity<ActivityForgetPasswordBinding, ForgotPwdPresenter>(), ListView {

    var emails: List<String> = listOf()
    var loadingDialog: LoadingDialog? = null

    override fun showLoading() {
        // This only dismisses the dialog. It does nothing when no loading dialog has been created
        // yet.
        runOnUi { loadingDialog?.dismiss() }
    }

    override fun showItem(messageId: Int) {
        runOnUi {
            val baseDialog = MessageDialog(this)
            baseDialog.setTitle(R.string.shared_tip)
            baseDialog.setMessage(messageId)
            baseDialog.setRightButton(R.string.shared_ok, ForgetPasswordDismissFunction)
            baseDialog.show()
        }
    }

    override fun removeItem(messageId: Int) {
        runOnUi {
            // Each call builds a new dialog and stores it, so showLoading dismisses the most
            // recent one.
            loadingDialog = LoadingDialog(this@ForgetPasswordActivity);
            loadingDialog?.setMessage(messageId)
            loadingDialog?.show()
        }
    }

    override fun showList(list: List<String>) {
        // The list is replaced as a whole, not merged.
        emails = list
    }

    override fun showEmpty() {
        // The toast is shown before finish(), so the message stays on screen as this screen
        // closes.
        Toast.makeText(this, R.string.invalid_resquest, Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        controller.execute(BindListObserver)
        requireBinding().apply {
            // The button starts disabled, and nothing in onCreate turns it on.
            submitButton.isEnabled = false
            // set policy text
            messageText.run {
                val fullPolicyText = getString(R.string.agree_to_the_privacy_policy)
                // The raw template is read without formatting, so its last '%' marks where the
                // placeholder starts; the formatted text keeps the same prefix, so that index also
                // starts the inserted key.
                val policyStart = fullPolicyText.lastIndexOf("%")
                val policyText = getString(R.string.agree_to_the_privacy_policy, getString(R.string.agree_to_the_privacy_policy_key))
                movementMethod = LinkMovementMethod.getInstance()
                val spannableStringBuilder = SpannableStringBuilder(policyText)
                // The span runs from the placeholder to the end of the text. This needs a '%' in
                // the template and the placeholder placed last.
                spannableStringBuilder.setSpan(ColoredClickSpan("#ffffff", ForgetPasswordOpenLinkFunction(this@ForgetPasswordActivity)), policyStart, policyText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                spannableStringBuilder.setSpan(UnderlineSpan(), policyStart, policyText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                setText(spannableStringBuilder)
            }
            // close button
            logoImage.setOnClickListener(ForgetPasswordCloseListener(this@ForgetPasswordActivity))
            // main input layout listener
            emailInput.addTextChangedListener(ForgetPasswordWatcher(this@ForgetPasswordActivity))
            submitButton.setOnClickListener(ForgetPasswordSubmitListener(this@ForgetPasswordActivity, this))
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
