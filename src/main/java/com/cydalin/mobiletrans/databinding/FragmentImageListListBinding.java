/*
 * Wraps fragment_image_list_list, whose root is itself a RecyclerView, so the list field and
 * getRoot return the same view object. Both inflate overloads lead into bind, which needs no child
 * lookup and only checks and casts the root.
 */
package com.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cydalin.mobiletrans.R;

public final class FragmentImageListListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView list;

  private FragmentImageListListBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageListListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageListListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached and added by hand only when attachToParent is true; a true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_image_list_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageListListBinding bind(@NonNull View rootView) {
    // This explicit check is the only null guard in bind, because the root is used directly
    // instead of being searched.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findViewById is needed. A root that is not a RecyclerView throws ClassCastException here,
    // and the same reference then fills both fields.
    RecyclerView list = (RecyclerView) rootView;

    return new FragmentImageListListBinding((RecyclerView) rootView, list);
  }
}
