/*
 * Inflates item_foot_layout and exposes its ConstraintLayout root through two fields, rootView and
 * contentLayout. Both fields hold the same object, because the root itself serves as the content
 * layout. No child lookups happen, so inflate can fail only through the null check or the cast.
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

public final class ItemFootLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  public ItemFootLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFootLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFootLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View rootView = inflater.inflate(R.layout.item_foot_layout, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // The check runs after the optional addView, so it guards only the value handed to the
    // constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is reused rather than searched for. A layout whose root is not a ConstraintLayout
    // throws ClassCastException here.
    ConstraintLayout contentLayout = (ConstraintLayout) rootView;

    return new ItemFootLayoutBinding((ConstraintLayout) rootView, contentLayout);
  }
}
