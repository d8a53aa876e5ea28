/*
 * Gives typed access to the to_ios_fragment_otg_connect view tree: a LinearLayout root with one
 * ImageView, ivAnn. The inflate overloads build the tree and pass it to bind. bind verifies that
 * the image exists before constructing the binding, and otherwise throws with the ID's resource
 * name.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;

public final class ToIosFragmentOtgConnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAnn;

  private ToIosFragmentOtgConnectBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAnn) {
    this.rootView = rootView;
    this.ivAnn = ivAnn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToIosFragmentOtgConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToIosFragmentOtgConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater. The addView below attaches it only when asked,
    // which requires a non-null parent.
    View root = inflater.inflate( R.layout.to_ios_fragment_otg_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToIosFragmentOtgConnectBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_ann;
      ImageView ivAnn = ViewBindings.findChildViewById(rootView, id);
      if (ivAnn == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, or ClassCastException is thrown.
      return new ToIosFragmentOtgConnectBinding((LinearLayout) rootView, ivAnn);
    }
    // Only reachable via the break, so id is R.id.iv_ann and the message ends in ":id/iv_ann".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
