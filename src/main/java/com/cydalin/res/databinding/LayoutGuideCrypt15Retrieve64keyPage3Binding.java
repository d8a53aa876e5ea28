/*
 * Wraps a layout whose LinearLayout root is the only view it exposes, because no child is looked
 * up. Both inflate overloads end in bind, which can also take a view inflated elsewhere, and the
 * result returns that same root from getRoot.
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

public final class LayoutGuideCrypt15Retrieve64keyPage3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutGuideCrypt15Retrieve64keyPage3Binding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGuideCrypt15Retrieve64keyPage3Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGuideCrypt15Retrieve64keyPage3Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout parameters from parent
    // while the next step decides whether to attach; if attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_guide_crypt15_retrieve64key_page3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGuideCrypt15Retrieve64keyPage3Binding bind(@NonNull View rootView) {
    // With no children to find, this check is bind's only guard: a null root fails here with the
    // message rootView instead of at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutGuideCrypt15Retrieve64keyPage3Binding((LinearLayout) rootView);
  }
}
