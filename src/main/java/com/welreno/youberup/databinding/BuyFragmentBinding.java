/*
 * Inflates the buy screen layout and binds its TabLayout and ViewPager2 under a ConstraintLayout
 * root. inflate checks tab_layout, then viewPager, and throws a NullPointerException naming the
 * first one missing. When both exist, the constructor stores them as final fields alongside the
 * root.
 */
package com.welreno.youberup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.welreno.youberup.R;

public final class BuyFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public BuyFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which the ConstraintLayout cast
    // below needs. Attaching in the same call would return the parent instead.
    View root = inflater.inflate(R.layout.buy_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      // If tab_layout is missing, id stays R.id.tab_layout and viewPager is never looked up.
      id = R.id.tab_layout;
      TabLayout tabLayout = root.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = root.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new BuyFragmentBinding((ConstraintLayout) root, tabLayout, viewPager);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
