/*
 * Binds main_header_layout in two stages: inflate creates the view tree and hands it to bind,
 * which can also be called on a tree inflated elsewhere. bind first casts the root to
 * LinearLayout, then resolves eight children in a fixed order. These are the header and body
 * layouts, two images, a divider, the footer layout and two texts. The binding is built only when
 * every one is present; otherwise the first absent ID is reported in a NullPointerException. The
 * result keeps the root, the header layout, the two images and the two texts as public fields.
 */
package com.welreno.youberup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welreno.youberup.R;

public final class MainHeaderLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  public MainHeaderLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayout, @NonNull LinearLayout headerLayout,
      @NonNull RelativeLayout bodyLayout, @NonNull ImageView logoImage,
      @NonNull ImageView iconImage, @NonNull View divider,
      @NonNull RelativeLayout footerLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.logoImage = logoImage;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Routing through bind means a tree inflated here and a tree passed in directly go through the
    // same checks.
    return bind(root);
  }

  @NonNull
  public static MainHeaderLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException, not
      // the missing-ID error, even if children are also absent.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.headerLayout;
      LinearLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.bodyLayout;
      RelativeLayout bodyLayout = rootView.findViewById(id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.mainHeaderLayoutLogoImage;
      ImageView logoImage = rootView.findViewById(id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.mainHeaderLayoutIconImage;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      // The divider is looked up as a plain View, so a view of any widget type under this ID
      // passes the check.
      id = R.id.mainHeaderLayoutDivider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      RelativeLayout footerLayout = rootView.findViewById(id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.mainHeaderLayoutTitleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.mainHeaderLayoutSubtitleText;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as the earlier-cast
      // rootLayout.
      return new MainHeaderLayoutBinding((LinearLayout) rootView, rootLayout, headerLayout,
          bodyLayout, logoImage, iconImage, divider, footerLayout, titleText, subtitleText);
    }
    // Example: for a tree lacking only the footer layout, the first five lookups succeed and the
    // message names R.id.footerLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
