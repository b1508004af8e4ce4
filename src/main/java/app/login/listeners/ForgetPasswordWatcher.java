/*
 * Checks the email typed on the forgot-password screen after each edit. The submit button is
 * enabled only when Validators.isValidEmail accepts the text, and the title hint is shown whenever
 * the button is off.
 */
package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.welreno.youberup.R;
import com.welreno.youberup.databinding.ActivityForgetPasswordBinding;
import com.welreno.youberup.login.ForgetPasswordActivity;

import lib.util.Validators;

/**
 * 忘记密码输入变化事件
 */
public final class ForgetPasswordWatcher implements TextWatcher {
    public final ForgetPasswordActivity activity;
    public ForgetPasswordWatcher(ForgetPasswordActivity activity){
        this.activity = activity;
    }
    public void afterTextChanged(Editable editable) {
        ForgetPasswordActivity activity = this.activity;
        String text = String.valueOf(editable);
        ActivityForgetPasswordBinding acBinding = activity.getBinding();
        // Empty input turns the button off and shows the register_confirm string, not the
        // forget_confirm one used for non-empty text.
        if(text.length() == 0){
            acBinding.submitButton.setEnabled(false);
            acBinding.titleText.setVisibility(View.VISIBLE);
            acBinding.titleText.setText(activity.getString(R.string.register_confirm));
            acBinding.submitButton.isEnabled();
        }else {
            acBinding.submitButton.setEnabled(Validators.isValidEmail(text));
            // Visibility is read back from the button that was just set, so an invalid address
            // keeps the hint visible and a valid one hides it.
            acBinding.titleText.setVisibility(acBinding.submitButton.isEnabled() ? View.GONE : View.VISIBLE);
            acBinding.titleText.setText(activity.getString(R.string.forget_confirm));
            acBinding.submitButton.isEnabled();
        }
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }
}
