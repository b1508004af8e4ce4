/*
 * Binds the cash-buy layout. inflate finds a status view, a progress bar and a SyretorWebView
 * under a RelativeLayout root, and the constructor keeps the root, the progress bar and the web
 * view in final fields. If any of the three lookups fails, inflate throws a NullPointerException
 * naming the missing view, so it never returns a binding with a null field.
 */
package com.welreno.youberup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syretor.android.framework.uix.view.SyretorWebView;
import com.welreno.youberup.R;

public final class ActivityCashBuyBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SyretorWebView webView;

  public ActivityCashBuyBinding(@NonNull RelativeLayout rootView, @NonNull View statusView,
      @NonNull ProgressBar progressBar, @NonNull SyretorWebView webView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCashBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCashBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root for the RelativeLayout cast; attaching
    // happens afterwards through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_cash_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in the order written; a miss breaks to the throw, so later views are not
    // searched for.
    missingId: {
      // statusView must be present in the layout; if it is missing, the error names it and the
      // progress bar and web view are never looked up.
      id = R.id.statusView;
      View statusView = root.findViewById(id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = root.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.activityCashBuyWebView;
      SyretorWebView webView = root.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout, or a
      // ClassCastException is thrown.
      return new ActivityCashBuyBinding((RelativeLayout) root, statusView, progressBar,
          webView);
    }
    // For example, a layout without activityCashBuyWebView yields a message ending in
    // id/activityCashBuyWebView.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
