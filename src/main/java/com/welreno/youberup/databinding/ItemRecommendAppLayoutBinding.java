/*
 * Inflates item_recommend_app_layout, checks that its icon and title children exist, and returns a
 * binding over the LinearLayout root. The three-argument inflate does the work: it inflates
 * without attaching and adds the root to the parent when asked. It then looks up the ImageView
 * first and the TextView second, and throws a NullPointerException naming the first ID it could
 * not find.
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

public final class ItemRecommendAppLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemRecommendAppLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconImage, @NonNull TextView titleText) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendAppLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendAppLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but not attaching lets the parent supply layout parameters while
    // the returned view stays the layout's root.
    View rootView = inflater.inflate(R.layout.item_recommend_app_layout, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Example: if only the title view is missing, the icon lookup passes and id becomes
    // R.id.itemRecommendAppLayoutTitleText. The break then leaves the block, and that ID's
    // resource name goes into the message.
    missingId: {
      id = R.id.itemRecommendAppLayoutIconImage;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.itemRecommendAppLayoutTitleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type throws ClassCastException once both
      // lookups have passed.
      return new ItemRecommendAppLayoutBinding((LinearLayout) rootView, iconImage, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
