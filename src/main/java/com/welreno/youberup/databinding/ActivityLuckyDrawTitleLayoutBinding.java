/*
 * Wraps the lucky-draw title layout, whose root is a FrameLayout. inflate checks that an icon
 * image and a title text exist under it before building the binding, but the constructor keeps
 * only the root in a field. A missing child makes inflate throw a NullPointerException naming it.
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

public final class ActivityLuckyDrawTitleLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Stores only rootView; the frame, icon and title arguments are not kept.
     */
    public ActivityLuckyDrawTitleLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout rootFrame,
            @NonNull ImageView iconImage, @NonNull TextView titleText) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLuckyDrawTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLuckyDrawTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching here keeps the returned view as the layout root, which both FrameLayout
        // casts below rely on; a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_lucky_draw_title_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        missingId: {
            // The root itself serves as rootFrame, so no lookup can fail at this step; the cast
            // throws ClassCastException if the root is not a FrameLayout.
            FrameLayout rootFrame = (FrameLayout) root;

            // Only these two lookups can break out, and the icon is checked first, so it is the
            // one named when both are missing.
            id = R.id.activityLuckyDrawTitleLayoutIconImage;
            ImageView iconImage = root.findViewById(id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.activityLuckyDrawTitleLayoutTitleText;
            TextView titleText = root.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            return new ActivityLuckyDrawTitleLayoutBinding((FrameLayout) root,
                    rootFrame, iconImage, titleText);
        }
        // A missing title, for example, gives a message ending in
        // id/activityLuckyDrawTitleLayoutTitleText.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
