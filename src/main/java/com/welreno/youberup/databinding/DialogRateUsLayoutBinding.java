/*
 * Inflates the rate-us dialog layout, checks that its image, image container and title exist, and
 * wraps the LinearLayout root in a binding. A labeled block runs the three lookups in order and
 * breaks out with the id of the first one missing. That id is then thrown as a
 * NullPointerException with its resource name.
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

public final class DialogRateUsLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public DialogRateUsLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull LinearLayout imgLayout, @NonNull TextView title) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateUsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateUsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The literal false keeps the return value as the layout root; when attaching is requested,
    // the next lines do it and need a non-null parent.
    View root = inflater.inflate(R.layout.dialog_rate_us_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // The checks run in the order image, img_layout, rate_title; the first failure sets id and
    // skips the rest, so the message never lists more than one id.
    missingId: {
      ImageView image = root.findViewById(R.id.image);
      if (image == null) {
        id = R.id.image;
        break missingId;
      }

      LinearLayout imgLayout = root.findViewById(R.id.img_layout);
      if (imgLayout == null) {
        id = R.id.img_layout;
        break missingId;
      }

      // The title is found under rate_title, an id specific to this dialog.
      TextView title = root.findViewById(R.id.rate_title);
      if (title == null) {
        id = R.id.rate_title;
        break missingId;
      }

      // The layout's root must be a LinearLayout; a different root type throws ClassCastException
      // here.
      return new DialogRateUsLayoutBinding((LinearLayout) root, image, imgLayout, title);
    }
    // Runs only after a break, so id is set. The message carries the readable entry name, for
    // example id/img_layout.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
