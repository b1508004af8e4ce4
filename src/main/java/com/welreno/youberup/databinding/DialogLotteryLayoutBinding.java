/*
 * Inflates the lottery dialog layout, confirms that four required views exist, and wraps the
 * FrameLayout root in a binding whose getRoot returns it. The lookups run in a fixed order inside
 * a labeled block. A missing view breaks out with its id, and that id is reported through a
 * NullPointerException.
 */
package com.welreno.youberup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welreno.youberup.R;

public final class DialogLotteryLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public DialogLotteryLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView lottery,
      @NonNull TextView tvGiant, @NonNull TextView title, @NonNull TextView tvGrill) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLotteryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLotteryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The literal false makes this return the layout root itself; an attach request is handled by
    // addView on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_lottery_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Each failed lookup records its id and breaks; falling through to the return means all four
    // views were found. The order decides which id is named when several are missing.
    missingId: {
      // The lottery image is located by the shared image id, not by an id of its own.
      ImageView lottery = root.findViewById(R.id.image);
      if (lottery == null) {
        id = R.id.image;
        break missingId;
      }

      TextView tvGiant = root.findViewById(R.id.tv_giant);
      if (tvGiant == null) {
        id = R.id.tv_giant;
        break missingId;
      }

      // The title is looked up under lottery_title, so a layout with only a plain title id fails
      // this check.
      TextView title = root.findViewById(R.id.lottery_title);
      if (title == null) {
        id = R.id.lottery_title;
        break missingId;
      }

      TextView tvGrill = root.findViewById(R.id.tv_grill);
      if (tvGrill == null) {
        id = R.id.tv_grill;
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new DialogLotteryLayoutBinding((FrameLayout) root, lottery, tvGiant, title, tvGrill);
    }
    // Reached only after a break, so id is always assigned here; its resource name goes into the
    // message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
