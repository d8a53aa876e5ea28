/*
 * Wraps the connecting-screen layout so callers reach its root LinearLayout and the ImageView with
 * id iv_ann through typed fields instead of repeated lookups. Both inflate overloads create the
 * view tree and hand it to bind. Bind checks that the required child exists and only then builds
 * the holder. Bind can also be called directly on a tree that was inflated elsewhere.
 */
package com.cydalin.whatsapp.toios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.whatsapp.toios.R;

public final class FragmentA2iConnectOtgConnectingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAnn;

  private FragmentA2iConnectOtgConnectingBinding(@NonNull LinearLayout rootView,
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
  public static FragmentA2iConnectOtgConnectingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentA2iConnectOtgConnectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the addView below is the only way the root is attached.
    // When attachToParent is true, parent must therefore be non-null.
    View root = inflater.inflate(R.layout.fragment_a2i_connect_otg_connecting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentA2iConnectOtgConnectingBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      id = R.id.iv_ann;
      ImageView ivAnn = ViewBindings.findChildViewById(rootView, id);
      if (ivAnn == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Any other root type throws
      // ClassCastException here, even after the child was found.
      return new FragmentA2iConnectOtgConnectingBinding((LinearLayout) rootView, ivAnn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
