/*
 * Inflates the store_product_item layout and checks that nine child views exist under its root. If
 * one is absent, it throws a NullPointerException naming the first missing id. The constructor
 * receives all nine views, but the object keeps only the root LinearLayout, through the root field
 * and getRoot. Callers that need a child view look it up from that root.
 */
package com.welreno.youberup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welreno.youberup.R;

public final class StoreProductItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  public StoreProductItemBinding(@NonNull LinearLayout root, @NonNull LinearLayout infoLayout,
      @NonNull ImageView badgeImage, @NonNull ImageView coinImage,
      @NonNull ImageView videoImage, @NonNull TextView countryText, @NonNull TextView daysText,
      @NonNull TextView discountPriceText, @NonNull TextView originalPriceText,
      @NonNull TextView sizeText) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static StoreProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no layout params generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size layout params for parent without adding the
    // view; any attaching is done separately below.
    View root = inflater.inflate(R.layout.store_product_item, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    // The lookup order decides which id is reported: if both coin_image and size_text are absent,
    // the message names coin_image because it is checked first.
    missingId: {
      id = R.id.info_layout;
      LinearLayout infoLayout = root.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.badge_image;
      ImageView badgeImage = root.findViewById(id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.coin_image;
      ImageView coinImage = root.findViewById(id);
      if (coinImage == null) {
        break missingId;
      }

      id = R.id.video_image;
      ImageView videoImage = root.findViewById(id);
      if (videoImage == null) {
        break missingId;
      }

      id = R.id.country_text;
      TextView countryText = root.findViewById(id);
      if (countryText == null) {
        break missingId;
      }

      id = R.id.days_text;
      TextView daysText = root.findViewById(id);
      if (daysText == null) {
        break missingId;
      }

      id = R.id.discount_price_text;
      TextView discountPriceText = root.findViewById(id);
      if (discountPriceText == null) {
        break missingId;
      }

      id = R.id.original_price_text;
      TextView originalPriceText = root.findViewById(id);
      if (originalPriceText == null) {
        break missingId;
      }

      id = R.id.size_text;
      TextView sizeText = root.findViewById(id);
      if (sizeText == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout, otherwise a
      // ClassCastException is thrown.
      return new StoreProductItemBinding((LinearLayout) root, infoLayout, badgeImage, coinImage,
          videoImage, countryText, daysText, discountPriceText, originalPriceText, sizeText);
    }
    // getResourceName turns the id into its package:type/entry name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
