/*
 * Binds the forgot-password screen. inflate looks up seven required children under a
 * ConstraintLayout root: a submit button, an email input, a logo image and four texts. It passes
 * all of them to the constructor, which keeps the root plus five of them in final fields. As in
 * the sibling bindings, the first view not found stops inflate with a NullPointerException naming
 * it.
 */
package com.welreno.youberup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welreno.youberup.R;

public final class ActivityForgetPasswordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  /**
   * Copies the given views into the fields of matching names; subtitleText and hintText are
   * accepted but not stored in fields.
   */
  public ActivityForgetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button submitButton, @NonNull EditText emailInput, @NonNull ImageView logoImage,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView hintText,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.emailInput = emailInput;
    this.logoImage = logoImage;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's own root for the ConstraintLayout cast;
    // attaching, if asked, is done with addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in the order written, and a null result breaks straight to the throw, so only
    // the first missing view is named.
    missingId: {
      id = R.id.submitButton;
      Button submitButton = root.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      // The email input is found by the id etEmail, the same id the login binding uses for its
      // username input.
      id = R.id.etEmail;
      EditText emailInput = root.findViewById(id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = root.findViewById(id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.confirmPasswordLabel;
      TextView titleText = root.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.activityForgetPasswordSubtitleText;
      TextView subtitleText = root.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = root.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = root.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      // Several arguments share the TextView type, so their order must match the constructor's
      // parameters; a swap would compile and bind the wrong views.
      return new ActivityForgetPasswordBinding((ConstraintLayout) root, submitButton,
          emailInput, logoImage, titleText, subtitleText, hintText, messageText);
    }
    // If messageText were missing, the six earlier lookups would succeed and the message would end
    // in id/messageText.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
