/*
 * Wraps an inflated header view and resolves its child views once, so callers reach them as fields
 * instead of calling findViewById themselves. bind is the only way in: it casts the given root to
 * LinearLayout and hands it to the private constructor, which looks up each child by its ID inside
 * that root.
 */
package com.welreno.youberup.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.welreno.youberup.R;

/**
 * Binding for R.layout.app_header_layout, the main screen's header: the menu button, the page
 * title and the coin count that opens the store.
 */
public final class AppHeaderLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final TextView coinText;

  private AppHeaderLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // Field names differ from the layout IDs they are read from: leftImage is ivOpenMenu,
    // rightLayout is gotoStoreTextView and coinText is tvShopRight.
    this.leftImage = rootView.findViewById(R.id.ivOpenMenu);
    this.titleText = rootView.findViewById(R.id.titleText);
    this.rightLayout = rootView.findViewById(R.id.gotoStoreTextView);
    this.rightImage = rootView.findViewById(R.id.rightImage);
    this.coinText = rootView.findViewById(R.id.tvShopRight);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AppHeaderLayoutBinding bind(@NonNull View rootView) {
    return new AppHeaderLayoutBinding((LinearLayout) rootView);
  }
}
