/*
 * Binds the fragment_to_and_otg_denied_auth layout, whose LinearLayout root must contain an
 * ImageView with id iv_cover_photo. Both inflate paths end in bind, the one place that checks for
 * that view and builds the binding.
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

public final class FragmentToAndOtgDeniedAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCoverPhoto;

  private FragmentToAndOtgDeniedAuthBinding(@NonNull LinearLayout rootView,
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
  public static FragmentToAndOtgDeniedAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToAndOtgDeniedAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind always receives the layout's own root rather than
    // parent. Attaching afterwards keeps that true for both flag values.
    View root = inflater.inflate(R.layout.fragment_to_and_otg_denied_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToAndOtgDeniedAuthBinding bind(@NonNull View rootView) {
    int id = R.id.iv_cover_photo;
    ImageView ivCoverPhoto = ViewBindings.findChildViewById(rootView, id);
    if (ivCoverPhoto == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Both the cast and the fields rely on bind being given this layout's root; a root of another
    // view type fails the cast.
    return new FragmentToAndOtgDeniedAuthBinding((LinearLayout) rootView, ivCoverPhoto);
  }
}
