/*
 * Inflates record_second_fragment and binds its FrameLayout root to a title text, a LinearLayout
 * container and a RecyclerView. The three-argument inflate inflates without attaching and adds the
 * root to the parent if asked. It then resolves the three children in that order and builds the
 * binding only when all are present. Otherwise it throws a NullPointerException with the resource
 * name of the first missing ID.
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

public final class RecordSecondFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final RecyclerView recyclerView;

  public RecordSecondFragmentBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText,
      @NonNull LinearLayout listContainer, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.listContainer = listContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordSecondFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordSecondFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets it supply layout parameters while the returned
    // view stays the layout's root.
    View rootView = inflater.inflate(R.layout.record_second_fragment, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The title is checked first, so a tree lacking every child reports
      // R.id.recordSecondFragmentTitleText.
      id = R.id.recordSecondFragmentTitleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The container and the list are separate lookups, and findViewById searches all
      // descendants. The RecyclerView can therefore sit inside the container or beside it.
      id = R.id.listContainer;
      LinearLayout listContainer = rootView.findViewById(id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root and runs only after all three lookups succeed.
      return new RecordSecondFragmentBinding((FrameLayout) rootView, titleText, listContainer,
          recyclerView);
    }
    // Example: with the title and container present but no RecyclerView, id holds
    // R.id.recyclerView and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
