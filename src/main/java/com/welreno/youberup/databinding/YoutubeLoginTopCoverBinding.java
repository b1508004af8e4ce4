/*
 * Wraps an inflated top-cover view and exposes its back image as a field. bind looks up the image
 * by ID, checks that it exists and casts the root to FrameLayout before building the binding, so
 * the private constructor only receives views that were found.
 */
package com.welreno.youberup.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.welreno.youberup.R;

/**
 * Binding for R.layout.youtube_login_top_cover, the bar included over the top of the login page.
 */
public final class YoutubeLoginTopCoverBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView youtubeLoginBack;

  private YoutubeLoginTopCoverBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView youtubeLoginBack) {
    this.rootView = rootView;
    this.youtubeLoginBack = youtubeLoginBack;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static YoutubeLoginTopCoverBinding bind(@NonNull View rootView) {
    ImageView youtubeLoginBack = rootView.findViewById(R.id.youtubeLoginBack);
    // A layout without the back image fails here, with the ID's full resource name in the message,
    // instead of leaving a null field to fail later.
    if (youtubeLoginBack == null) {
      String missingId = rootView.getResources().getResourceName(R.id.youtubeLoginBack);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new YoutubeLoginTopCoverBinding((FrameLayout) rootView, youtubeLoginBack);
  }
}
