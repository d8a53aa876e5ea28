/*
 * Binds the to_ios_activity_connect layout, whose root LinearLayout must contain one child,
 * fragment_container, exposed as fragmentContainer. inflate builds the tree unattached, adds it to
 * parent only on request, then calls bind. bind throws a NullPointerException naming the resource
 * when that child is absent.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;

public final class ToIosActivityConnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fragmentContainer;

  private ToIosActivityConnectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToIosActivityConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToIosActivityConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root even when a parent is given.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.to_ios_activity_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToIosActivityConnectBinding bind(@NonNull View rootView) {
    int id = R.id.fragment_container;
    LinearLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
    if (fragmentContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout's root to be a LinearLayout.
    return new ToIosActivityConnectBinding((LinearLayout) rootView, fragmentContainer);
  }
}
