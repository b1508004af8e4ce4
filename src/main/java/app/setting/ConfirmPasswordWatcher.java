/*
 * Revalidates the change-password form on every edit of the confirm field. The edited text fills
 * the confirm slot, the old and new passwords are read fresh from the binding, and all three go to
 * ChangePwdActivity.validateInputs.
 */
package app.setting;

import android.text.Editable;
import android.text.TextWatcher;

import com.welreno.youberup.databinding.ActivityChangePwdBinding;
import com.welreno.youberup.setting.ChangePwdActivity;

/**
 * 重复密码输入变化事件
 */
public final class ConfirmPasswordWatcher implements TextWatcher {
    public final ChangePwdActivity activity;
    /**
     * Source of the two inputs this watcher does not observe.
     */
    public final ActivityChangePwdBinding binding;

    public ConfirmPasswordWatcher(ChangePwdActivity changePwdActivity, ActivityChangePwdBinding activityChangePwdBinding) {
        this.activity = changePwdActivity;
        this.binding = activityChangePwdBinding;
    }

    public void afterTextChanged(Editable editable) {
        ChangePwdActivity changePwdActivity = activity;
        String oldPassword = binding.oldPasswordInput.getText().toString();
        String newPassword = binding.newPasswordInput.getText().toString();
        // This is the text after the edit; a null Editable would arrive as the string "null".
        String confirmPassword = String.valueOf(editable);
        // Uses the same argument order as the other two password watchers;
        // keep all three in step.
        ChangePwdActivity.validateInputs(changePwdActivity, oldPassword, newPassword, confirmPassword);
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }
}
