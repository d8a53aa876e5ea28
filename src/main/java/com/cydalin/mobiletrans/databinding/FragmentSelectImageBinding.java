/*
 * Gives the image selection screen typed access to its views, in the same shape as
 * FragmentSelectChildBinding but built from R.layout.fragment_select_image. The tree holds a
 * RecyclerView list, a select-all text view and a toolbar under a RelativeLayout root, and that
 * root also serves as sendSelect. inflate creates the tree and bind checks the three children by
 * id, throwing a NullPointerException that names the first one missing.
 */
package com.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cydalin.mobiletrans.R;

public final class FragmentSelectImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView selectAll;

  /**
   * Same object as getRoot(), because bind assigns the root here.
   */
  @NonNull
  public final RelativeLayout sendSelect;

  @NonNull
  public final Toolbar toolbar;

  private FragmentSelectImageBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView list,
      @NonNull TextView selectAll, @NonNull RelativeLayout sendSelect, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.list = list;
    this.selectAll = selectAll;
    this.sendSelect = sendSelect;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind receives the inflated root; when attachToParent is true,
    // addView attaches it and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_select_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves id on the failed lookup: for example, if select_all is absent, list succeeds,
    // select_all breaks, and toolbar is never searched.
    missingId: {
      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.select_all;
      TextView selectAll = rootView.findViewById(id);
      if (selectAll == null) {
        break missingId;
      }

      // The root doubles as sendSelect, so there is no id to check; the cast fails if the root is
      // not a RelativeLayout.
      RelativeLayout sendSelect = (RelativeLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentSelectImageBinding((RelativeLayout) rootView, list, selectAll, sendSelect,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
