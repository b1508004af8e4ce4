/*
 * Binds a fragment screen inflated from the buy_second_fragment layout under a LinearLayout root.
 * inflate checks six views: the title row, the two titles, the banner container, the contents row
 * and the recycler view. It throws a NullPointerException naming the first one missing. The
 * constructor keeps the titles, the banner container and the recycler view, then looks up
 * container, buyButton and buyNowDesc under the root without a check.
 */
package com.welreno.youberup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welreno.youberup.R;

public final class TelriTraFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  /** Views of the layout that callers read and that the fields above leave out. */
  @NonNull
  public final FrameLayout container;

  /**
   * buyButton is typed Button, so the view under R.id.buyButton must be a Button or a subclass, or
   * the assignment in the constructor throws ClassCastException.
   */
  @NonNull
  public final Button buyButton;

  @NonNull
  public final TextView buyNowDesc;

  /**
   * Parameter order follows inflate's lookup order. title1 and title2 are adjacent TextViews, and
   * rlTitle and rlContents are both LinearLayouts, so swapped arguments compile without complaint.
   */
  public TelriTraFragmentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rlTitle,
      @NonNull TextView title1, @NonNull TextView title2,
      @NonNull FrameLayout bannerContainer, @NonNull LinearLayout rlContents,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.recyclerView = recyclerView;
    this.title1 = title1;
    this.title2 = title2;
    // These ids are not among inflate's checks. If the layout lacks one, its field is null and no
    // exception names it.
    this.container = rootView.findViewById(R.id.container);
    this.buyButton = rootView.findViewById(R.id.buyButton);
    this.buyNowDesc = rootView.findViewById(R.id.buyNowDesc);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TelriTraFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TelriTraFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource here is buy_second_fragment; rename the resource and this reference
    // together.
    View root = inflater.inflate(R.layout.buy_second_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = R.id.rlTitle;
      LinearLayout rlTitle = root.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = root.findViewById(id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = root.findViewById(id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.banner_container;
      FrameLayout bannerContainer = root.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.rlContents;
      LinearLayout rlContents = root.findViewById(id);
      if (rlContents == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = root.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new TelriTraFragmentBinding((LinearLayout) root, rlTitle, title1, title2,
          bannerContainer, rlContents, recyclerView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
