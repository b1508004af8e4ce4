/*
 * Wraps a layout that has no named children: inflate builds the tree, wraps its ConstraintLayout
 * root, and getRoot hands that root back for display.
 */
package com.welreno.youberup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welreno.youberup.R;

public final class ActivityBadTokenTipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ActivityBadTokenTipBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBadTokenTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBadTokenTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so that inflate returns the layout's own root, which the
    // ConstraintLayout cast needs; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_bad_token_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
      if (root == null) {
          throw new NullPointerException("rootView");
      }

      return new ActivityBadTokenTipBinding((ConstraintLayout) root);
  }
}
