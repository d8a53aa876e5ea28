/*
 * Holds the root of the fragment_send_transfer_guide layout as a NestedScrollView and nothing
 * else, since the layout has no child lookups. The inflate overloads build the view tree and
 * always hand it to bind, which also accepts a view inflated elsewhere.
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

public final class FragmentSendTransferGuideBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  private FragmentSendTransferGuideBinding(@NonNull NestedScrollView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendTransferGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendTransferGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; parent only shapes the layout params, and attachment happens
    // at addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_send_transfer_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendTransferGuideBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast assumes the layout root is a NestedScrollView; any other root type throws a
    // ClassCastException here.
    return new FragmentSendTransferGuideBinding((NestedScrollView) rootView);
  }
}
