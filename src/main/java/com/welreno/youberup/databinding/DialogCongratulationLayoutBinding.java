/*
 * Inflates the congratulation dialog layout and checks that five views inside it exist before
 * wrapping its root in a binding. inflate looks each view up by id in a fixed order inside a
 * labeled block. The first view that is absent ends the block with its id recorded, and the method
 * then throws a NullPointerException naming that id. When every lookup succeeds, the binding keeps
 * only the root, cast to FrameLayout, and getRoot returns it.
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

public final class DialogCongratulationLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public DialogCongratulationLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout congratulationBg, @NonNull ImageView image, @NonNull TextView likes,
      @NonNull TextView likesText, @NonNull TextView title) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCongratulationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCongratulationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed here is the literal false, so the call returns the layout's own root
    // and not the parent. Attaching, when asked for, is done by hand on the next lines, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_congratulation_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Code leaves this labeled block by break only when a lookup failed, and id then holds that
    // view's id. The only other way out is the return at its end. The checks run in this order, so
    // if both likes and title are absent, the message names likes.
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

      TextView likesText = root.findViewById(R.id.likes_text);
      if (likesText == null) {
        id = R.id.likes_text;
        break missingId;
      }

      TextView title = root.findViewById(R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout; any other root type
      // throws ClassCastException here.
      return new DialogCongratulationLayoutBinding((FrameLayout) root, congratulationBg, image,
          likes, likesText, title);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message ends
    // in a readable name such as id/likes_text and not in a raw integer.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
