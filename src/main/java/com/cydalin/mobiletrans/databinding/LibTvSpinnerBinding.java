/*
 * Binds lib_tv_spinner, whose whole layout is a single TextView serving as the root. bind has no
 * children to look up and no missing-ID path.
 */
package com.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydalin.mobiletrans.R;

public final class LibTvSpinnerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private LibTvSpinnerBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LibTvSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibTvSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the TextView itself. Attaching happens only through addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.lib_tv_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibTvSpinnerBinding bind(@NonNull View rootView) {
    // Without child lookups, this explicit null test is the only check before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view given is not a TextView.
    return new LibTvSpinnerBinding((TextView) rootView);
  }
}
