/*
 * Lets the signed-in user change their password. A save tap checks for a connection and a current
 * user, then runs validateInputs. That call shows any rejection reason under the confirm field and
 * enables the save button only when the input is valid. A valid save builds a PwdChangeRequest
 * that the presenter executes. The view callbacks then show the progress dialog (hideStatus),
 * dismiss it (showProgress), show an error dialog (showStatus), or show a success toast and close
 * the screen (showRetry).
 */
package com.welreno.youberup.setting

import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.dialog.LoadingDialog
import app.dialog.MessageDialog
import app.setting.ConfirmPasswordWatcher
import app.setting.NewPasswordWatcher
import app.setting.OldPasswordWatcher
import app.setting.changepwd.PwdChangeRequest
import app.ui.setting.view.SettingPresenterView
import app.base.TopBar
import app.state.SharedState
import app.crash.network.NetworkChecker
import com.welreno.youberup.BaseVBMVPAppCompatActivity
import com.welreno.youberup.R
import com.welreno.youberup.databinding.ActivityChangePwdBinding
import com.welreno.youberup.setting.presenter.ChangePwdPresenter

class ChangePwdActivity : BaseVBMVPAppCompatActivity<ActivityChangePwdBinding, ChangePwdPresenter>(), View.OnClickListener,
    SettingPresenterView {

    /**
     * The loading dialog this screen is tracking. It stays null until hideStatus first creates
     * one, and until then showProgress does nothing.
     */
    var dialog: LoadingDialog? = null

    companion object {
        /**
         * Returns whether the save button ends up enabled, and as a side effect updates
         * confirmPasswordLabel. Checks run in this order: all three fields non-empty, new password
         * 4..18 characters, confirmation 4..18 characters, then exact equality; the first failure
         * shows its message. The old password is only checked for being non-empty, and by default
         * the empty and too-short cases show the same string. For example, new "abc" with confirm
         * "abcd" fails at the length step, because 3 is outside 4..18, before the mismatch is
         * checked.
         */
        @JvmStatic
        @JvmOverloads
        fun validateInputs(
            activity: ChangePwdActivity,
            oldPw: String,
            pw: String,
            newestPw: String,
            emptyStringId: Int = R.string.error_password_length,
            shortLengthStringId: Int = R.string.error_password_length,
            doNotMatchStringId: Int = R.string.error_password_no_matched
        ): Boolean {
            with(activity.requireBinding()) {
                saveButtonText.isEnabled = if (oldPw.isNotEmpty() && pw.isNotEmpty() && newestPw.isNotEmpty()) {
                    if (pw.length in 4..18) {
                        if (newestPw.length in 4..18) {
                            if (pw != newestPw) {
                                confirmPasswordLabel.visibility = View.VISIBLE
                                confirmPasswordLabel.text = activity.getString(doNotMatchStringId)
                                false
                            } else {
                                confirmPasswordLabel.visibility = View.GONE
                                true
                            }
                        } else {
                            confirmPasswordLabel.visibility = View.VISIBLE
                            confirmPasswordLabel.text = activity.getString(shortLengthStringId)
                            false
                        }
                    } else {
                        confirmPasswordLabel.visibility = View.VISIBLE
                        confirmPasswordLabel.text = activity.getString(shortLengthStringId)
                        false
                    }
                } else {
                    confirmPasswordLabel.visibility = View.VISIBLE
                    confirmPasswordLabel.text = activity.getString(emptyStringId)
                    false
                }
                return saveButtonText.isEnabled
            }
        }
    }

    /**
     * Despite its name, this is the success path: a toast, then the screen closes.
     */
    override fun showRetry() {
        Toast.makeText(this, getString(R.string.change_success), Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun showProgress() {
        dialog?.dismiss()
    }

    /**
     * A new MessageDialog is built on each call. The local variable shadows the field, so this
     * dialog is not tracked for dismissal. Only the right button gets an action,
     * DismissDialogFunction.
     */
    override fun showStatus(msg: Int) {
        val dialog = MessageDialog(this)
        dialog.setMessage(getString(msg))
        dialog.setLeftButton(R.string.cancel_action_text)
        dialog.setRightButton(R.string.ok_action_text, DismissDialogFunction.instance)
        dialog.show()
    }

    /**
     * Replaces the tracked field with a newly shown loading dialog whose message comes from the
     * given resource.
     */
    override fun hideStatus(msg: Int) {
        dialog = LoadingDialog(this)
                .apply { message = context.getString(msg) }
                .also { it.show() }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.save_button_text -> {
                with(requireBinding()) {
                    // The inputs are read before the network check, but nothing is sent while
                    // offline; the toast is the only effect.
                    val userCurrentPwd = oldPasswordInput.text.toString()
                    val userNewPwd = newPasswordInput.text.toString()
                    val userResetPwd = confirmPasswordInput.text.toString()
                    if (!NetworkChecker.isConnected()) {
                        Toast.makeText(this@ChangePwdActivity, R.string.error_network_required, Toast.LENGTH_SHORT).show()
                    } else {
                        val user = SharedState.current
                        // With no current user, validation is skipped and nothing happens. A
                        // failed validation leaves the reason showing in the label and sends
                        // nothing.
                        if (user != null
                            && validateInputs(this@ChangePwdActivity, userCurrentPwd, userNewPwd, userResetPwd)) {
                            val pb = PwdChangeRequest(user, userCurrentPwd, userNewPwd, presenter)
                            presenter.execute(block = pb)
                        }
                    }
                }
            }
            R.id.title_text -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(requireBinding()) {
            toolbar.showActionIcon(R.drawable.ic_arrow_back_black_24dp)
            toolbar.setTitle(R.string.change_password_title)
            oldPasswordLabel.text = SharedState.current?.title
            // Starts disabled, so save cannot be tapped before the input has been validated.
            saveButtonText.isEnabled = false
            // Each of these labels shows its resource text followed by " :".
            newPasswordLabel.text = "${getString(R.string.title_enter_new_password)} :"
            cancelText.text = "${getString(R.string.forget_password_content)} :"
            errorText.text = "${getString(R.string.error_unknown_title)} :"
            subtitleText.text = "${getString(R.string.input_password_label)} :"
            oldPasswordInput.addTextChangedListener(OldPasswordWatcher(this@ChangePwdActivity, this@with))
            newPasswordInput.addTextChangedListener(NewPasswordWatcher(this@ChangePwdActivity, this@with))
            confirmPasswordInput.addTextChangedListener(ConfirmPasswordWatcher(this@ChangePwdActivity, this@with))
            titleText.setOnClickListener(this@ChangePwdActivity)
            saveButtonText.setOnClickListener(this@ChangePwdActivity)
        }
    }

}
