/*
 * Inflates one contributor list item whose root is a FrameLayout and requires a tv_contents text
 * view inside it. If that view is absent, inflate throws a NullPointerException naming
 * tv_contents. Otherwise it builds the binding, whose only stored view is the root returned by
 * getRoot().
 */
package com.welreno.youberup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welreno.youberup.R;

public final class AdapterContributorItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public AdapterContributorItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvContents) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterContributorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterContributorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false with a separate addView keeps root as the item's own FrameLayout, which the
    // cast below needs. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_contributor_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = R.id.tv_contents;
      TextView tvContents = root.findViewById(id);
      if (tvContents == null) {
        break missingId;
      }

      return new AdapterContributorItemBinding((FrameLayout) root, tvContents);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
