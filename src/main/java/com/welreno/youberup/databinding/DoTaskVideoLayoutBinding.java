/*
 * Inflates the task video layout, checks that eleven required views exist, and exposes most of
 * them as fields over the FrameLayout root. inflate looks the ids up in a fixed order inside a
 * labeled block. The first missing one breaks out and is thrown as a NullPointerException with its
 * resource name. After that, the constructor stores eight of the checked views and separately
 * reads five more frames and texts from the root, with no check on those five.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.welreno.youberup.R;

public final class DoTaskVideoLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatCheckBox selector;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView videoThumbnailIv;

  @NonNull
  public final FrameLayout videoThumbnailLayout;

  @NonNull
  public final ImageView videoTypeIconIv;

  @NonNull
  public final FrameLayout videoTypeLayout;

  @NonNull
  public final TextView videoTypeText;

  @NonNull
  public final FrameLayout videoTypeTextLayout;

  /** The overlays the task screen switches: spinner (first), second, third, status text, and the frame over the thumbnail. */
  public final FrameLayout firstFrame;
  public final FrameLayout secondFrame;
  public final FrameLayout thirdFrame;
  public final TextView titleText;
  public final FrameLayout frameLayout;

  public DoTaskVideoLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull AppCompatCheckBox selector, @NonNull TextView title,
      @NonNull ImageView image, @NonNull ImageView videoThumbnailIv,
      @NonNull FrameLayout videoThumbnailLayout, @NonNull ImageView videoTypeIcon,
      @NonNull ImageView videoTypeIconIv, @NonNull FrameLayout videoTypeLayout,
      @NonNull TextView videoTypeText, @NonNull FrameLayout videoTypeTextLayout) {
    // The image and videoTypeIcon arguments are not assigned to any field, so only the other eight
    // checked views are reachable through this binding.
    this.rootView = rootView;
    this.container = container;
    this.selector = selector;
    this.title = title;
    this.videoThumbnailIv = videoThumbnailIv;
    this.videoThumbnailLayout = videoThumbnailLayout;
    this.videoTypeIconIv = videoTypeIconIv;
    this.videoTypeLayout = videoTypeLayout;
    this.videoTypeText = videoTypeText;
    this.videoTypeTextLayout = videoTypeTextLayout;
    // These five are looked up inside the constructor, on whatever root it receives, and not in
    // inflate's checked block. findViewById returns null for an id the layout lacks, and they are
    // the only fields without @NonNull.
    this.firstFrame = rootView.findViewById(R.id.first_frame);
    this.secondFrame = rootView.findViewById(R.id.second_frame);
    this.thirdFrame = rootView.findViewById(R.id.third_frame);
    this.titleText = rootView.findViewById(R.id.titleText);
    this.frameLayout = rootView.findViewById(R.id.frameLayout);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DoTaskVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoTaskVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is the literal false so the call returns the layout root for the cast
    // below. A requested attach is done by addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.do_task_video_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // A break means the current lookup failed and id names it. The return at the block's end runs
    // only when all eleven ids resolved. With video_type_icon and video_type_text both missing,
    // the error names video_type_icon, because it is checked first.
    missingId: {
      FrameLayout container = root.findViewById(R.id.container);
      if (container == null) {
        id = R.id.container;
        break missingId;
      }

      AppCompatCheckBox selector = root.findViewById(R.id.selector);
      if (selector == null) {
        id = R.id.selector;
        break missingId;
      }

      // The title field is filled from video_title, not from a plain title id.
      TextView title = root.findViewById(R.id.video_title);
      if (title == null) {
        id = R.id.video_title;
        break missingId;
      }

      // image and video_type_icon must exist for inflate to succeed, even though the constructor
      // keeps neither.
      ImageView image = root.findViewById(R.id.image);
      if (image == null) {
        id = R.id.image;
        break missingId;
      }

      ImageView videoThumbnailIv = root.findViewById(R.id.video_thumbnail_iv);
      if (videoThumbnailIv == null) {
        id = R.id.video_thumbnail_iv;
        break missingId;
      }

      FrameLayout videoThumbnailLayout = root.findViewById(R.id.video_thumbnail_layout);
      if (videoThumbnailLayout == null) {
        id = R.id.video_thumbnail_layout;
        break missingId;
      }

      ImageView videoTypeIcon = root.findViewById(R.id.video_type_icon);
      if (videoTypeIcon == null) {
        id = R.id.video_type_icon;
        break missingId;
      }

      ImageView videoTypeIconIv = root.findViewById(R.id.video_type_icon_iv);
      if (videoTypeIconIv == null) {
        id = R.id.video_type_icon_iv;
        break missingId;
      }

      FrameLayout videoTypeLayout = root.findViewById(R.id.video_type_layout);
      if (videoTypeLayout == null) {
        id = R.id.video_type_layout;
        break missingId;
      }

      TextView videoTypeText = root.findViewById(R.id.video_type_text);
      if (videoTypeText == null) {
        id = R.id.video_type_text;
        break missingId;
      }

      FrameLayout videoTypeTextLayout = root.findViewById(R.id.video_type_text_layout);
      if (videoTypeTextLayout == null) {
        id = R.id.video_type_text_layout;
        break missingId;
      }

      // Twelve positional arguments must follow the constructor's parameter order. Neighbours of
      // the same type, such as the three ImageViews, would compile if swapped but land in the
      // wrong fields. The root must be a FrameLayout or the cast throws ClassCastException.
      return new DoTaskVideoLayoutBinding((FrameLayout) root, container, selector, title, image,
          videoThumbnailIv, videoThumbnailLayout, videoTypeIcon, videoTypeIconIv, videoTypeLayout,
          videoTypeText, videoTypeTextLayout);
    }
    // id is assigned on every path that reaches here; its resource name, for example id/selector,
    // is the end of the exception message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
