/*
 * Binds an error layout whose RelativeLayout root also serves as the loading container and holds
 * one error text view. bind needs only one lookup, for tv_error, and a missing tv_error is
 * reported by name. A root of the wrong type fails on a cast instead.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;

public final class LayoutToAndErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlLoading;

  @NonNull
  public final TextView tvError;

  private LayoutToAndErrorBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlLoading, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.rlLoading = rlLoading;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToAndErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToAndErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_to_and_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToAndErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rlLoading is the root itself, taken by cast rather than looked up, since findChildViewById
      // searches only the root's descendants. The field and getRoot therefore return the same
      // object, and a root that is not a RelativeLayout fails here with ClassCastException before
      // tv_error is searched.
      RelativeLayout rlLoading = (RelativeLayout) rootView;

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      return new LayoutToAndErrorBinding((RelativeLayout) rootView, rlLoading, tvError);
    }
    // The id reported here can only be R.id.tv_error, the one lookup in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
