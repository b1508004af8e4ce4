/*
 * Inflates a custom tab item with a RelativeLayout root and requires two images inside it, iv_new
 * and iv_red. inflate checks them in that order and throws a NullPointerException naming the first
 * one missing. On success the binding exposes only the root, through rootView and getRoot().
 */
package com.welreno.youberup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welreno.youberup.R;

public final class CustomTabItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  public CustomTabItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivNew,
      @NonNull ImageView ivRed) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps root as the RelativeLayout itself. Passing parent still lets the inflater
    // apply the root element's layout attributes for that parent type.
    View root = inflater.inflate(R.layout.custom_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = R.id.iv_new;
      ImageView ivNew = root.findViewById(id);
      if (ivNew == null) {
        break missingId;
      }

      id = R.id.iv_red;
      ImageView ivRed = root.findViewById(id);
      if (ivRed == null) {
        break missingId;
      }

      return new CustomTabItemBinding((RelativeLayout) root, ivNew, ivRed);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
