/*
 * Refreshes the login button after each edit of the watched field, but only when
 * LoginActivity.updateSubmitState, given the current username text, returns true.
 */
package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.welreno.youberup.R;
import com.welreno.youberup.databinding.ActivityLoginBinding;
import com.welreno.youberup.login.LoginActivity;

/**
 * 登录界面监听事件
 */
public final class LoginWatcher implements TextWatcher {
    public final LoginActivity activity;
    public final ActivityLoginBinding binding;

    public LoginWatcher(LoginActivity loginActivity, ActivityLoginBinding activityLoginBinding) {
        this.activity = loginActivity;
        this.binding = activityLoginBinding;
    }

    public void afterTextChanged(Editable editable) {
        // The username is read from the binding passed to the constructor, while the button and
        // hint are updated through the activity's own binding.
        if (LoginActivity.updateSubmitState(activity, binding.usernameInput.getText().toString())) {
            LoginActivity loginActivity = activity;
            String text = String.valueOf(editable);

            ActivityLoginBinding acBinding = loginActivity.getBinding();
            // Any non-empty text enables the button; while it is off, the forgot-password text is
            // shown with the login_confirm string.
            acBinding.loginButton.setEnabled(text.length() > 0);
            acBinding.forgotPasswordText.setVisibility(acBinding.loginButton.isEnabled() ? View.GONE : View.VISIBLE);
            acBinding.forgotPasswordText.setText(loginActivity.getString(R.string.login_confirm));
        }
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }
}
