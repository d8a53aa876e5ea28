/*
 * Holds typed references into the denied-authorization layout: its root LinearLayout and the
 * ImageView with id iv_cover_photo. Both inflate overloads funnel into bind, the one place the
 * child lookup happens. A tree obtained any other way can be passed to bind directly, as long as
 * its root is a LinearLayout.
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

public final class FragmentA2iConnectOtgDeniedAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCoverPhoto;

  private FragmentA2iConnectOtgDeniedAuthBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCoverPhoto) {
    this.rootView = rootView;
    this.ivCoverPhoto = ivCoverPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentA2iConnectOtgDeniedAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means inflation has no parent to resolve the root's layout_ attributes
    // against. Passing false means the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentA2iConnectOtgDeniedAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation, so with attachToParent true a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.fragment_a2i_connect_otg_denied_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentA2iConnectOtgDeniedAuthBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      id = R.id.iv_cover_photo;
      ImageView ivCoverPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverPhoto == null) {
        break missingId;
      }

      return new FragmentA2iConnectOtgDeniedAuthBinding((LinearLayout) rootView, ivCoverPhoto);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the
    // missing view. If the id cannot be resolved, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
