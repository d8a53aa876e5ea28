/*
 * Binds the image-detail item layout to typed references for its root, a play icon, a zoomable
 * photo view with its wrapper, a Lottie animation view and a video view. inflate creates the tree
 * detached, optionally attaches it, and passes it to bind. bind resolves each child by id and
 * throws, naming the first id it cannot find.
 */
package com.cydalin.whatsapp.toios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.github.chrisbanes.photoview.PhotoView;
import com.cydalin.whatsapp.toios.R;

import mt.cydalin.baselibrary.widget.PhotoViewWrapper;

public final class ViewSelectImageDetailItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView, since bind fills it by casting the root rather than
   * looking up a child.
   */
  @NonNull
  public final RelativeLayout imageItem;

  @NonNull
  public final ImageView imagePlay;

  @NonNull
  public final PhotoView imageView;

  @NonNull
  public final PhotoViewWrapper imageWrapper;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final VideoView videoView;

  /**
   * Private so that instances come only from bind, once every required view has been found.
   */
  private ViewSelectImageDetailItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout imageItem, @NonNull ImageView imagePlay, @NonNull PhotoView imageView,
      @NonNull PhotoViewWrapper imageWrapper, @NonNull LottieAnimationView lottieAnimationView,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.imageItem = imageItem;
    this.imagePlay = imagePlay;
    this.imageView = imageView;
    this.imageWrapper = imageWrapper;
    this.lottieAnimationView = lottieAnimationView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectImageDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectImageDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that parent only supplies layout params; when
    // attachToParent is true the view is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_select_image_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectImageDetailItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is used as imageItem without any lookup, so it can never take the missing-view
      // path; a root that is not a RelativeLayout throws ClassCastException instead.
      RelativeLayout imageItem = (RelativeLayout) rootView;

      // Children are checked in field order, and id is reassigned before each lookup. The break
      // therefore leaves id pointing at the first view that was not found, and that view's
      // resource name goes into the exception.
      id = R.id.imagePlay;
      ImageView imagePlay = ViewBindings.findChildViewById(rootView, id);
      if (imagePlay == null) {
        break missingId;
      }

      id = R.id.imageView;
      PhotoView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageWrapper;
      PhotoViewWrapper imageWrapper = ViewBindings.findChildViewById(rootView, id);
      if (imageWrapper == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new ViewSelectImageDetailItemBinding((RelativeLayout) rootView, imageItem, imagePlay,
          imageView, imageWrapper, lottieAnimationView, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
