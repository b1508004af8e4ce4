/*
 * Binds the main screen, whose root is a DrawerLayout. inflate looks up thirteen required views in
 * a fixed order, wraps the one found under statusView with MainHeaderLayoutBinding.bind, and uses
 * the root itself as the drawer. The constructor stores seven of the passed views in fields, then
 * runs three more lookups on the root: the app header, which it wraps with
 * AppHeaderLayoutBinding.bind, a container frame and a task layout. Inside inflate, the first view
 * not found stops it with a NullPointerException naming that resource.
 */
package com.welreno.youberup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.welreno.youberup.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final MainHeaderLayoutBinding headerBinding;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ViewPager2 viewPager;

  /** The header, the pages' frame and the coin overlay in it, looked up under the root. */
  @NonNull
  public final AppHeaderLayoutBinding appHeaderLayout;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout doTaskLayout;

  /**
   * Keeps the header binding, tab layout, content layout, drawer, divider and view pager; the
   * frame, icons, badge, drawer content and navigation view are taken as arguments but not kept in
   * fields.
   */
  public ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull MainHeaderLayoutBinding headerBinding, @NonNull TabLayout tabLayout,
      @NonNull FrameLayout defaultFrame, @NonNull ImageView firstIcon,
      @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon, @NonNull ImageView fourthIcon,
      @NonNull TextView badgeText, @NonNull LinearLayout contentLayout,
      @NonNull DrawerLayout drawerLayout, @NonNull View dividerView,
      @NonNull View drawerContent, @NonNull NavigationView drawerNavigation,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.tabLayout = tabLayout;
    this.contentLayout = contentLayout;
    this.drawerLayout = drawerLayout;
    this.dividerView = dividerView;
    this.viewPager = viewPager;
    // These three lookups search the tree under rootView, so they run the same way whether the
    // constructor is reached through inflate or called directly.
    this.appHeaderLayout = AppHeaderLayoutBinding.bind(rootView.findViewById(R.id.appHeaderLayout));
    this.container = rootView.findViewById(R.id.container);
    this.doTaskLayout = rootView.findViewById(R.id.doTaskLayout);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself, so the DrawerLayout casts below see the drawer
    // rather than the parent; attaching is done with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup that returns null breaks out of this block to the throw, so only the first
    // missing view in the order written is reported.
    missingId: {
      id = R.id.statusView;
      View headerLayout = root.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }
      // The header is wrapped right after its null check, before any later lookup runs.
      MainHeaderLayoutBinding headerBinding = MainHeaderLayoutBinding.bind(headerLayout);

      id = R.id.tabLayout;
      TabLayout tabLayout = root.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.defaultFrame;
      FrameLayout defaultFrame = root.findViewById(id);
      if (defaultFrame == null) {
        break missingId;
      }

      id = R.id.firstIcon;
      ImageView firstIcon = root.findViewById(id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.secondIcon;
      ImageView secondIcon = root.findViewById(id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.thirdIcon;
      ImageView thirdIcon = root.findViewById(id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = R.id.fourthIcon;
      ImageView fourthIcon = root.findViewById(id);
      if (fourthIcon == null) {
        break missingId;
      }

      id = R.id.badgeText;
      TextView badgeText = root.findViewById(id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = root.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      // The drawer is the root itself, so rootView and drawerLayout end up as the same object and
      // this step cannot fail a lookup; the cast throws ClassCastException if the root is not a
      // DrawerLayout.
      DrawerLayout drawerLayout = (DrawerLayout) root;

      id = R.id.dividerView;
      View dividerView = root.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.drawerContent;
      View drawerContent = root.findViewById(id);
      if (drawerContent == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      NavigationView drawerNavigation = root.findViewById(id);
      if (drawerNavigation == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = root.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Four ImageView arguments come in a row, so their order must match the constructor's icon
      // parameters; a swap would compile but bind the wrong icons.
      return new ActivityMainBinding((DrawerLayout) root, headerBinding, tabLayout,
          defaultFrame, firstIcon, secondIcon, thirdIcon, fourthIcon, badgeText, contentLayout,
          drawerLayout, dividerView, drawerContent, drawerNavigation, viewPager);
    }
    // If navigation_view were absent, the eleven earlier lookups would pass and the message would
    // end in id/navigation_view.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
