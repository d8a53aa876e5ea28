/*
 * Exposes the views of a LinearLayout-rooted screen as public final fields: a button, a content
 * LinearLayout, a close image, four indicator images, two further LinearLayouts, a title and a
 * ViewPager. A caller inflates through one of the two inflate methods or passes an existing view
 * to bind. Either way, bind checks all eleven IDs before the private constructor runs, and a
 * missing one ends in a NullPointerException rather than a partly filled object.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.cydalin.res.R;

public final class ActivityGuideCrypt15Retrieve64ScreenshotBinding implements ViewBinding {
  /**
   * Returned by getRoot; it holds the exact view object bind received, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBackup;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivInditator1;

  @NonNull
  public final ImageView ivInditator2;

  @NonNull
  public final ImageView ivInditator3;

  @NonNull
  public final ImageView ivInditator4;

  @NonNull
  public final LinearLayout llInditator;

  @NonNull
  public final LinearLayout llTurorial;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Reachable only from bind, which means no field can be null once an instance exists.
   */
  private ActivityGuideCrypt15Retrieve64ScreenshotBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnBackup, @NonNull LinearLayout content, @NonNull ImageView ivClose,
      @NonNull ImageView ivInditator1, @NonNull ImageView ivInditator2,
      @NonNull ImageView ivInditator3, @NonNull ImageView ivInditator4,
      @NonNull LinearLayout llInditator, @NonNull LinearLayout llTurorial,
      @NonNull TextView tvTitle, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnBackup = btnBackup;
    this.content = content;
    this.ivClose = ivClose;
    this.ivInditator1 = ivInditator1;
    this.ivInditator2 = ivInditator2;
    this.ivInditator3 = ivInditator3;
    this.ivInditator4 = ivInditator4;
    this.llInditator = llInditator;
    this.llTurorial = llTurorial;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideCrypt15Retrieve64ScreenshotBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, giving a standalone view tree that the caller
    // places itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideCrypt15Retrieve64ScreenshotBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent lets the inflater create fitting layout params for the root, while the
    // fixed false keeps it unattached. That way the call returns the inflated root, which bind
    // needs.
    View root = inflater.inflate(R.layout.activity_guide_crypt15_retrieve_64_screenshot, parent,
        false);
    // Attaching here needs a real parent; a null parent with true fails on addView with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideCrypt15Retrieve64ScreenshotBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // A break from any check below skips the return and lands at the error path with id set to the
    // lookup that found nothing.
    missingId: {
      // The order of these blocks decides which ID is named when more than one view is missing,
      // because the first null stops the search.
      id = R.id.btnBackup;
      Button btnBackup = ViewBindings.findChildViewById(rootView, id);
      if (btnBackup == null) {
        break missingId;
      }

      // The view typed as LinearLayout under the name content; a view of another class under this
      // ID fails the implicit generic cast with a ClassCastException.
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_inditator1;
      ImageView ivInditator1 = ViewBindings.findChildViewById(rootView, id);
      if (ivInditator1 == null) {
        break missingId;
      }

      id = R.id.iv_inditator2;
      ImageView ivInditator2 = ViewBindings.findChildViewById(rootView, id);
      if (ivInditator2 == null) {
        break missingId;
      }

      id = R.id.iv_inditator3;
      ImageView ivInditator3 = ViewBindings.findChildViewById(rootView, id);
      if (ivInditator3 == null) {
        break missingId;
      }

      id = R.id.iv_inditator4;
      ImageView ivInditator4 = ViewBindings.findChildViewById(rootView, id);
      if (ivInditator4 == null) {
        break missingId;
      }

      id = R.id.ll_inditator;
      LinearLayout llInditator = ViewBindings.findChildViewById(rootView, id);
      if (llInditator == null) {
        break missingId;
      }

      id = R.id.ll_turorial;
      LinearLayout llTurorial = ViewBindings.findChildViewById(rootView, id);
      if (llTurorial == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Every lookup succeeded by this point. The root itself must be a LinearLayout, otherwise
      // this cast throws a ClassCastException.
      return new ActivityGuideCrypt15Retrieve64ScreenshotBinding((LinearLayout) rootView, btnBackup,
          content, ivClose, ivInditator1, ivInditator2, ivInditator3, ivInditator4, llInditator,
          llTurorial, tvTitle, viewPager);
    }
    // The missing ID is turned into its resource name so the exception message shows which view
    // was absent from the inflated layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
