/*
 * Binds the fragment_to_and_otg_wait_device layout, rooted in a NestedScrollView, to four
 * TextViews and a ViewPager2. inflate builds the tree, and bind fetches each child by id in
 * declaration order, so the pager is checked last. When all five are present, the private
 * constructor stores them in final fields together with the root. The first absent id instead ends
 * the lookups with a NullPointerException naming it.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cydalin.res.R;

public final class FragmentToAndOtgWaitDeviceBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView tvConnectGuide;

  @NonNull
  public final TextView vPage1;

  @NonNull
  public final TextView vPage2;

  /**
   * The ViewPager2 is exposed as found; no adapter is set here, so the caller has to supply its
   * pages.
   */
  @NonNull
  public final ViewPager2 viewPager2;

  private FragmentToAndOtgWaitDeviceBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView status, @NonNull TextView tvConnectGuide, @NonNull TextView vPage1,
      @NonNull TextView vPage2, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.status = status;
    this.tvConnectGuide = tvConnectGuide;
    this.vPage1 = vPage1;
    this.vPage2 = vPage2;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToAndOtgWaitDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToAndOtgWaitDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root. Adding is deferred so the
    // value returned is always the layout's own root.
    View root = inflater.inflate(R.layout.fragment_to_and_otg_wait_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToAndOtgWaitDeviceBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.tvConnectGuide;
      TextView tvConnectGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectGuide == null) {
        break missingId;
      }

      id = R.id.vPage1;
      TextView vPage1 = ViewBindings.findChildViewById(rootView, id);
      if (vPage1 == null) {
        break missingId;
      }

      id = R.id.vPage2;
      TextView vPage2 = ViewBindings.findChildViewById(rootView, id);
      if (vPage2 == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // If the layout root is not a NestedScrollView, this cast throws ClassCastException even
      // though every child was found.
      return new FragmentToAndOtgWaitDeviceBinding((NestedScrollView) rootView, status,
          tvConnectGuide, vPage1, vPage2, viewPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
