/*
 * Gives typed access to the wait-for-device layout, whose root is a NestedScrollView holding five
 * required children, one of them a ViewPager2. inflate builds the tree and defers to bind. Bind
 * resolves the children in a fixed order and constructs the holder only once all of them are
 * present. Every field is final and set once in the constructor, so the references stay tied to
 * the tree they were found in. Re-inflating the layout needs a new binding.
 */
package com.cydalin.whatsapp.toios.databinding;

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

import com.cydalin.whatsapp.toios.R;

public final class FragmentA2iConnectOtgWaitDeviceBinding implements ViewBinding {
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

  @NonNull
  public final ViewPager2 viewPager2;

  private FragmentA2iConnectOtgWaitDeviceBinding(@NonNull NestedScrollView rootView,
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
  public static FragmentA2iConnectOtgWaitDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentA2iConnectOtgWaitDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately below, so with attachToParent true the parent must not be
    // null.
    View root = inflater.inflate(R.layout.fragment_a2i_connect_otg_wait_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentA2iConnectOtgWaitDeviceBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, reporting its id.
    int id;
    // Lookups run status, tvConnectGuide, vPage1, vPage2, viewPager2, and id always holds the last
    // id tried, so the first absent view in that order is the one reported. For example, if vPage1
    // and viewPager2 are both missing, the break happens at vPage1 and viewPager2 is never
    // checked.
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

      // The root is cast to NestedScrollView here, after all five lookups succeed. Any other root
      // type throws ClassCastException rather than the missing-view error.
      return new FragmentA2iConnectOtgWaitDeviceBinding((NestedScrollView) rootView, status,
          tvConnectGuide, vPage1, vPage2, viewPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
