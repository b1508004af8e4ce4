/*
 * Runs the registration screen: it turns two format strings into tappable, underlined link text,
 * wires the form's click and text listeners, and enables or disables the submit controls as the
 * email, password and confirmation fields are checked in turn. The presenter reaches back through
 * the ListPresenterView methods, which post dialog, flag and countdown work to the main thread.
 * `button.isEnabled` doubles as the running result of validation: `validateEmail` sets it first
 * and `refreshFormState` narrows it. `fourthText` is kept enabled exactly when `button` is. The
 * resend countdown job started by `showDelay` is cancelled in `onDestroy`.
 */
package com.welreno.youberup.login

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.EditText

import app.dialog.LoadingDialog
import app.dialog.MessageDialog
import app.login.listeners.DismissDialog
import app.login.listeners.EmailTextWatcher
import app.login.listeners.PasswordConfirmTextWatcher
import app.login.listeners.PasswordTextWatcher
import app.login.listeners.RegisterCloseListener
import app.login.listeners.RegisterConfirmVisibilityListener
import app.login.listeners.RegisterFormSubmitListener
import app.login.listeners.RegisterPasswordVisibilityListener
import app.login.listeners.RegisterSubmitListener
import app.login.listeners.ResendCountdown
import app.login.register.callbacks.ListenerRegistrar
import app.login.register.span.ColoredClickSpan
import app.ui.list.ListPresenterView

import com.welreno.youberup.BaseVBMVPAppCompatActivity
import com.welreno.youberup.R
import com.welreno.youberup.databinding.ActivityRegisterBinding
import com.welreno.youberup.login.presenter.RegisterPresenter
import com.welreno.youberup.main.MainActivity

import kotlin.collections.emptyList

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import lib.util.Validators

import unnamed.RegisterLinkLambda

