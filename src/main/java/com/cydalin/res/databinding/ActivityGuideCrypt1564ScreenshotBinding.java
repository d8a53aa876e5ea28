/*
 * Wraps a layout whose root is a LinearLayout in one object holding typed references to its
 * button, close image, four indicator images, two inner LinearLayouts, title text and ViewPager.
 * Both inflate overloads end in bind, and callers that already hold an inflated view can call bind
 * directly. bind resolves every child by ID in a fixed order and builds the object only when all
 * ten are found, so a binding that exists never holds a null view.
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

public final class ActivityGuideCrypt1564ScreenshotBinding implements ViewBinding {
  /**
   * Kept under its concrete LinearLayout type and handed back by getRoot; it is the same view that
   * was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBackup;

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
   * Private, so bind is the only way to get an instance and every argument has already passed its
   * null check.
   */
  private ActivityGuideCrypt1564ScreenshotBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnBackup, @NonNull ImageView ivClose, @NonNull ImageView ivInditator1,
      @NonNull ImageView ivInditator2, @NonNull ImageView ivInditator3,
      @NonNull ImageView ivInditator4, @NonNull LinearLayout llInditator,
      @NonNull LinearLayout llTurorial, @NonNull TextView tvTitle, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnBackup = btnBackup;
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
  public static ActivityGuideCrypt1564ScreenshotBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's XML layout parameters are not resolved against a container
    // and the returned view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideCrypt1564ScreenshotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params for the root. Attaching is
    // always false here and done by hand below, so the call returns the layout root rather than
    // the parent.
    View root = inflater.inflate(R.layout.activity_guide_crypt15_64_screenshot, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideCrypt1564ScreenshotBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path, with id still holding
    // the ID that was not found; the block itself always ends in a return.
    missingId: {
      // Lookups run in this order, so if both btnBackup and iv_close are absent only btnBackup is
      // reported.
      id = R.id.btnBackup;
      Button btnBackup = ViewBindings.findChildViewById(rootView, id);
      if (btnBackup == null) {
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

      // The cast assumes the layout root is a LinearLayout. Any other root type fails here with a
      // ClassCastException, only after every child lookup has succeeded.
      return new ActivityGuideCrypt1564ScreenshotBinding((LinearLayout) rootView, btnBackup,
          ivClose, ivInditator1, ivInditator2, ivInditator3, ivInditator4, llInditator, llTurorial,
          tvTitle, viewPager);
    }
    // Converts the numeric ID into its full resource name for the message, so the failure names
    // the view instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
