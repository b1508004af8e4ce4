/*
 * Inflates the search header layout and exposes its edit text, two icons and a text view as fields
 * over the LinearLayout root. inflate checks those four ids in a fixed order inside a labeled
 * block and throws a NullPointerException naming the first one missing. The constructor then
 * stores them and also reads four more views from the root by id. Those four are not checked.
 */
package com.welreno.youberup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welreno.youberup.R;

public final class HeadSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final TextView text;

  /** Views of the layout that callers read and that the fields above leave out. */
  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView search;

  @NonNull
  public final TextView searchText;

  @NonNull
  public final Button tutorialButton;

  /**
   * Only the four checked views come in as arguments; the remaining fields are filled inside the
   * body from rootView.
   */
  public HeadSearchBinding(@NonNull LinearLayout rootView, @NonNull EditText editText,
      @NonNull ImageView firstIcon, @NonNull ImageView secondIcon, @NonNull TextView text) {
    this.rootView = rootView;
    this.editText = editText;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.text = text;
    // These lookups use the root passed to the constructor and are not part of inflate's checks,
    // so an id the layout lacks leaves its field null regardless of the annotation.
    this.searchInput = rootView.findViewById(R.id.searchInput);
    this.search = rootView.findViewById(R.id.search);
    this.searchText = rootView.findViewById(R.id.searchText);
    this.tutorialButton = rootView.findViewById(R.id.tutorialButton);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The literal false returns the layout root itself; when attachToParent is true the next lines
    // add it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.head_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // A failed lookup sets id and breaks, skipping the rest. With first_icon and text both absent,
    // the message names first_icon, which is checked first.
    missingId: {
      EditText editText = root.findViewById(R.id.edit_text);
      if (editText == null) {
        id = R.id.edit_text;
        break missingId;
      }

      ImageView firstIcon = root.findViewById(R.id.first_icon);
      if (firstIcon == null) {
        id = R.id.first_icon;
        break missingId;
      }

      ImageView secondIcon = root.findViewById(R.id.second_icon);
      if (secondIcon == null) {
        id = R.id.second_icon;
        break missingId;
      }

      TextView text = root.findViewById(R.id.text);
      if (text == null) {
        id = R.id.text;
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException before the
      // constructor runs its own lookups.
      return new HeadSearchBinding((LinearLayout) root, editText, firstIcon, secondIcon, text);
    }
    // Reached only through a break, so id is set. Its resource name, such as id/edit_text, ends
    // the exception message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
