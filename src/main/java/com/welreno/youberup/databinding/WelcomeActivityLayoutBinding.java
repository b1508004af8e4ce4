/*
 * Inflates the welcome_activity_layout and requires two ImageViews under its ConstraintLayout
 * root, throwing a NullPointerException that names the first missing id. Only the root and the
 * logo view are kept as fields.
 */
package com.welreno.youberup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welreno.youberup.R;

public final class WelcomeActivityLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView logoView;

  public WelcomeActivityLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView titleView, @NonNull ImageView logoView) {
    this.root = root;
    this.logoView = logoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static WelcomeActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for parent without adding
    // the view yet.
    View root = inflater.inflate(R.layout.welcome_activity_layout, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    missingId: {
      // welcomeTitleView is checked first, so if both views are missing the message names it.
      id = R.id.welcomeTitleView;
      ImageView titleView = root.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.logoView;
      ImageView logoView = root.findViewById(id);
      if (logoView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new WelcomeActivityLayoutBinding((ConstraintLayout) root, titleView, logoView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
