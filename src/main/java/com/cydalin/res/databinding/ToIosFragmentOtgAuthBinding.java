/*
 * Gives typed access to the to_ios_fragment_otg_auth view tree: a LinearLayout root with two
 * ImageViews and two TextViews. Both inflate overloads create the tree and delegate to bind. bind
 * resolves the four children in declaration order and throws a NullPointerException naming the
 * first one not found. A binding is therefore only ever built with all four references present.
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

public final class ToIosFragmentOtgAuthBinding implements ViewBinding {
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

  private ToIosFragmentOtgAuthBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTrust,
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
  public static ToIosFragmentOtgAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToIosFragmentOtgAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take layout params from the container without being
    // added yet. The explicit addView then attaches it when requested, and throws if parent is
    // null.
    View root = inflater.inflate( R.layout.to_ios_fragment_otg_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToIosFragmentOtgAuthBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // The id assignments run in order, so when a break happens, id names the child whose lookup
    // returned null.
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

      // The cast assumes the layout's root is a LinearLayout. If it is not, a ClassCastException
      // is thrown here.
      return new ToIosFragmentOtgAuthBinding((LinearLayout) rootView, ivTrust, ivUnlock,
          tvConnectContent1, tvConnectContent2);
    }
    // For example, if iv_trust and iv_unlock resolve but tvConnectContent1 does not, the message
    // ends in ":id/tvConnectContent1" and tvConnectContent2 is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
