/*
 * Inflates the head_sub layout and gathers its LinearLayout root, one image view and four text
 * views into final fields, so callers reach them without repeating lookups. The one-argument
 * inflate passes a null parent and no attaching to the three-argument one, which does all the
 * work. That overload inflates the tree, adds the root to the parent when asked, then looks up
 * each child by ID in a fixed order. It builds the binding only when all five children are found;
 * otherwise it throws a NullPointerException naming the first ID it could not find.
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

public final class HeadSubBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView valueText;

  /**
   * Stores the given views as they are and does no lookups or checks of its own, so it holds
   * whatever views the caller hands in.
   */
  public HeadSubBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView descriptionText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadSubBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to take layout parameters from, and the root
    // is not added to any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned value as the layout's own root and not the parent.
    // Adding the view by hand below has the same effect as attaching. When attachToParent is true,
    // parent must be non-null, or addView throws.
    View rootView = inflater.inflate(R.layout.head_sub, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.headSubDescriptionText;
      TextView descriptionText = rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = rootView.findViewById(id);
      if (valueText == null) {
        break missingId;
      }

      return new HeadSubBinding((LinearLayout) rootView, icon, titleText, subtitleText,
          descriptionText, valueText);
    }
    // The block is left with id still holding the failing lookup's ID, and getResourceName turns
    // it into the package:type/entry form. For example, if only subtitleText is absent, icon and
    // titleText pass and the message names R.id.subtitleText. The label and this local share the
    // name missingId without clashing, because Java keeps labels in their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
