/*
 * Inflates the coin screen and binds a TabLayout and a ViewPager2 under a ConstraintLayout root.
 * inflate looks up the tab layout first, then the pager, and throws a NullPointerException naming
 * whichever is missing first. Otherwise the constructor keeps both as final fields with the root.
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

public final class CoinFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TabLayout kakaoTabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public CoinFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout kakaoTabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.kakaoTabLayout = kakaoTabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CoinFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoinFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.coin_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = R.id.kakao_tab_layout;
      TabLayout kakaoTabLayout = root.findViewById(id);
      if (kakaoTabLayout == null) {
        break missingId;
      }

      // R.id.viewPager is the same id constant the buy screen binding uses. findViewById searches
      // only under this layout's own root, so the shared id does not make the two screens find
      // each other's pager.
      id = R.id.viewPager;
      ViewPager2 viewPager = root.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new CoinFragmentBinding((ConstraintLayout) root, kakaoTabLayout, viewPager);
    }
    // Resolves the failed id to its resource name, and only on failure.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
