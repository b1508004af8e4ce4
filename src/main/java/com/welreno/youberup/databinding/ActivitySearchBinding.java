/*
 * Inflates the search screen and binds its views under a LinearLayout root in two ways. inflate
 * checks seven views by id and passes them to the constructor, stopping at the first missing one
 * with a NullPointerException that names it. The constructor then looks up seven more views under
 * the root itself, with no check. Both sets end up as final fields, and getRoot() returns the
 * root.
 */
package com.welreno.youberup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welreno.youberup.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final RecyclerView rvSearch;

  @NonNull
  public final LinearLayout rvSearchResultNoDataLayout;

  @NonNull
  public final TextView tvSearchResultNoData;

  @NonNull
  public final TextView tvSearchTitle;

  /** Views of the layout that callers read and that the fields above leave out. */
  @NonNull
  public final TextView firstText;

  /**
   * firstImage is found under R.id.first_image, so the field name and the id name differ; search
   * for the id form when editing the XML.
   */
  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView search;

  @NonNull
  public final LinearLayout selectLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Runs after inflate's checks, so the seven extra lookups below are not covered by them. If one
   * of those ids is absent from the layout, findViewById returns null and the field holds null,
   * and inflate does not throw for it.
   */
  public ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull ImageView ivBack, @NonNull ImageView ivClear, @NonNull RecyclerView rvSearch,
      @NonNull LinearLayout rvSearchResultNoDataLayout, @NonNull TextView tvSearchResultNoData,
      @NonNull TextView tvSearchTitle) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.rvSearch = rvSearch;
    this.rvSearchResultNoDataLayout = rvSearchResultNoDataLayout;
    this.tvSearchResultNoData = tvSearchResultNoData;
    this.tvSearchTitle = tvSearchTitle;
    // findViewById searches the whole tree beneath rootView, not just its direct children, so
    // these views may sit at any depth.
    this.firstText = rootView.findViewById(R.id.firstText);
    this.firstImage = rootView.findViewById(R.id.first_image);
    this.secondText = rootView.findViewById(R.id.secondText);
    this.searchInput = rootView.findViewById(R.id.searchInput);
    this.search = rootView.findViewById(R.id.search);
    this.selectLayout = rootView.findViewById(R.id.selectLayout);
    this.recyclerView = rootView.findViewById(R.id.recyclerView);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so root is the layout's own top view. The LinearLayout cast at
    // the end holds only if that is the top element.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      // Seven checked lookups, in order. A layout without ivClear stops at that lookup with id =
      // R.id.ivClear, and rvSearch is never looked up.
      id = R.id.etSearch;
      EditText etSearch = root.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = root.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = root.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.rvSearch;
      RecyclerView rvSearch = root.findViewById(id);
      if (rvSearch == null) {
        break missingId;
      }

      id = R.id.rvSearchResultNoDataLayout;
      LinearLayout rvSearchResultNoDataLayout = root.findViewById(id);
      if (rvSearchResultNoDataLayout == null) {
        break missingId;
      }

      id = R.id.tvSearchResultNoData;
      TextView tvSearchResultNoData = root.findViewById(id);
      if (tvSearchResultNoData == null) {
        break missingId;
      }

      id = R.id.tvSearchTitle;
      TextView tvSearchTitle = root.findViewById(id);
      if (tvSearchTitle == null) {
        break missingId;
      }

      return new ActivitySearchBinding((LinearLayout) root, etSearch, ivBack, ivClear, rvSearch,
          rvSearchResultNoDataLayout, tvSearchResultNoData, tvSearchTitle);
    }
    // Turns the failing id into its resource name for the message; this runs only on failure.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
