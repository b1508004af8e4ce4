/*
 * Forwards each edit of the login e-mail field, as text, to LoginActivity.updateSubmitState.
 */
package app.core.common.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.welreno.youberup.login.LoginActivity;

/**
 * 登录邮箱输入变化事件
 */
public final class LoginUsernameWatcher implements TextWatcher {
    public final LoginActivity activity;

    public LoginUsernameWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * String.valueOf gives the Editable's current text, and a null Editable would become the text
     * "null".
     */
    public void afterTextChanged(Editable editable) {
        // The e-mail check decides the login button and shows its hint.
        LoginActivity.updateSubmitState(activity, String.valueOf(editable));
    }

    /**
     * Empty, because changes are handled once in afterTextChanged.
     */
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }
}
