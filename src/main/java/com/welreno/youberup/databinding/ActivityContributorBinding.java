/*
 * Binds the contributor screen, a LinearLayout root holding one RecyclerView. inflate finds the
 * list, checks it, and passes both views to the constructor. If the list is missing, inflate
 * throws a NullPointerException naming its resource.
 */
package com.welreno.youberup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welreno.youberup.R;

public final class ActivityContributorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView contributorList;

  public ActivityContributorBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView contributorList) {
    this.rootView = rootView;
    this.contributorList = contributorList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContributorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContributorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the layout root as the returned view for the cast below; a
    // true attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_contributor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // This block has one lookup, so its only exit other than the return is a missing
    // contributorList.
    missingId: {
      id = R.id.contributorList;
      RecyclerView contributorList = root.findViewById(id);
      if (contributorList == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a LinearLayout.
      return new ActivityContributorBinding((LinearLayout) root, contributorList);
    }
    // A missing list gives a message ending in id/contributorList.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
