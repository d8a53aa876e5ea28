/*
 * Binds a layout rooted in a LinearLayout to eleven typed child views: a backup button, a content
 * container, a close image, four indicator images, two other LinearLayouts, a title TextView and a
 * ViewPager. The inflate overloads create the view tree and pass its root to bind. bind then
 * fetches each child by ID, stopping at the first absent one with a NullPointerException that
 * names it, so only fully populated bindings are ever returned.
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

public final class ActivityGuideCrypt15ScreenshotBinding implements ViewBinding {
  /**
   * The root as given to bind, exposed through getRoot with its concrete LinearLayout type.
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
   * Private so that every instance comes from bind, which has already rejected null views.
   */
  private ActivityGuideCrypt15ScreenshotBinding(@NonNull LinearLayout rootView,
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
  public static ActivityGuideCrypt15ScreenshotBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view tree: with no parent, layout params of the root are not computed
    // for any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideCrypt15ScreenshotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps the inflater from attaching, so it returns the layout root, not the
    // parent. The parent still serves to generate layout params for that root.
    View root = inflater.inflate(R.layout.activity_guide_crypt15_screenshot, parent, false);
    // The caller must pass a parent when asking to attach; a null parent here throws a
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideCrypt15ScreenshotBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // Each null check breaks out of this labeled block with id naming the lookup that failed;
    // success leaves through the return inside.
    missingId: {
      // Views are searched in this fixed sequence, and the first one not found is the only one
      // reported even if later ones are missing too.
      id = R.id.btnBackup;
      Button btnBackup = ViewBindings.findChildViewById(rootView, id);
      if (btnBackup == null) {
        break missingId;
      }

      id = R.id.content;
      // The generic lookup is cast to LinearLayout on assignment, so a view of a different class
      // under this ID throws a ClassCastException instead of breaking out.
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

      // Reached only after all eleven lookups succeeded. The root is cast to LinearLayout, and a
      // differently typed root layout throws a ClassCastException here.
      return new ActivityGuideCrypt15ScreenshotBinding((LinearLayout) rootView, btnBackup, content,
          ivClose, ivInditator1, ivInditator2, ivInditator3, ivInditator4, llInditator, llTurorial,
          tvTitle, viewPager);
    }
    // The failing ID is reported by its resource name, which makes the message readable without
    // looking up integer constants.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
