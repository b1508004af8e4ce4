/*
 * Inflates the make-up reward dialog layout and verifies that six required views are present
 * before handing back a binding over its FrameLayout root. Each view is found by id in a fixed
 * order inside a labeled block. The first one missing stops the checks, and its resource name is
 * thrown in a NullPointerException. On success, getRoot returns the inflated root.
 */
package com.welreno.youberup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welreno.youberup.R;

public final class DialogMakeUpRewardLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public DialogMakeUpRewardLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout congratulationBg, @NonNull ImageView image, @NonNull TextView likes,
      @NonNull TextView subTitle, @NonNull TextView title, @NonNull TextView time) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMakeUpRewardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, nothing attached, so the root keeps no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMakeUpRewardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root, which the code below casts. Attaching is done
    // separately when requested, and a non-null parent is then required.
    View root = inflater.inflate(R.layout.dialog_make_up_reward_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // A break from this block means a view was not found and id names it. The return at the end is
    // reached only when all six were found. With reward_sub_title and time both absent, the
    // exception names reward_sub_title, because it is checked first.
    missingId: {
      FrameLayout congratulationBg = root.findViewById(R.id.congratulation_bg);
      if (congratulationBg == null) {
        id = R.id.congratulation_bg;
        break missingId;
      }

      ImageView image = root.findViewById(R.id.image);
      if (image == null) {
        id = R.id.image;
        break missingId;
      }

      TextView likes = root.findViewById(R.id.likes);
      if (likes == null) {
        id = R.id.likes;
        break missingId;
      }

      // The subtitle is looked up under reward_sub_title, not sub_title.
      TextView subTitle = root.findViewById(R.id.reward_sub_title);
      if (subTitle == null) {
        id = R.id.reward_sub_title;
        break missingId;
      }

      TextView title = root.findViewById(R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      TextView time = root.findViewById(R.id.time);
      if (time == null) {
        id = R.id.time;
        break missingId;
      }

      // The root element must be a FrameLayout, or this cast throws ClassCastException.
      return new DialogMakeUpRewardLayoutBinding((FrameLayout) root, congratulationBg, image, likes,
          subTitle, title, time);
    }
    // Converts the recorded id to its full resource name, so the message shows an entry name such
    // as id/time rather than a number.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
