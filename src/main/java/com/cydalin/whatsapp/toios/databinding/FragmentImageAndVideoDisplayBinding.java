/*
 * Binds the fragment_image_and_video_display layout, a LinearLayout root that holds a Toolbar and
 * a HackyViewPager. inflate creates the tree unattached and passes it to bind, which looks up the
 * two child ids and throws for the first one that is missing.
 */
package com.cydalin.whatsapp.toios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.whatsapp.toios.R;

import mt.cydalin.baselibrary.widget.HackyViewPager;

public final class FragmentImageAndVideoDisplayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Refers to the root itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout viewDisplay;

  @NonNull
  public final HackyViewPager viewpager;

  private FragmentImageAndVideoDisplayBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolbar, @NonNull LinearLayout viewDisplay,
      @NonNull HackyViewPager viewpager) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.viewDisplay = viewDisplay;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageAndVideoDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageAndVideoDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_image_and_video_display, parent, false);
    // Needs a non-null parent when attachToParent is true, because the inflate call above never
    // attaches the root on its own.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageAndVideoDisplayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Taken from the root by a cast instead of a lookup, so it can never be missing and never
      // changes id.
      LinearLayout viewDisplay = (LinearLayout) rootView;

      // Only two ids are checked. If toolbar and viewpager are both absent, the message names
      // toolbar, which is looked up first.
      id = R.id.viewpager;
      HackyViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new FragmentImageAndVideoDisplayBinding((LinearLayout) rootView, toolbar, viewDisplay,
          viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
