/*
 * Gives typed access to the to_ios_fragment_otg_wait_device view tree: a NestedScrollView root
 * holding three TextViews and a ViewPager2. Both inflate overloads produce the tree and pass it to
 * bind. bind resolves the four children in order and throws a NullPointerException naming the
 * first one absent. A returned binding therefore always has every field set, and getRoot exposes
 * the scroll view itself.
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

public final class ToIosFragmentOtgWaitDeviceBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView vPage1;

  @NonNull
  public final TextView vPage2;

  @NonNull
  public final ViewPager2 viewPager2;

  private ToIosFragmentOtgWaitDeviceBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView status, @NonNull TextView vPage1, @NonNull TextView vPage2,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.status = status;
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
  public static ToIosFragmentOtgWaitDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToIosFragmentOtgWaitDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens only through the explicit addView below, which requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate( R.layout.to_ios_fragment_otg_wait_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToIosFragmentOtgWaitDeviceBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Each id assignment precedes its lookup, so after a break, id identifies exactly the child
    // that returned null.
    missingId: {
      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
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

      // This ID's view is assigned to a ViewPager2, so it must be one, or a ClassCastException
      // occurs on assignment.
      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // The cast needs the layout root to be a NestedScrollView. Any other root type throws here.
      return new ToIosFragmentOtgWaitDeviceBinding((NestedScrollView) rootView, status, vPage1,
          vPage2, viewPager2);
    }
    // For example, if status and vPage1 resolve but vPage2 does not, the message ends in
    // ":id/vPage2" and viewPager2 is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
