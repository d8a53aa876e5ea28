/*
 * Ties a layout rooted in a RelativeLayout to a SideBar and a TextView, tvHint. Both inflate
 * overloads end in bind, which needs both views present and otherwise throws naming the first
 * missing id.
 */
package com.cydalin.whatsapp.toios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.whatsapp.toios.R;
import com.cydalin.whatsapp.toios.otherview.sidebar.SideBar;

public final class ViewA2iHintSideBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SideBar sideBar;

  @NonNull
  public final TextView tvHint;

  private ViewA2iHintSideBarBinding(@NonNull RelativeLayout rootView, @NonNull SideBar sideBar,
      @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.sideBar = sideBar;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewA2iHintSideBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewA2iHintSideBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and then added by addView when attachToParent is true; parent
    // must not be null in that case.
    View root = inflater.inflate(R.layout.view_a2i_hint_side_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewA2iHintSideBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The SideBar is checked before the hint, so if both are absent the message names sideBar.
      id = R.id.sideBar;
      SideBar sideBar = ViewBindings.findChildViewById(rootView, id);
      if (sideBar == null) {
        break missingId;
      }

      // The resource id is tv_hint while the field is tvHint; the exception message uses the
      // resource name, so a missing hint view is reported as tv_hint.
      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      return new ViewA2iHintSideBarBinding((RelativeLayout) rootView, sideBar, tvHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