class RegisterActivity : BaseVBMVPAppCompatActivity<ActivityRegisterBinding, RegisterPresenter>(),
    ListPresenterView {
    /**
     * Written only by `setRefreshing`, which copies it straight into the submit button's enabled
     * state.
     */
    var agreedToPolicy: Boolean = false
    var items: List<String> = emptyList()
    var progressDialog: LoadingDialog? = null

    /**
     * Null until the first `showDelay`; a finished or cancelled job counts the same as null in
     * `isCountdownFinished`.
     */
    var countdownJob: Job? = null
    /**
     * Set before the countdown coroutine is launched, so that coroutine can read the delay it was
     * started for.
     */
    var countdownStart = 0L
    /**
     * `togglePasswordVisibility` returns the flipped value, which a caller can store here for the
     * next toggle.
     */
    var passwordVisible: Boolean = false
    var confirmPasswordVisible: Boolean = false

    /**
     * `launch` runs in this activity's coroutine scope, and the new job replaces whatever was
     * stored before.
     */
    override fun showDelay(delay: Long) = runOnMainThread {
        countdownStart = delay
        countdownJob = launch { ResendCountdown(this@RegisterActivity).run() }
    }

    // True when no resend countdown is running.
    fun isCountdownFinished(): Boolean {
        // Copied to a local so that the null check and `isActive` read the same job even though
        // the field is a mutable var.
        val job = countdownJob
        return job == null || !job.isActive
    }

    override fun showRetry() {
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TASK together with NEW_TASK empties the task first, so MainActivity becomes its
        // only activity and Back cannot return here.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    override fun hideLoading() = runOnMainThread {
        progressDialog?.dismiss()
    }

    /**
     * The `position` argument is passed unchanged to `setMessage` on a caution dialog, and the OK
     * button closes it with `DismissDialog`.
     */
    override fun showItemAt(position: Int) = runOnMainThread {
        MessageDialog(this@RegisterActivity).apply {
            setTitleText(R.string.caution_label)
            setMessage(position)
            setRightButton(R.string.ok, DismissDialog)
            show()
        }
    }

    /**
     * Keeps the new loading dialog in `progressDialog` so that `hideLoading` can dismiss it later.
     */
    override fun removeItemAt(position: Int) {
        runOnMainThread {
            progressDialog = LoadingDialog(this@RegisterActivity)
            progressDialog?.setMessage(position)
            progressDialog?.show()
        }
    }

    override fun replaceList(list: List<String>) {
        items = list
    }

    override fun setRefreshing(refresh: Boolean) = runOnMainThread {
        agreedToPolicy = refresh
        mViewContainer.button.isEnabled = agreedToPolicy
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any views are wired; the first argument is `ListenerRegistrar`, and false is
        // passed through unchanged.
        mPresenter.execute(ListenerRegistrar, false)
        val builderTerms = SpannableStringBuilder()
        // The index of the last `%` in the raw format string is where the substituted key text
        // begins after formatting, because the text before it is unchanged. Example: in "Agree to
        // %1$s" the `%` sits at 9, so the span covers 9 to the end. The string must contain a `%`,
        // or -1 reaches `setSpan`. Any text after the placeholder is inside the span too.
        val length = getString(R.string.agree_to_the_privacy_policy).lastIndexOf("%")
        builderTerms.append(getString(R.string.agree_to_the_privacy_policy, getString(R.string.agree_to_the_privacy_policy_key)))
        // Without a movement method, spans in this TextView would not receive taps.
        mViewContainer.thirdText.movementMethod = LinkMovementMethod.getInstance()
        // The first argument (0 here, 1 for the second link) is the only thing that tells the two
        // link callbacks apart.
        builderTerms.setSpan(
            ColoredClickSpan(
                "#ffffff",
                RegisterLinkLambda(0, this@RegisterActivity)
            ), length, builderTerms.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        builderTerms.setSpan(UnderlineSpan(), length, builderTerms.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        mViewContainer.thirdText.text = builderTerms
        val builderPrivacy = SpannableStringBuilder()
        val length1 = getString(R.string.already_have_an_account_login).lastIndexOf("%")
        builderPrivacy.append(getString(R.string.already_have_an_account_login, getString(R.string.already_have_an_account_login_key)))
        mViewContainer.firstText.movementMethod = LinkMovementMethod.getInstance()
        builderPrivacy.setSpan(
            ColoredClickSpan(
                "#ffffff",
                RegisterLinkLambda(1, this@RegisterActivity)
            ), length1, builderPrivacy.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        builderPrivacy.setSpan(UnderlineSpan(), length1, builderPrivacy.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        // Only the second link also gets a foreground color span, laid over the same range as its
        // click span.
        builderPrivacy.setSpan(
            ForegroundColorSpan(Color.parseColor("#212121")),
            length1,
            builderPrivacy.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        mViewContainer.firstText.text = builderPrivacy
        mViewContainer.sixthText.setOnClickListener(RegisterCloseListener(this))
        mViewContainer.fourthText.setOnClickListener(RegisterSubmitListener(this, mViewContainer))
        mViewContainer.fifthEye.setOnClickListener(RegisterPasswordVisibilityListener(this, mViewContainer))
        mViewContainer.thirdEye.setOnClickListener(RegisterConfirmVisibilityListener(this, mViewContainer))
        mViewContainer.etEmail.addTextChangedListener(EmailTextWatcher(this@RegisterActivity))
        mViewContainer.etPassword.addTextChangedListener(PasswordTextWatcher(this@RegisterActivity))
        mViewContainer.etPasswordConfirm.addTextChangedListener(PasswordConfirmTextWatcher(this@RegisterActivity))
        mViewContainer.button.setOnClickListener(RegisterFormSubmitListener(this@RegisterActivity, mViewContainer))
    }

    /**
     * `isPlaintText` is the current state: false reveals the text and true masks it again. The
     * return value is the new state, so passing false returns true. In both branches the caret is
     * moved to the end so that it stays after the text.
     */
    fun togglePasswordVisibility(edit: EditText, isPlaintText: Boolean): Boolean {
        if (!isPlaintText) {
            edit.transformationMethod = HideReturnsTransformationMethod.getInstance()
            edit.setSelection(edit.text.length)
        } else {
            edit.transformationMethod = PasswordTransformationMethod.getInstance()
            edit.setSelection(edit.text.length)
        }
        return !isPlaintText
    }

    /**
     * An empty email shows `register_input_tips` and disables both controls. Otherwise the
     * controls follow `Validators.isValidEmail`, and the email tip shows only when the email is
     * invalid. The final button state is the return value.
     */
    fun validateEmail(email: String): Boolean = run {
        if (email.isEmpty()) {
            mViewContainer.button.isEnabled = false
            mViewContainer.ninthText.visibility = View.VISIBLE
            mViewContainer.ninthText.text = getString(R.string.register_input_tips)
            mViewContainer.fourthText.isEnabled = mViewContainer.button.isEnabled
        } else {
            mViewContainer.button.isEnabled = Validators.isValidEmail(email)
            mViewContainer.fourthText.isEnabled = mViewContainer.button.isEnabled
            mViewContainer.ninthText.visibility = if (mViewContainer.button.isEnabled) View.GONE else View.VISIBLE
            mViewContainer.ninthText.text = getString(R.string.email_input_tips)
        }
        mViewContainer.button.isEnabled
    }

    /**
     * Checks are staged: the password is looked at only if the email passed, and the confirmation
     * only if the password passed. Each stage overwrites the button state and the hint.
     */
    fun refreshFormState() {
        if (validateEmail(mViewContainer.etEmail.text.toString())) {
            val passwordString = mViewContainer.etPassword.text.toString()
            // The length tip appears only for non-blank text outside 4..18. Example: "abc" (length
            // 3) gets `paw_9_10_tips`, while an empty field gets `register_input_tips2`.
            val message = if (!passwordString.isBlank() && passwordString.length !in 4..18) {
                R.string.paw_9_10_tips
            } else R.string.register_input_tips2

            // `apply` returns the button itself, so `loginResult.isEnabled` is the button's own
            // state. The check uses isNotEmpty, so whitespace characters count toward the 4..18
            // length.
            val loginResult = mViewContainer.button.apply {
                isEnabled = (passwordString.isNotEmpty() && passwordString.length in 4..18)
            }
            mViewContainer.fourthText.isEnabled = mViewContainer.button.isEnabled
            mViewContainer.ninthText.visibility = if (loginResult.isEnabled) View.GONE else View.VISIBLE
            mViewContainer.ninthText.text = getString(message)

            if (loginResult.isEnabled) {
                val confirmPwdString = mViewContainer.etPasswordConfirm.text.toString()
                mViewContainer.button.isEnabled = confirmPwdString == mViewContainer.etPassword.text.toString()
                mViewContainer.fourthText.isEnabled = mViewContainer.button.isEnabled
                // A blank confirmation field keeps the mismatch hint hidden. The hint text is
                // replaced in either case.
                if (mViewContainer.button.isEnabled || mViewContainer.etPasswordConfirm.text.isNullOrBlank()) {
                    mViewContainer.ninthText.visibility = View.GONE
                } else mViewContainer.ninthText.visibility = View.VISIBLE
                mViewContainer.ninthText.setText(R.string.register_tips2)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown coroutine so that it does not outlive the screen.
        countdownJob?.cancel()
    }

    companion object {
        const val INITIAL_STATE = 0
    }

}
