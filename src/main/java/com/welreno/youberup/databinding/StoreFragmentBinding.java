/*
 * Inflates the store_fragment layout and gathers its views so callers reach them through fields
 * instead of repeated lookups. The static inflate methods find five required views in a fixed
 * order and throw a NullPointerException naming the first one absent. Only after all five are
 * found do they call the constructor, which stores them and looks up three more views by id under
 * the root. getRoot returns the inflated FrameLayout, which callers attach themselves unless they
 * ask inflate to do it.
 */
package com.welreno.youberup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welreno.youberup.R;

public final class StoreFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * Holds the view with id rv_products.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  /** Views of the layout that callers read and that the fields above leave out. */
  @NonNull
  public final LinearLayout storeLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout noContentLayout;

  public StoreFragmentBinding(@NonNull FrameLayout root, @NonNull TextView headerView,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout footerLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleView) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
    // These three are found by searching root's subtree, so they depend on root already holding
    // the hierarchy inflated by inflate.
    this.storeLayout = root.findViewById(R.id.storeLayout);
    this.title = root.findViewById(R.id.title);
    this.noContentLayout = root.findViewById(R.id.noContentLayout);
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static StoreFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent from which to generate layout params for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params that fit parent without
    // adding the view yet; attaching happens just below.
    View root = inflater.inflate(R.layout.store_fragment, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    // A break skips the return and falls through to the throw; for example, if content_layout is
    // absent, id still holds R.id.content_layout and the message names it, although header_view
    // was found.
    missingId: {
      id = R.id.header_view;
      TextView headerView = root.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = root.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      LinearLayout footerLayout = root.findViewById(id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.rv_products;
      RecyclerView recyclerView = root.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = root.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout, otherwise a
      // ClassCastException is thrown.
      return new StoreFragmentBinding((FrameLayout) root, headerView, contentLayout,
          footerLayout, recyclerView, titleView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
