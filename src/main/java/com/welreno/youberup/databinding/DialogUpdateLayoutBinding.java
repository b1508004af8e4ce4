/*
 * Inflates the update dialog layout and verifies that ten required views exist before wrapping the
 * LinearLayout root in a binding. The views are looked up one after another inside a labeled
 * block, covering the logo frame, two images, the bottom bar, a progress bar, a RecyclerView,
 * texts and two action labels. The first missing one breaks out with its id, and a
 * NullPointerException then names it. On success, getRoot returns the inflated root.
 */
package com.welreno.youberup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welreno.youberup.R;

public final class DialogUpdateLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public DialogUpdateLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bgCenterLogo, @NonNull ImageView boy, @NonNull ImageView boyRight,
      @NonNull LinearLayout bottomLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rciContent, @NonNull TextView textUpload, @NonNull TextView title,
      @NonNull TextView tvCancel, @NonNull TextView tvOk) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is the literal false so the call returns the layout root itself. When
    // attachToParent is true, the view is added on the next lines, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_update_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Every lookup either assigns id and breaks or falls through to the next. The return at the
    // block's end is reached only when all ten views were found. Because the order is fixed, with
    // progress_bar and tv_ok both missing, the message names progress_bar.
    missingId: {
      FrameLayout bgCenterLogo = root.findViewById(R.id.bg_center_logo);
      if (bgCenterLogo == null) {
        id = R.id.bg_center_logo;
        break missingId;
      }

      // This image is found by the shared image id rather than an id named after it.
      ImageView boy = root.findViewById(R.id.image);
      if (boy == null) {
        id = R.id.image;
        break missingId;
      }

      ImageView boyRight = root.findViewById(R.id.boy_right);
      if (boyRight == null) {
        id = R.id.boy_right;
        break missingId;
      }

      // The bottom bar and the title below use update_bottom_layout and update_title, ids specific
      // to this dialog.
      LinearLayout bottomLayout = root.findViewById(R.id.update_bottom_layout);
      if (bottomLayout == null) {
        id = R.id.update_bottom_layout;
        break missingId;
      }

      ProgressBar progressBar = root.findViewById(R.id.progress_bar);
      if (progressBar == null) {
        id = R.id.progress_bar;
        break missingId;
      }

      RecyclerView rciContent = root.findViewById(R.id.rci_content);
      if (rciContent == null) {
        id = R.id.rci_content;
        break missingId;
      }

      TextView textUpload = root.findViewById(R.id.text_upload);
      if (textUpload == null) {
        id = R.id.text_upload;
        break missingId;
      }

      TextView title = root.findViewById(R.id.update_title);
      if (title == null) {
        id = R.id.update_title;
        break missingId;
      }

      TextView tvCancel = root.findViewById(R.id.tv_cancel);
      if (tvCancel == null) {
        id = R.id.tv_cancel;
        break missingId;
      }

      TextView tvOk = root.findViewById(R.id.tv_ok);
      if (tvOk == null) {
        id = R.id.tv_ok;
        break missingId;
      }

      // The cast requires a LinearLayout root element; any other type throws ClassCastException.
      return new DialogUpdateLayoutBinding((LinearLayout) root, bgCenterLogo, boy, boyRight,
          bottomLayout, progressBar, rciContent, textUpload, title, tvCancel, tvOk);
    }
    // Builds the error text from the failed id's resource name, such as id/rci_content, so the
    // missing view can be found in the layout by name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
