/*
 * Inflates one update-description item with a FrameLayout root and requires a text view with id
 * tvDesc under it. On success the binding holds the root, which getRoot() returns. If tvDesc is
 * absent, inflate throws a NullPointerException whose message names that id.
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

public final class AdapterUpdateDescLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public AdapterUpdateDescLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvContents) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterUpdateDescLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterUpdateDescLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_update_desc_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      // The lookup id is R.id.tvDesc while the local variable and the parameter are named
      // tvContents. The XML must define tvDesc, or inflate throws.
      id = R.id.tvDesc;
      TextView tvContents = root.findViewById(id);
      if (tvContents == null) {
        break missingId;
      }

      return new AdapterUpdateDescLayoutBinding((FrameLayout) root, tvContents);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
