/*
 * Gives typed access to a display screen whose FrameLayout root holds a toolbar and a
 * HackyViewPager. inflate builds the tree and hands it to bind, which looks up the toolbar and
 * pager below the root and throws naming the first one missing. Otherwise bind wraps the root and
 * both children in a new instance.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;

import mt.cydalin.baselibrary.widget.HackyViewPager;

public final class ToIosActivityImageAndVideoDisplayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout viewDisplay;

  @NonNull
  public final HackyViewPager viewpager;

  private ToIosActivityImageAndVideoDisplayBinding(@NonNull FrameLayout rootView,
      @NonNull Toolbar toolbar, @NonNull FrameLayout viewDisplay,
      @NonNull HackyViewPager viewpager) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.viewDisplay = viewDisplay;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToIosActivityImageAndVideoDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToIosActivityImageAndVideoDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so root is the layout's top view; addView attaches it when asked, and
    // then parent must not be null.
    View root = inflater.inflate(R.layout.to_ios_activity_image_and_video_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToIosActivityImageAndVideoDisplayBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    // The root itself doubles as viewDisplay.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // findChildViewById only searches below rootView, so a view that is the root cannot be found
      // that way and is taken by a cast instead.
      FrameLayout viewDisplay = (FrameLayout) rootView;

      id = R.id.viewpager;
      // The layout must declare HackyViewPager or a subclass for this id, or the unchecked
      // assignment throws ClassCastException.
      HackyViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new ToIosActivityImageAndVideoDisplayBinding((FrameLayout) rootView, toolbar,
          viewDisplay, viewpager);
    }
    // No lookup exists for viewDisplay, so only the toolbar or viewpager id can appear in this
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
