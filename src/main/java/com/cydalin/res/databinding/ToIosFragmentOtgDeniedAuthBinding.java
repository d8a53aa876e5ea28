/*
 * Gives typed access to the to_ios_fragment_otg_denied_auth view tree: a LinearLayout root
 * containing one ImageView, ivCoverPhoto. Either inflate overload creates the tree and hands it to
 * bind. bind throws a NullPointerException naming iv_cover_photo if that child is absent, so a
 * returned binding always holds both references.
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

public final class ToIosFragmentOtgDeniedAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCoverPhoto;

  private ToIosFragmentOtgDeniedAuthBinding(@NonNull LinearLayout rootView,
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
  public static ToIosFragmentOtgDeniedAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container layout params are applied and the root stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToIosFragmentOtgDeniedAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below rather than by the inflater, and it needs a non-null
    // parent.
    View root = inflater.inflate( R.layout.to_ios_fragment_otg_denied_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToIosFragmentOtgDeniedAuthBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_cover_photo;
      ImageView ivCoverPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverPhoto == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ToIosFragmentOtgDeniedAuthBinding((LinearLayout) rootView, ivCoverPhoto);
    }
    // id can only be R.id.iv_cover_photo here, giving a message ending in ":id/iv_cover_photo".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
