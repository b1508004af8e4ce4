/*
 * Inflates slide_layout and confirms that seventeen children exist: a frame layout, five images,
 * three linear layouts, a RecyclerView, a divider and six texts. The three-argument inflate
 * inflates without attaching, adds the root to the parent when asked, and then runs the lookups in
 * the order of the constructor's parameters. The first null stops the search and is reported in a
 * NullPointerException. The resulting binding exposes only the LinearLayout root as a field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welreno.youberup.R;

public final class SlideLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public SlideLayoutBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull ImageView iconImage, @NonNull ImageView badgeImage, @NonNull ImageView arrowImage,
      @NonNull ImageView closeImage, @NonNull ImageView thumbImage,
      @NonNull LinearLayout innerLayout, @NonNull LinearLayout leftLayout,
      @NonNull LinearLayout rightLayout, @NonNull RecyclerView recyclerView, @NonNull View divider,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView priceText,
      @NonNull TextView countText, @NonNull TextView descriptionText, @NonNull TextView hintText) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null. The root is added to it before any
    // check, so a failed lookup leaves it attached.
    View rootView = inflater.inflate(R.layout.slide_layout, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // id is reassigned before every lookup, so the reported ID is the earliest missing one in this
    // order. For a tree lacking both the arrow image and the hint text, the error names
    // R.id.arrowImage.
    missingId: {
      id = R.id.slideLayoutFrameLayout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.slideLayoutIconImage;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.slideLayoutBadgeImage;
      ImageView badgeImage = rootView.findViewById(id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.arrowImage;
      ImageView arrowImage = rootView.findViewById(id);
      if (arrowImage == null) {
        break missingId;
      }

      // closeImage and thumbImage come from R.id.activityAboutLogoImage and
      // R.id.activityAboutIconImage. slide_layout must declare both IDs, on image views, for
      // inflate to get past these two checks.
      id = R.id.activityAboutLogoImage;
      ImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.activityAboutIconImage;
      ImageView thumbImage = rootView.findViewById(id);
      if (thumbImage == null) {
        break missingId;
      }

      // The three linear layouts are checked one after another: inner, then left, then right.
      id = R.id.innerLayout;
      LinearLayout innerLayout = rootView.findViewById(id);
      if (innerLayout == null) {
        break missingId;
      }

      id = R.id.leftLayout;
      LinearLayout leftLayout = rootView.findViewById(id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.rightLayout;
      LinearLayout rightLayout = rootView.findViewById(id);
      if (rightLayout == null) {
        break missingId;
      }

      // findViewById searches the whole tree, so the RecyclerView can be nested at any depth below
      // the root.
      id = R.id.slideLayoutRecyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Looked up as a plain View, so any widget type under this ID passes.
      id = R.id.slideLayoutDivider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.slideLayoutTitleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.slideLayoutSubtitleText;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      // priceText is read from R.id.oldPasswordLabel. A layout without that ID fails here, with it
      // named in the message.
      id = R.id.oldPasswordLabel;
      TextView priceText = rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.slideLayoutCountText;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.slideLayoutDescriptionText;
      TextView descriptionText = rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      // This is the last check; reaching the return below means all seventeen lookups found a
      // view.
      id = R.id.slideLayoutHintText;
      TextView hintText = rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup passes, so a wrong root type
      // throws ClassCastException, not the missing-ID error.
      return new SlideLayoutBinding((LinearLayout) rootView, frameLayout, iconImage, badgeImage,
          arrowImage, closeImage, thumbImage, innerLayout, leftLayout, rightLayout, recyclerView,
          divider, titleText, subtitleText, priceText, countText, descriptionText, hintText);
    }
    // The message ends with the resource name of the ID held at the break, in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
