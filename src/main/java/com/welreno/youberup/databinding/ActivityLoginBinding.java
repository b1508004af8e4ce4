/*
 * Binds the login screen. inflate builds the layout under a ConstraintLayout root and looks up ten
 * required children in order: a button, two inputs, an image, a LinearLayout form and five texts.
 * The constructor receives all ten and keeps the root plus eight of them in final fields for the
 * activity to wire up. The first view not found ends inflate with a NullPointerException naming
 * that resource, so a returned binding has every field filled.
 */
package com.welreno.youberup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welreno.youberup.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final EditText usernameInput;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView forgotPasswordText;

  @NonNull
  public final TextView registerText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView versionText;

  /**
   * Assigns the views to fields with no checks; formLayout and privacyText are taken as arguments
   * but not kept in fields.
   */
  public ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button loginButton,
      @NonNull EditText usernameInput, @NonNull EditText passwordInput,
      @NonNull ImageView logoImage, @NonNull LinearLayout formLayout,
      @NonNull TextView forgotPasswordText, @NonNull TextView registerText,
      @NonNull TextView titleText, @NonNull TextView versionText, @NonNull TextView privacyText) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.usernameInput = usernameInput;
    this.passwordInput = passwordInput;
    this.logoImage = logoImage;
    this.forgotPasswordText = forgotPasswordText;
    this.registerText = registerText;
    this.titleText = titleText;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself, which the ConstraintLayout cast below depends
    // on; attaching is done afterwards with addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A null lookup breaks out of this block, skipping the return and reaching the throw; later
    // lookups do not run.
    missingId: {
      id = R.id.loginButton;
      Button loginButton = root.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      // The username input uses the id etEmail, and the password input uses etPassword.
      id = R.id.etEmail;
      EditText usernameInput = root.findViewById(id);
      if (usernameInput == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText passwordInput = root.findViewById(id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.passwordToggle;
      ImageView logoImage = root.findViewById(id);
      if (logoImage == null) {
        break missingId;
      }

      // formLayout has to exist in the layout for inflate to succeed; a missing one is reported
      // like any other view.
      id = R.id.formLayout;
      LinearLayout formLayout = root.findViewById(id);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.confirmPasswordLabel;
      TextView forgotPasswordText = root.findViewById(id);
      if (forgotPasswordText == null) {
        break missingId;
      }

      id = R.id.registerText;
      TextView registerText = root.findViewById(id);
      if (registerText == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView titleText = root.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.versionText;
      TextView versionText = root.findViewById(id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.privacyText;
      TextView privacyText = root.findViewById(id);
      if (privacyText == null) {
        break missingId;
      }

      // Five arguments are TextViews, so their positions must follow the constructor's parameter
      // list exactly; a swap would compile and bind the wrong text views.
      return new ActivityLoginBinding((ConstraintLayout) root, loginButton, usernameInput,
          passwordInput, logoImage, formLayout, forgotPasswordText, registerText, titleText,
          versionText, privacyText);
    }
    // With privacyText missing, for example, all nine earlier lookups pass and the message ends in
    // id/privacyText.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
