/*
 * Inflates the sub-task fragment layout and wraps its ConstraintLayout root in a binding, with
 * getRoot returning that root. No child views are looked up. inflate attaches the root only when
 * asked, checks it is non-null, and casts it.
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

import java.util.Objects;

public final class DoSubTaskFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public DoSubTaskFragmentBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DoSubTaskFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoSubTaskFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself; attaching happens
    // separately below and requires a non-null parent.
    View root = inflater.inflate(R.layout.do_sub_task_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A null root throws a NullPointerException with the message rootView. The cast after it fails
    // with ClassCastException unless the root is a ConstraintLayout.
    Objects.requireNonNull(root, "rootView");
    return new DoSubTaskFragmentBinding((ConstraintLayout) root);
  }
}
