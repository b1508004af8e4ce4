/*
 * Inflates the youtube_video_item_view layout and stores four required child views and the
 * LinearLayout root as fields. inflate checks the views in a fixed order and throws a
 * NullPointerException naming the first missing id, so an object built through inflate receives
 * only views that were found.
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

public final class YoutubeVideoItemViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * Holds the view with id videoTitleView.
   */
  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView channelView;

  /**
   * Holds the view with id videoThumbnailView.
   */
  @NonNull
  public final ImageView thumbnailView;

  /**
   * Holds the view with id videoDurationView.
   */
  @NonNull
  public final TextView durationView;

  public YoutubeVideoItemViewBinding(@NonNull LinearLayout root, @NonNull TextView titleView,
      @NonNull TextView channelView, @NonNull ImageView thumbnailView,
      @NonNull TextView durationView) {
    this.root = root;
    this.titleView = titleView;
    this.channelView = channelView;
    this.thumbnailView = thumbnailView;
    this.durationView = durationView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static YoutubeVideoItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YoutubeVideoItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for parent without adding
    // the view yet.
    View root = inflater.inflate(R.layout.youtube_video_item_view, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    // A break skips the return and reaches the throw; for example, if videoThumbnailView is
    // absent, the first two lookups succeed and the message names that id.
    missingId: {
      id = R.id.videoTitleView;
      TextView titleView = root.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.channelView;
      TextView channelView = root.findViewById(id);
      if (channelView == null) {
        break missingId;
      }

      id = R.id.videoThumbnailView;
      ImageView thumbnailView = root.findViewById(id);
      if (thumbnailView == null) {
        break missingId;
      }

      id = R.id.videoDurationView;
      TextView durationView = root.findViewById(id);
      if (durationView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout, otherwise a
      // ClassCastException is thrown.
      return new YoutubeVideoItemViewBinding((LinearLayout) root, titleView, channelView,
          thumbnailView, durationView);
    }
    // getResourceName turns the id into its package:type/entry name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
