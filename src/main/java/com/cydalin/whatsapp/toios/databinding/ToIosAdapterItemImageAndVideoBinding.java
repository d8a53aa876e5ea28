/*
 * Binds the image-and-video list item layout to typed references: a square root container, two
 * image views, a Lottie animation view and a drawee view. Callers either inflate the layout, which
 * hands the new tree to bind, or pass an existing tree to bind directly. bind looks up every
 * required child and throws if any is absent.
 */
package com.cydalin.whatsapp.toios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cydalin.whatsapp.toios.R;

import mt.cydalin.baselibrary.widget.SquareRelativeLayout;

public final class ToIosAdapterItemImageAndVideoBinding implements ViewBinding {
  @NonNull
  private final SquareRelativeLayout rootView;

  @NonNull
  public final ImageView ivData;

  @NonNull
  public final ImageView ivVideoPlay;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final SimpleDraweeView sdvData;

  /**
   * Only bind constructs instances, and only after every child has been found, so each public
   * field is non-null from the start.
   */
  private ToIosAdapterItemImageAndVideoBinding(@NonNull SquareRelativeLayout rootView,
      @NonNull ImageView ivData, @NonNull ImageView ivVideoPlay,
      @NonNull LottieAnimationView lottieAnimationView, @NonNull SimpleDraweeView sdvData) {
    this.rootView = rootView;
    this.ivData = ivData;
    this.ivVideoPlay = ivVideoPlay;
    this.lottieAnimationView = lottieAnimationView;
    this.sdvData = sdvData;
  }

  @Override
  @NonNull
  public SquareRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToIosAdapterItemImageAndVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToIosAdapterItemImageAndVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, so parent only supplies layout params; when
    // attachToParent is true the view is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.to_ios_adapter_item_image_and_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToIosAdapterItemImageAndVideoBinding bind(@NonNull View rootView) {
    int id;
    // The id variable records which lookup is running, so when a lookup returns null the break
    // leaves this labeled block with that id still set, and the exception below names the missing
    // view.
    missingId: {
      id = R.id.ivData;
      ImageView ivData = ViewBindings.findChildViewById(rootView, id);
      if (ivData == null) {
        break missingId;
      }

      id = R.id.ivVideoPlay;
      ImageView ivVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.sdvData;
      SimpleDraweeView sdvData = ViewBindings.findChildViewById(rootView, id);
      if (sdvData == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up, so a tree whose root is not a
      // SquareRelativeLayout throws ClassCastException here.
      return new ToIosAdapterItemImageAndVideoBinding((SquareRelativeLayout) rootView, ivData,
          ivVideoPlay, lottieAnimationView, sdvData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
