/*
 * Inflates product_cash_item and checks nine children inside its FrameLayout root before building
 * the binding. The three-argument inflate inflates without attaching, adds the root to the parent
 * if asked, and then runs the lookups one by one. It stops at the first null and throws a
 * NullPointerException with that ID's resource name. The public fields carry names that differ
 * from the IDs they are read from, so the lookup block in inflate is the reference for which view
 * each field holds.
 */
package com.welreno.youberup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welreno.youberup.R;

public final class ProductCashItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Read from R.id.itemGiveAdd. Check the matching lookup in inflate before renaming or reusing
   * any of these fields.
   */
  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView iconImage;

  /**
   * Read from R.id.itemLabel. The view under R.id.itemPrice is stored in countText instead.
   */
  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView countText;

  /**
   * Read from R.id.itemTvCount, while descriptionText comes from R.id.itemTvGive.
   */
  @NonNull
  public final TextView badgeText;

  @NonNull
  public final TextView descriptionText;

  /**
   * Read from R.id.light.
   */
  @NonNull
  public final View divider;

  public ProductCashItemBinding(@NonNull FrameLayout rootView, @NonNull TextView nameText,
      @NonNull ImageView iconImage, @NonNull ImageView badgeImage, @NonNull TextView priceText,
      @NonNull RelativeLayout contentLayout, @NonNull TextView countText,
      @NonNull TextView badgeText, @NonNull TextView descriptionText, @NonNull View divider) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.iconImage = iconImage;
    this.priceText = priceText;
    this.countText = countText;
    this.badgeText = badgeText;
    this.descriptionText = descriptionText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductCashItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductCashItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, or addView throws before any lookup
    // runs.
    View rootView = inflater.inflate(R.layout.product_cash_item, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The IDs are checked in ascending order, from R.id.itemGiveAdd to R.id.light, and the first one
      // missing in that order is the one reported.
      id = R.id.itemGiveAdd;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.itemGiveImg;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.itemImg;
      ImageView badgeImage = rootView.findViewById(id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.itemLabel;
      TextView priceText = rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.itemLayout;
      // contentLayout must be a RelativeLayout in this layout for the assignment from findViewById
      // to hold at runtime.
      RelativeLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.itemPrice;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.itemTvCount;
      TextView badgeText = rootView.findViewById(id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.itemTvGive;
      TextView descriptionText = rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.light;
      // Looked up as a plain View, so the widget type under R.id.light is not checked.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all nine lookups pass, so a wrong root type
      // throws ClassCastException, not the missing-ID error.
      return new ProductCashItemBinding((FrameLayout) rootView, nameText, iconImage, badgeImage,
          priceText, contentLayout, countText, badgeText, descriptionText, divider);
    }
    // Example: if R.id.itemTvCount is absent, the seven lookups before it succeed and the message
    // names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
