/*
 * Binds the fragment_to_and_otg_connect layout, a LinearLayout that holds one required ImageView.
 * inflate builds the tree and passes the root to bind. bind looks up that single view and either
 * wraps it with the root or throws.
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

public final class FragmentToAndOtgConnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAnn;

  private FragmentToAndOtgConnectBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAnn) {
    this.rootView = rootView;
    this.ivAnn = ivAnn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToAndOtgConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is not attached to any parent; the caller adds getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToAndOtgConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_to_and_otg_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToAndOtgConnectBinding bind(@NonNull View rootView) {
    // With only one view to find, a plain if takes the place of the labelled block used for longer
    // chains. The failure message is built the same way, from the resource name of id.
    int id = R.id.iv_ann;
    ImageView ivAnn = ViewBindings.findChildViewById(rootView, id);
    if (ivAnn == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new FragmentToAndOtgConnectBinding((LinearLayout) rootView, ivAnn);
  }
}
