/*
 * Inflates product_coin_item and binds its LinearLayout root to ten children: two linear and frame
 * containers, three images and five texts, all checked by ID before the binding is built. The
 * three-argument inflate does the lookups in a fixed order and throws a NullPointerException
 * naming the first missing ID. The constructor adds one more field, giveLayout, by its own lookup
 * on the root, which inflate never checks. Many field names differ from the IDs they are read
 * from, so the lookup block is the reference for which view each field holds.
 */
package com.welreno.youberup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welreno.youberup.R;

public final class ProductCoinItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView coinImage;

  /**
   * Read from R.id.itemGiveImg.
   */
  @NonNull
  public final ImageView badgeImage;

  /**
   * Read from R.id.itemImg.
   */
  @NonNull
  public final ImageView iconImage;

  /**
   * Read from R.id.itemLabel.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Read from R.id.itemLayout.
   */
  @NonNull
  public final FrameLayout overlayLayout;

  /**
   * Read from R.id.itemPrice.
   */
  @NonNull
  public final TextView priceText;

  /**
   * Read from R.id.itemTvCount, while countText below comes from R.id.itemTvCountUnit.
   */
  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView countText;

  /**
   * Read from R.id.itemTvGive.
   */
  @NonNull
  public final TextView descriptionText;

  /** Views of the layout that callers read and that the fields above leave out. */
  @NonNull
  public final LinearLayout giveLayout;

  /**
   * Stores the ten child views in parameter order, then resolves giveLayout from rootView under
   * R.id.giveLayout. That ID is outside the set inflate checks.
   */
  public ProductCoinItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ImageView coinImage,
      @NonNull ImageView badgeImage, @NonNull ImageView iconImage, @NonNull TextView titleText,
      @NonNull FrameLayout overlayLayout, @NonNull TextView priceText,
      @NonNull TextView amountText, @NonNull TextView countText, @NonNull TextView descriptionText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.coinImage = coinImage;
    this.badgeImage = badgeImage;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.overlayLayout = overlayLayout;
    this.priceText = priceText;
    this.amountText = amountText;
    this.countText = countText;
    this.descriptionText = descriptionText;
    this.giveLayout = rootView.findViewById(R.id.giveLayout);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductCoinItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductCoinItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached to the parent, when asked, before any child is checked.
    View rootView = inflater.inflate(R.layout.product_coin_item, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups begin with the content layout and the coin image, then move to the item IDs. A
      // tree lacking both the coin image and R.id.itemTvGive is reported as missing
      // R.id.coinImage.
      id = R.id.productCoinItemContentLayout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.coinImage;
      ImageView coinImage = rootView.findViewById(id);
      if (coinImage == null) {
        break missingId;
      }

      // Several literals here are also used in ProductCashItemBinding with other view types, for
      // example R.id.itemLayout is a FrameLayout here and a RelativeLayout there. Each lookup searches
      // only this layout's tree, so only this layout decides the type.
      id = R.id.itemGiveImg;
      ImageView badgeImage = rootView.findViewById(id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.itemImg;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.itemLabel;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.itemLayout;
      FrameLayout overlayLayout = rootView.findViewById(id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = R.id.itemPrice;
      TextView priceText = rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.itemTvCount;
      TextView amountText = rootView.findViewById(id);
      if (amountText == null) {
        break missingId;
      }

      // R.id.itemTvCountUnit is checked here; ProductCashItemBinding has no lookup for it.
      id = R.id.itemTvCountUnit;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.itemTvGive;
      TextView descriptionText = rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      // The root cast to LinearLayout runs only after all ten lookups pass.
      return new ProductCoinItemBinding((LinearLayout) rootView, contentLayout, coinImage,
          badgeImage, iconImage, titleText, overlayLayout, priceText, amountText, countText,
          descriptionText);
    }
    // The message carries the resource name of the ID held at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
