/*
 * Inflates the privacy-policy title bar layout and wraps its root FrameLayout as a ViewBinding.
 * The one-argument inflate delegates to the three-argument one with no parent. That method
 * inflates the layout, attaches it if asked, then checks that the back image and the title text
 * exist before building the binding. A missing view ends in a NullPointerException naming its
 * resource. The binding exposes only the root frame, through rootView and getRoot().
 */
package com.welreno.youberup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welreno.youberup.R;

public final class ActivityPrivacyPolicyTitleLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ActivityPrivacyPolicyTitleLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rlToolBar, @NonNull ImageView tbBack, @NonNull TextView tbTitle) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyPolicyTitleLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyPolicyTitleLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater apply the parent's layout params to the
    // root without adding it. attachToParent true needs a non-null parent, because addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.activity_privacy_policy_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      // The toolbar frame is the root itself, so it needs no lookup and no null check.
      FrameLayout rlToolBar = (FrameLayout) root;

      id = R.id.tbBack;
      ImageView tbBack = root.findViewById(id);
      if (tbBack == null) {
        break missingId;
      }

      id = R.id.tbTitle;
      TextView tbTitle = root.findViewById(id);
      if (tbTitle == null) {
        break missingId;
      }

      return new ActivityPrivacyPolicyTitleLayoutBinding((FrameLayout) root, rlToolBar, tbBack,
          tbTitle);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
