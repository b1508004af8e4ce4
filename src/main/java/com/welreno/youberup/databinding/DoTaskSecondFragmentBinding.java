/*
 * Inflates the second task fragment layout and exposes its YoutubeView as a field next to the
 * LinearLayout root. inflate requires the videoplayer id to be present. If it is missing, the
 * method throws a NullPointerException with its resource name; otherwise it builds the binding
 * from the root and the player.
 */
package com.welreno.youberup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welreno.youberup.R;
import com.welreno.youberup.base.view.YoutubeView;

public final class DoTaskSecondFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Set only from a view that inflate found, so a binding built through inflate never holds null
   * here.
   */
  @NonNull
  public final YoutubeView videoplayer;

  public DoTaskSecondFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull YoutubeView videoplayer) {
    this.rootView = rootView;
    this.videoplayer = videoplayer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DoTaskSecondFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoTaskSecondFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The literal false returns the layout root itself; the next lines attach it when asked, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.do_task_second_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      // With a single required view, the labeled block either breaks here with id set or reaches
      // the return below.
      YoutubeView videoplayer = root.findViewById(R.id.videoplayer);
      if (videoplayer == null) {
        id = R.id.videoplayer;
        break missingId;
      }

      // The cast requires a LinearLayout root, and the view found under videoplayer must be a
      // YoutubeView, or ClassCastException is thrown.
      return new DoTaskSecondFragmentBinding((LinearLayout) root, videoplayer);
    }
    // Builds the message from the id's resource name, here ending in id/videoplayer.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
