/*
 * Binds the fragment_to_and_otg_auth layout to two ImageViews and two TextViews under a
 * LinearLayout root. inflate creates the tree and leaves the rest to bind, which finds each child
 * by id in a fixed order. A binding exists only once all four are found. Its fields are final, so
 * one binding refers to the same view instances for its whole lifetime.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;

public final class FragmentToAndOtgAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTrust;

  @NonNull
  public final ImageView ivUnlock;

  @NonNull
  public final TextView tvConnectContent1;

  @NonNull
  public final TextView tvConnectContent2;

  private FragmentToAndOtgAuthBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTrust,
      @NonNull ImageView ivUnlock, @NonNull TextView tvConnectContent1,
      @NonNull TextView tvConnectContent2) {
    this.rootView = rootView;
    this.ivTrust = ivTrust;
    this.ivUnlock = ivUnlock;
    this.tvConnectContent1 = tvConnectContent1;
    this.tvConnectContent2 = tvConnectContent2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToAndOtgAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToAndOtgAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params, and attaching happens on the next line; parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_to_and_otg_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToAndOtgAuthBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.iv_trust;
      ImageView ivTrust = ViewBindings.findChildViewById(rootView, id);
      if (ivTrust == null) {
        break missingId;
      }

      id = R.id.iv_unlock;
      ImageView ivUnlock = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlock == null) {
        break missingId;
      }

      id = R.id.tvConnectContent1;
      TextView tvConnectContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectContent1 == null) {
        break missingId;
      }

      id = R.id.tvConnectContent2;
      TextView tvConnectContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectContent2 == null) {
        break missingId;
      }

      // The root cast expects the layout's top element to be a LinearLayout; bind on any other
      // view type throws ClassCastException here, after all lookups succeeded.
      return new FragmentToAndOtgAuthBinding((LinearLayout) rootView, ivTrust, ivUnlock,
          tvConnectContent1, tvConnectContent2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
