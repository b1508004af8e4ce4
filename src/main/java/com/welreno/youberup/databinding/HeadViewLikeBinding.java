/*
 * Inflates head_view_like and binds its LinearLayout root to five text views and an avatar image,
 * all checked by ID before the binding is built. The three-argument inflate does the work: it
 * inflates without attaching, adds the root to the parent if asked, and resolves the six children
 * in order. The first absent child stops the search and is reported in a NullPointerException. The
 * constructor then fills one more text field by its own lookup on the root, apart from the checks
 * in inflate.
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

public final class HeadViewLikeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView nameText;

  /** Views of the layout that callers read and that the fields above leave out. */
  @NonNull
  public final TextView durationText;

  /**
   * Unlike the six views passed in, durationText is resolved here from rootView under
   * R.id.durationText. That ID is not among those inflate checks, so this lookup is the only place
   * it is read.
   */
  public HeadViewLikeBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull TextView detailText, @NonNull TextView subtitleText, @NonNull TextView timeText,
      @NonNull ImageView avatarImage, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.detailText = detailText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.durationText = rootView.findViewById(R.id.durationText);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadViewLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadViewLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent before any child is checked, so when attachToParent is true a
    // later missing-ID exception leaves the view already in the parent.
    View rootView = inflater.inflate(R.layout.head_view_like, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The children are checked in this order: title, detail, subtitle, time, avatar, name. A tree
    // lacking both the avatar and the detail view is reported as missing R.id.detailText, because
    // that lookup comes first.
    missingId: {
      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView detailText = rootView.findViewById(id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.headViewLikeSubtitleText;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      // timeText is read from R.id.headSubDescriptionText, the same ID that HeadSubBinding reads
      // for its descriptionText. Each findViewById searches only this inflated tree.
      id = R.id.headSubDescriptionText;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ImageView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.headViewLikeNameText;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException after all six lookups have passed.
      return new HeadViewLikeBinding((LinearLayout) rootView, titleText, detailText, subtitleText,
          timeText, avatarImage, nameText);
    }
    // The message ends with the resource name of whichever ID id held at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
