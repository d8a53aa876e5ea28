/*
 * Binds a LinearLayout-rooted layout holding two image views, two animation views and two text
 * views, looking each up by id once so callers use the public fields instead of searching again.
 * Both inflate overloads end in bind, which is also the entry point for a view inflated elsewhere.
 * bind either returns a binding with all six fields non-null or throws, so there is never a partly
 * filled result.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cydalin.res.R;

public final class LayoutGuideCrypt15Retrieve64keyPage4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivPlay41;

  @NonNull
  public final AppCompatImageView ivPlay42;

  @NonNull
  public final LottieAnimationView lottieAnimationView41;

  @NonNull
  public final LottieAnimationView lottieAnimationView42;

  @NonNull
  public final TextView tvWay1;

  @NonNull
  public final TextView tvWay2;

  private LayoutGuideCrypt15Retrieve64keyPage4Binding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivPlay41, @NonNull AppCompatImageView ivPlay42,
      @NonNull LottieAnimationView lottieAnimationView41,
      @NonNull LottieAnimationView lottieAnimationView42, @NonNull TextView tvWay1,
      @NonNull TextView tvWay2) {
    this.rootView = rootView;
    this.ivPlay41 = ivPlay41;
    this.ivPlay42 = ivPlay42;
    this.lottieAnimationView41 = lottieAnimationView41;
    this.lottieAnimationView42 = lottieAnimationView42;
    this.tvWay1 = tvWay1;
    this.tvWay2 = tvWay2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGuideCrypt15Retrieve64keyPage4Binding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGuideCrypt15Retrieve64keyPage4Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps one path for both cases; when
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_guide_crypt15_retrieve64key_page4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGuideCrypt15Retrieve64keyPage4Binding bind(@NonNull View rootView) {
    // id always holds the id of the latest lookup, so when a break leaves the block, id names
    // exactly the view that was not found.
    int id;
    // Lookups run in field order and stop at the first miss, so only one missing view is ever
    // reported. For example, if tv_way1 is absent, the four earlier lookups succeed, id is set to
    // R.id.tv_way1, tv_way2 is never searched, and the thrown message carries tv_way1's resource
    // name.
    missingId: {
      id = R.id.ivPlay41;
      AppCompatImageView ivPlay41 = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay41 == null) {
        break missingId;
      }

      id = R.id.ivPlay42;
      AppCompatImageView ivPlay42 = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay42 == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView41;
      LottieAnimationView lottieAnimationView41 = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView41 == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView42;
      LottieAnimationView lottieAnimationView42 = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView42 == null) {
        break missingId;
      }

      id = R.id.tv_way1;
      TextView tvWay1 = ViewBindings.findChildViewById(rootView, id);
      if (tvWay1 == null) {
        break missingId;
      }

      id = R.id.tv_way2;
      TextView tvWay2 = ViewBindings.findChildViewById(rootView, id);
      if (tvWay2 == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind is not a LinearLayout,
      // even when all six children were found.
      return new LayoutGuideCrypt15Retrieve64keyPage4Binding((LinearLayout) rootView, ivPlay41,
          ivPlay42, lottieAnimationView41, lottieAnimationView42, tvWay1, tvWay2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
