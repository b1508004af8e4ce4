/*
 * Binds the change-password screen. inflate builds the layout under a LinearLayout root and looks
 * up eleven required children in a fixed order: three password inputs, then eight texts for the
 * title, subtitle, field labels, error, save and cancel. The constructor stores every one in a
 * final field, so callers read and write the inputs and texts without their own lookups. The first
 * child not found stops inflate with a NullPointerException naming that view, so a returned
 * binding always has all twelve fields set.
 */
package com.welreno.youberup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welreno.youberup.R;

public final class ActivityChangePwdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText oldPasswordInput;

  @NonNull
  public final EditText newPasswordInput;

  @NonNull
  public final EditText confirmPasswordInput;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView oldPasswordLabel;

  @NonNull
  public final TextView newPasswordLabel;

  @NonNull
  public final TextView confirmPasswordLabel;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView saveButtonText;

  @NonNull
  public final TextView cancelText;

  /**
   * Assigns each argument to the field of the same name and does no checking of its own.
   */
  public ActivityChangePwdBinding(@NonNull LinearLayout rootView,
      @NonNull EditText oldPasswordInput, @NonNull EditText newPasswordInput,
      @NonNull EditText confirmPasswordInput, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView oldPasswordLabel,
      @NonNull TextView newPasswordLabel, @NonNull TextView confirmPasswordLabel,
      @NonNull TextView errorText, @NonNull TextView saveButtonText, @NonNull TextView cancelText) {
    this.rootView = rootView;
    this.oldPasswordInput = oldPasswordInput;
    this.newPasswordInput = newPasswordInput;
    this.confirmPasswordInput = confirmPasswordInput;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.oldPasswordLabel = oldPasswordLabel;
    this.newPasswordLabel = newPasswordLabel;
    this.confirmPasswordLabel = confirmPasswordLabel;
    this.errorText = errorText;
    this.saveButtonText = saveButtonText;
    this.cancelText = cancelText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root itself rather than the parent, which the
    // LinearLayout cast needs; attaching is done below with addView.
    View root = inflater.inflate(R.layout.activity_change_pwd, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Every lookup follows the same pattern: set id, search the tree, break on null; the break
    // skips the return and lands on the throw.
    missingId: {
      id = R.id.oldPasswordInput;
      EditText oldPasswordInput = root.findViewById(id);
      if (oldPasswordInput == null) {
        break missingId;
      }

      id = R.id.newPasswordInput;
      EditText newPasswordInput = root.findViewById(id);
      if (newPasswordInput == null) {
        break missingId;
      }

      id = R.id.confirmPasswordInput;
      EditText confirmPasswordInput = root.findViewById(id);
      if (confirmPasswordInput == null) {
        break missingId;
      }

      // The ids mix snake_case (title_text, save_button_text) and camelCase; each lookup must use
      // the exact name declared in the layout, or it returns null and inflate throws.
      id = R.id.title_text;
      TextView titleText = root.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.activityChangePwdSubtitleText;
      TextView subtitleText = root.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.oldPasswordLabel;
      TextView oldPasswordLabel = root.findViewById(id);
      if (oldPasswordLabel == null) {
        break missingId;
      }

      id = R.id.newPasswordLabel;
      TextView newPasswordLabel = root.findViewById(id);
      if (newPasswordLabel == null) {
        break missingId;
      }

      id = R.id.confirmPasswordLabel;
      TextView confirmPasswordLabel = root.findViewById(id);
      if (confirmPasswordLabel == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = root.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.save_button_text;
      TextView saveButtonText = root.findViewById(id);
      if (saveButtonText == null) {
        break missingId;
      }

      id = R.id.cancelText;
      TextView cancelText = root.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      // Nine of the arguments are TextViews, so swapping two of them would still compile but bind
      // the wrong views; the order must match the constructor's parameter list.
      return new ActivityChangePwdBinding((LinearLayout) root, oldPasswordInput,
          newPasswordInput, confirmPasswordInput, titleText, subtitleText, oldPasswordLabel,
          newPasswordLabel, confirmPasswordLabel, errorText, saveButtonText, cancelText);
    }
    // With errorText absent, for example, the first eight lookups succeed, the ninth breaks out,
    // and the message ends in id/errorText.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
