/*
 * Wraps the inflated fragment_receive_transfer_guide layout and exposes its root as a typed
 * NestedScrollView. No child views are looked up, so the root is the binding's only state. Both
 * inflate overloads end in bind, and bind can also take a view that was inflated elsewhere.
 */
package com.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.cydalin.mobiletrans.R;

public final class FragmentReceiveTransferGuideBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  private FragmentReceiveTransferGuideBinding(@NonNull NestedScrollView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReceiveTransferGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReceiveTransferGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets parent supply layout params; the view is attached by hand below, so
    // a true flag with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_receive_transfer_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReceiveTransferGuideBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentReceiveTransferGuideBinding((NestedScrollView) rootView);
  }
}
