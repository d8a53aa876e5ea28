/*
 * Holds the root LinearLayout of the view_item_guide_or layout, which exposes no child views.
 * Inflating and binding need no lookups, so the only failures are a null root, a root that is not
 * a LinearLayout, or a null parent with attachToParent set.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydalin.res.R;

public final class ViewItemGuideOrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewItemGuideOrBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemGuideOrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemGuideOrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and then added by hand, so passing attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.view_item_guide_or, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemGuideOrBinding bind(@NonNull View rootView) {
    // This explicit check rejects a null root with the message "rootView", because no child lookup
    // would otherwise touch it before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewItemGuideOrBinding((LinearLayout) rootView);
  }
}
