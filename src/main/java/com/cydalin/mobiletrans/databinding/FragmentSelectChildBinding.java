/*
 * Gives the child selection screen typed access to its views: a RecyclerView list, a select-all
 * text view and a toolbar, under a RelativeLayout root. inflate builds the tree from
 * R.layout.fragment_select_child and passes it to bind. bind looks up those three children by id
 * and either builds the holder or throws a NullPointerException naming the first missing one.
 * sendSelect is not a child; it is the root itself.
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

public final class FragmentSelectChildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView selectAll;

  /**
   * Set by bind to the root view, so it and getRoot() are the same object.
   */
  @NonNull
  public final RelativeLayout sendSelect;

  @NonNull
  public final Toolbar toolbar;

  private FragmentSelectChildBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView list,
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
  public static FragmentSelectChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; attaching happens through addView, and only when
    // attachToParent is true with a non-null parent.
    View root = inflater.inflate(R.layout.fragment_select_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectChildBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only list, select_all and toolbar are looked up; a break leaves id on whichever of them was
    // missing first, in that order.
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

      // Taken from the root rather than found by id, so no null check applies; the cast needs a
      // RelativeLayout root.
      RelativeLayout sendSelect = (RelativeLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentSelectChildBinding((RelativeLayout) rootView, list, selectAll, sendSelect,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
