/*
 * Inflates the settings screen, checks seven views under its LinearLayout root and exposes them as
 * fields. The constructor adds seven more fields that it looks up without a check. inflate looks
 * each checked view up in turn and builds the binding only when all are found. Otherwise it throws
 * a NullPointerException naming the first missing id. getRoot() returns the root for the host to
 * show.
 */
package com.welreno.youberup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.welreno.youberup.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flMypage;

  @NonNull
  public final FrameLayout flNoti;

  @NonNull
  public final FrameLayout flTheme;

  @NonNull
  public final FrameLayout flTss;

  @NonNull
  public final ImageView ivArrowMypage;

  @NonNull
  public final ImageView ivArrowTss;

  /**
   * toggleTheme is typed SwitchCompat, so the view under R.id.toggleTheme must be a SwitchCompat
   * or a subclass, or the assignment from findViewById throws ClassCastException.
   */
  @NonNull
  public final SwitchCompat toggleTheme;

  /** The rows and views SettingActivity names, looked up under the root. */
  @NonNull
  public final SwitchCompat toggle;

  @NonNull
  public final FrameLayout optionFrame1;

  @NonNull
  public final FrameLayout optionFrame2;

  @NonNull
  public final FrameLayout optionFrame3;

  @NonNull
  public final FrameLayout optionFrame4;

  /**
   * shareText and inviteImage are typed as plain View, so any widget under those ids fits without
   * a cast failure.
   */
  @NonNull
  public final View shareText;

  @NonNull
  public final View inviteImage;

  /**
   * Stores the seven checked views, then resolves the unchecked ones from rootView. An id missing
   * from the layout leaves its field null instead of throwing.
   */
  public ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flMypage,
      @NonNull FrameLayout flNoti, @NonNull FrameLayout flTheme, @NonNull FrameLayout flTss,
      @NonNull ImageView ivArrowMypage, @NonNull ImageView ivArrowTss,
      @NonNull SwitchCompat toggleTheme) {
    this.rootView = rootView;
    this.flMypage = flMypage;
    this.flNoti = flNoti;
    this.flTheme = flTheme;
    this.flTss = flTss;
    this.ivArrowMypage = ivArrowMypage;
    this.ivArrowTss = ivArrowTss;
    this.toggleTheme = toggleTheme;
    // These XML ids use underscores, such as option_frame_1 and share_text, while the fields use
    // camel case; match the R.id form when renaming.
    this.toggle = rootView.findViewById(R.id.toggle);
    this.optionFrame1 = rootView.findViewById(R.id.option_frame_1);
    this.optionFrame2 = rootView.findViewById(R.id.option_frame_2);
    this.optionFrame3 = rootView.findViewById(R.id.option_frame_3);
    this.optionFrame4 = rootView.findViewById(R.id.option_frame_4);
    this.shareText = rootView.findViewById(R.id.share_text);
    this.inviteImage = rootView.findViewById(R.id.invite_image);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      // Lookups stop at the first null. If fl_noti is absent, id stays R.id.fl_noti and the
      // message names it, while fl_theme and the later views are never searched.
      id = R.id.fl_mypage;
      FrameLayout flMypage = root.findViewById(id);
      if (flMypage == null) {
        break missingId;
      }

      id = R.id.fl_noti;
      FrameLayout flNoti = root.findViewById(id);
      if (flNoti == null) {
        break missingId;
      }

      id = R.id.fl_theme;
      FrameLayout flTheme = root.findViewById(id);
      if (flTheme == null) {
        break missingId;
      }

      id = R.id.fl_tss;
      FrameLayout flTss = root.findViewById(id);
      if (flTss == null) {
        break missingId;
      }

      id = R.id.ivArrowMypage;
      ImageView ivArrowMypage = root.findViewById(id);
      if (ivArrowMypage == null) {
        break missingId;
      }

      id = R.id.ivArrowTss;
      ImageView ivArrowTss = root.findViewById(id);
      if (ivArrowTss == null) {
        break missingId;
      }

      id = R.id.toggleTheme;
      SwitchCompat toggleTheme = root.findViewById(id);
      if (toggleTheme == null) {
        break missingId;
      }

      return new ActivitySettingBinding((LinearLayout) root, flMypage, flNoti, flTheme, flTss,
          ivArrowMypage, ivArrowTss, toggleTheme);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
