/*
 * Inflates the task_list_item_view layout and gathers its views for one item. inflate requires
 * eleven views, checked in a fixed order, and throws a NullPointerException naming the first
 * missing id. The constructor then stores them and looks up ten more by id under the root. Several
 * required fields are filled from ids whose names differ from the field names, so the field-to-id
 * pairs below matter when editing the layout. getRoot returns the LinearLayout root for the caller
 * to attach.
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
import androidx.viewbinding.ViewBinding;

import com.welreno.youberup.R;

public final class TaskListItemViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final FrameLayout thumbnailFrame;

  @NonNull
  public final TextView titleView;

  /**
   * Holds the view with id nameView.
   */
  @NonNull
  public final TextView durationView;

  @NonNull
  public final ImageView thumbnailView;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final TextView timeView;

  /**
   * Holds the view with id videoThumbnailView.
   */
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final FrameLayout overlayLayout;

  /**
   * Holds the view with id videoDurationView.
   */
  @NonNull
  public final TextView badgeView;

  /** Views of the layout that callers read and that the fields above leave out. */
  @NonNull
  public final FrameLayout videoLayout;

  @NonNull
  public final ImageView videoImg;

  @NonNull
  public final TextView videoLength;

  @NonNull
  public final LinearLayout photoLayout;

  @NonNull
  public final ImageView photoImg;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView taskTitle;

  @NonNull
  public final TextView progressDesc;

  @NonNull
  public final FrameLayout exceptionLayout;

  @NonNull
  public final TextView label;

  /**
   * Arguments arrive in the order inflate finds them, and each parameter type must match the view
   * the layout declares under the matching id.
   */
  public TaskListItemViewBinding(@NonNull LinearLayout root,
      @NonNull FrameLayout thumbnailFrame, @NonNull TextView titleView,
      @NonNull TextView durationView, @NonNull ImageView thumbnailView,
      @NonNull LinearLayout infoLayout, @NonNull ProgressBar progressBar,
      @NonNull TextView statusView, @NonNull TextView timeView, @NonNull ImageView iconView,
      @NonNull FrameLayout overlayLayout, @NonNull TextView badgeView) {
    this.root = root;
    this.thumbnailFrame = thumbnailFrame;
    this.titleView = titleView;
    this.durationView = durationView;
    this.thumbnailView = thumbnailView;
    this.infoLayout = infoLayout;
    this.progressBar = progressBar;
    this.statusView = statusView;
    this.timeView = timeView;
    this.iconView = iconView;
    this.overlayLayout = overlayLayout;
    this.badgeView = badgeView;
    // Each of these ten is found by searching root's subtree after the required fields are set, so
    // they rely on root being the inflated item.
    this.videoLayout = root.findViewById(R.id.videoLayout);
    this.videoImg = root.findViewById(R.id.videoImg);
    this.videoLength = root.findViewById(R.id.videoLength);
    this.photoLayout = root.findViewById(R.id.photoLayout);
    this.photoImg = root.findViewById(R.id.photoImg);
    this.name = root.findViewById(R.id.name);
    this.taskTitle = root.findViewById(R.id.taskTitle);
    this.progressDesc = root.findViewById(R.id.progressDesc);
    this.exceptionLayout = root.findViewById(R.id.exceptionLayout);
    this.label = root.findViewById(R.id.label);
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static TaskListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no layout params generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for parent without adding
    // the view; attaching is handled below.
    View root = inflater.inflate(R.layout.task_list_item_view, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    // A break skips the return and falls through to the throw; for example, if progressBar is
    // absent, the first five lookups succeed, the sixth breaks with id holding R.id.progressBar,
    // and the message names that id.
    missingId: {
      id = R.id.thumbnailFrame;
      FrameLayout thumbnailFrame = root.findViewById(id);
      if (thumbnailFrame == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = root.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // This view becomes the durationView field, not a field named after this id.
      id = R.id.nameView;
      TextView durationView = root.findViewById(id);
      if (durationView == null) {
        break missingId;
      }

      id = R.id.thumbnailView;
      ImageView thumbnailView = root.findViewById(id);
      if (thumbnailView == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      LinearLayout infoLayout = root.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = root.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.statusView;
      TextView statusView = root.findViewById(id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.timeView;
      TextView timeView = root.findViewById(id);
      if (timeView == null) {
        break missingId;
      }

      // This view becomes the iconView field.
      id = R.id.videoThumbnailView;
      ImageView iconView = root.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.overlayLayout;
      FrameLayout overlayLayout = root.findViewById(id);
      if (overlayLayout == null) {
        break missingId;
      }

      // This view becomes the badgeView field.
      id = R.id.videoDurationView;
      TextView badgeView = root.findViewById(id);
      if (badgeView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout, otherwise a
      // ClassCastException is thrown.
      return new TaskListItemViewBinding((LinearLayout) root, thumbnailFrame, titleView,
          durationView, thumbnailView, infoLayout, progressBar, statusView, timeView, iconView,
          overlayLayout, badgeView);
    }
    // getResourceName turns the id into its package:type/entry name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
