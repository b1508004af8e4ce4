/*
 * Inflates the task action layout and exposes its switch, button, icon, texts and sub-layouts as
 * fields. inflate checks fourteen required ids in a fixed order inside a labeled block and throws
 * a NullPointerException naming the first one that is absent. Once all are found, the constructor
 * stores them. The constructor also reads layoutSecond and thirdText from the root on its own,
 * with no such check.
 */
package com.welreno.youberup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.welreno.youberup.R;

public final class DoTaskActionLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchCompat action;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView subTitle2;

  @NonNull
  public final TextView subTitle3;

  /** The claim/next button and its text. */
  public final LinearLayout layoutSecond;
  public final TextView thirdText;

  @NonNull
  public final Button subscribeTaskBtn;

  @NonNull
  public final TextView subText1;

  @NonNull
  public final LinearLayout subText1Layout;

  @NonNull
  public final TextView subText2;

  @NonNull
  public final ImageView subText3Layout;

  @NonNull
  public final TextView text2;

  @NonNull
  public final LinearLayout topLayout;

  public DoTaskActionLayoutBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat action,
      @NonNull LinearLayout actionLayout, @NonNull LinearLayout bottomLayout,
      @NonNull TextView firstText, @NonNull ImageView icon, @NonNull TextView subTitle,
      @NonNull TextView subTitle2, @NonNull TextView subTitle3, @NonNull Button subscribeTaskBtn,
      @NonNull TextView subText1, @NonNull LinearLayout subText1Layout,
      @NonNull TextView subText2, @NonNull ImageView subText3Layout, @NonNull TextView text2,
      @NonNull LinearLayout topLayout, @NonNull LinearLayout rootView_) {
    // Stores the fourteen views that inflate has already confirmed are present, in the same order
    // as the parameters.
    this.rootView = rootView;
    this.action = action;
    this.actionLayout = actionLayout;
    this.bottomLayout = bottomLayout;
    this.firstText = firstText;
    this.icon = icon;
    this.subTitle = subTitle;
    this.subTitle2 = subTitle2;
    this.subTitle3 = subTitle3;
    this.subscribeTaskBtn = subscribeTaskBtn;
    this.subText1 = subText1;
    this.subText1Layout = subText1Layout;
    this.subText2 = subText2;
    this.subText3Layout = subText3Layout;
    this.text2 = text2;
    this.topLayout = topLayout;
    // These two lookups run inside the constructor, not in inflate's checked block, so they use
    // whatever root the constructor receives. findViewById returns null for an id the layout
    // lacks, and these two fields are the only ones not marked @NonNull.
    this.layoutSecond = rootView.findViewById(R.id.layoutSecond);
    this.thirdText = rootView.findViewById(R.id.thirdText);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DoTaskActionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoTaskActionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the literal false returns the layout's own root for the cast below. An attach
    // request is handled by addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.do_task_action_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Each failed lookup records its id and breaks out. The return at the block's end runs only
    // when all fourteen views were found. The order matters for the error: with icon and text2
    // both missing, the message names icon, which is checked earlier.
    missingId: {
      SwitchCompat action = root.findViewById(R.id.action);
      if (action == null) {
        id = R.id.action;
        break missingId;
      }

      LinearLayout actionLayout = root.findViewById(R.id.action_layout);
      if (actionLayout == null) {
        id = R.id.action_layout;
        break missingId;
      }

      LinearLayout bottomLayout = root.findViewById(R.id.bottom_layout);
      if (bottomLayout == null) {
        id = R.id.bottom_layout;
        break missingId;
      }

      TextView firstText = root.findViewById(R.id.first_text);
      if (firstText == null) {
        id = R.id.first_text;
        break missingId;
      }

      ImageView icon = root.findViewById(R.id.icon);
      if (icon == null) {
        id = R.id.icon;
        break missingId;
      }

      TextView subTitle = root.findViewById(R.id.sub_title);
      if (subTitle == null) {
        id = R.id.sub_title;
        break missingId;
      }

      TextView subTitle2 = root.findViewById(R.id.sub_title2);
      if (subTitle2 == null) {
        id = R.id.sub_title2;
        break missingId;
      }

      TextView subTitle3 = root.findViewById(R.id.sub_title3);
      if (subTitle3 == null) {
        id = R.id.sub_title3;
        break missingId;
      }

      // The button must be a Button subclass in the layout; findViewById's generic return is
      // assigned without a check, so a different view type under this id throws
      // ClassCastException.
      Button subscribeTaskBtn = root.findViewById(R.id.subscribe_task_btn);
      if (subscribeTaskBtn == null) {
        id = R.id.subscribe_task_btn;
        break missingId;
      }

      TextView subText1 = root.findViewById(R.id.sub_text1);
      if (subText1 == null) {
        id = R.id.sub_text1;
        break missingId;
      }

      LinearLayout subText1Layout = root.findViewById(R.id.sub_text1_layout);
      if (subText1Layout == null) {
        id = R.id.sub_text1_layout;
        break missingId;
      }

      TextView subText2 = root.findViewById(R.id.sub_text2);
      if (subText2 == null) {
        id = R.id.sub_text2;
        break missingId;
      }

      // This id resolves to an ImageView field, as declared.
      ImageView subText3Layout = root.findViewById(R.id.sub_text3_layout);
      if (subText3Layout == null) {
        id = R.id.sub_text3_layout;
        break missingId;
      }

      TextView text2 = root.findViewById(R.id.text2);
      if (text2 == null) {
        id = R.id.text2;
        break missingId;
      }

      LinearLayout topLayout = root.findViewById(R.id.top_layout);
      if (topLayout == null) {
        id = R.id.top_layout;
        break missingId;
      }

      // The root is cast once, and the same reference is passed as both the first and the last
      // constructor argument. A non-LinearLayout root throws ClassCastException here.
      LinearLayout rootView_ = (LinearLayout) root;

      // Arguments are positional; swapping two of the same type, such as two TextViews, still
      // compiles but fills the wrong fields.
      return new DoTaskActionLayoutBinding(rootView_, action, actionLayout, bottomLayout,
          firstText, icon, subTitle, subTitle2, subTitle3, subscribeTaskBtn, subText1,
          subText1Layout, subText2, subText3Layout, text2, topLayout, rootView_);
    }
    // Runs only after a break, with id set to the first missing view; its resource name, such as
    // id/top_layout, makes up the end of the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
