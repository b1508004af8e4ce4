/*
 * Binds the about screen's layout so callers reach its views through final fields instead of
 * repeated lookups. inflate builds the view tree under a LinearLayout root and looks up seven
 * required children in a fixed order: three frames, two images and two texts. It then passes them
 * to the constructor, which stores each one. The first child not found ends the lookups and raises
 * a NullPointerException naming that view's resource, so inflate never returns a binding with an
 * unfilled field.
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

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout firstFrame;

  @NonNull
  public final FrameLayout secondFrame;

  @NonNull
  public final FrameLayout thirdFrame;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView versionText;

  /**
   * Stores the views exactly as given, with no lookups or null checks of its own; inflate is the
   * path that checks them first.
   */
  public ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout firstFrame,
      @NonNull FrameLayout secondFrame, @NonNull FrameLayout thirdFrame,
      @NonNull ImageView logoImage, @NonNull ImageView iconImage, @NonNull TextView titleText,
      @NonNull TextView versionText) {
    this.rootView = rootView;
    this.firstFrame = firstFrame;
    this.secondFrame = secondFrame;
    this.thirdFrame = thirdFrame;
    this.logoImage = logoImage;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the inflated root gets no
   * layout params from a parent.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root rather than the parent, which
    // the LinearLayout cast below relies on; attaching is done by hand with addView instead.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    // With attachToParent true the parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Any failed lookup breaks out of this block, skipping the return and falling through to the
    // throw; lookups run top to bottom, so only the first missing view is reported.
    missingId: {
      id = R.id.first_frame;
      FrameLayout firstFrame = root.findViewById(id);
      if (firstFrame == null) {
        break missingId;
      }

      id = R.id.second_frame;
      FrameLayout secondFrame = root.findViewById(id);
      if (secondFrame == null) {
        break missingId;
      }

      id = R.id.third_frame;
      FrameLayout thirdFrame = root.findViewById(id);
      if (thirdFrame == null) {
        break missingId;
      }

      id = R.id.activityAboutLogoImage;
      ImageView logoImage = root.findViewById(id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.activityAboutIconImage;
      ImageView iconImage = root.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.activityAboutTitleText;
      TextView titleText = root.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.activityAboutVersionText;
      TextView versionText = root.findViewById(id);
      if (versionText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root element is not a LinearLayout.
      return new ActivityAboutBinding((LinearLayout) root, firstFrame, secondFrame,
          thirdFrame, logoImage, iconImage, titleText, versionText);
    }
    // getResourceName gives the id in package:type/name form, so if second_frame were absent the
    // message would end in id/second_frame.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
