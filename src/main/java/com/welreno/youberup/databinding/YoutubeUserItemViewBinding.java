/*
 * Inflates the youtube_user_item_view layout, whose root is a SwipeItemLayout, and gathers its
 * views for one row. inflate needs five views, checked in order, and throws a NullPointerException
 * naming the first one absent. The constructor stores them and then looks up five more by id under
 * the root. getRoot returns the SwipeItemLayout for the caller to attach.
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
import com.welreno.youberup.view.SwipeItemLayout;

public final class YoutubeUserItemViewBinding implements ViewBinding {
  @NonNull
  public final SwipeItemLayout root;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final ImageView badgeView;

  /**
   * Holds the view with id userInfoLayout.
   */
  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView subtitleView;

  /** Views of the layout that callers read and that the fields above leave out. */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final ImageView accountImg;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView subCount;

  @NonNull
  public final ImageView itemDelete;

  public YoutubeUserItemViewBinding(@NonNull SwipeItemLayout root, @NonNull ImageView avatarView,
      @NonNull ImageView badgeView, @NonNull LinearLayout infoLayout, @NonNull TextView nameView,
      @NonNull TextView subtitleView) {
    this.root = root;
    this.avatarView = avatarView;
    this.badgeView = badgeView;
    this.infoLayout = infoLayout;
    this.nameView = nameView;
    this.subtitleView = subtitleView;
    // These five searches run under root after the required fields are set; if an id appears more
    // than once in the subtree, the first match found is used.
    this.main = root.findViewById(R.id.main);
    this.accountImg = root.findViewById(R.id.accountImg);
    this.name = root.findViewById(R.id.name);
    this.subCount = root.findViewById(R.id.subCount);
    this.itemDelete = root.findViewById(R.id.itemDelete);
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static YoutubeUserItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no layout params generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YoutubeUserItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for parent without adding
    // the view; attaching is handled below.
    View root = inflater.inflate(R.layout.youtube_user_item_view, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    // A break skips the return and reaches the throw; for example, if nameView and subtitleView
    // are both absent, id holds R.id.nameView when the break happens, so only nameView is named.
    missingId: {
      id = R.id.avatarView;
      ImageView avatarView = root.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.badgeView;
      ImageView badgeView = root.findViewById(id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.userInfoLayout;
      LinearLayout infoLayout = root.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.nameView;
      TextView nameView = root.findViewById(id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = root.findViewById(id);
      if (subtitleView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a SwipeItemLayout, otherwise a
      // ClassCastException is thrown.
      return new YoutubeUserItemViewBinding((SwipeItemLayout) root, avatarView, badgeView,
          infoLayout, nameView, subtitleView);
    }
    // getResourceName turns the id into its package:type/entry name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
