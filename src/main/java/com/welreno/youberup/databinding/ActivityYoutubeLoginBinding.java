/*
 * Inflates the login screen and verifies five views under its LinearLayout root: the close button,
 * the content frame, the login view, the login button and the included header. It wraps the header
 * in its own binding through YoutubeLoginHeaderBinding.bind, called after the header's null check.
 * The constructor separately looks up the loading layout, the retry button and the top cover, and
 * binds the cover through YoutubeLoginTopCoverBinding.bind. A missing checked view ends inflate
 * with a NullPointerException naming its id.
 */
package com.welreno.youberup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welreno.youberup.R;
import com.welreno.youberup.base.view.YoutubeLoginView;

public final class ActivityYoutubeLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final YoutubeLoginView loginView;

  /**
   * Holds the nested binding of the included header, not the header view itself.
   */
  @NonNull
  public final YoutubeLoginHeaderBinding youtubeLoginHeader;

  /** The loader, the retry button and the bar over the page. */
  public final LinearLayout loadingLayout;
  public final Button retry;
  /**
   * topCover is built in the constructor from the view found under R.id.topCover. That lookup and
   * bind therefore run for every instance, including ones made directly rather than through
   * inflate.
   */
  public final YoutubeLoginTopCoverBinding topCover;

  public ActivityYoutubeLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeBtn,
      @NonNull FrameLayout contentFrame, @NonNull YoutubeLoginView loginView,
      @NonNull Button loginBtn, @NonNull YoutubeLoginHeaderBinding youtubeLoginHeader) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.loginBtn = loginBtn;
    this.loginView = loginView;
    this.youtubeLoginHeader = youtubeLoginHeader;
    // These three lookups happen after inflate's checks, so inflate does not throw when their ids
    // are missing. In that case loadingLayout and retry hold null.
    this.loadingLayout = rootView.findViewById(R.id.loadingLayout);
    this.retry = rootView.findViewById(R.id.retry);
    this.topCover = YoutubeLoginTopCoverBinding.bind(rootView.findViewById(R.id.topCover));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYoutubeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYoutubeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_youtube_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = R.id.closeBtn;
      ImageView closeBtn = root.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = root.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.login_view;
      YoutubeLoginView loginView = root.findViewById(id);
      if (loginView == null) {
        break missingId;
      }

      id = R.id.loginBtn;
      Button loginBtn = root.findViewById(id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.youtube_login_header;
      View youtubeLoginHeader = root.findViewById(id);
      if (youtubeLoginHeader == null) {
        break missingId;
      }
      // Binding here, after the null check, means bind is only ever called with a view that was
      // found.
      YoutubeLoginHeaderBinding binding_youtubeLoginHeader = YoutubeLoginHeaderBinding.bind(youtubeLoginHeader);

      return new ActivityYoutubeLoginBinding((LinearLayout) root, closeBtn, contentFrame,
          loginView, loginBtn, binding_youtubeLoginHeader);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
