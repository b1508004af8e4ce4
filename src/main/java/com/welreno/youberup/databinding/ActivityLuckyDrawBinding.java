/*
 * Binds the lucky-draw screen, a LinearLayout root containing a SyretorWebView. inflate finds the
 * web view by id, and the constructor keeps both views in final fields. If the web view is absent,
 * inflate throws a NullPointerException naming it.
 */
package com.welreno.youberup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syretor.android.framework.uix.view.SyretorWebView;
import com.welreno.youberup.R;

public final class ActivityLuckyDrawBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SyretorWebView webView;

  public ActivityLuckyDrawBinding(@NonNull LinearLayout rootView,
      @NonNull SyretorWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLuckyDrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLuckyDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root for the LinearLayout cast; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_lucky_draw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // dvWebView is the same id the privacy-policy binding looks up, so both layouts declare
      // their web view under it.
      id = R.id.dvWebView;
      SyretorWebView webView = root.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root element is not a LinearLayout.
      return new ActivityLuckyDrawBinding((LinearLayout) root, webView);
    }
    // A missing web view gives a message ending in id/dvWebView.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
