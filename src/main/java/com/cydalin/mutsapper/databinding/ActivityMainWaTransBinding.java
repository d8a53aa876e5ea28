/*
 * Binds activity_main_wa_trans. bind requires exactly one child, the FrameLayout
 * fragment_container_wa_transfer, under a ConstraintLayout root, and exposes it as a field next to
 * the root. The inflate overloads build the tree and pass it to bind, so a layout lacking that
 * container fails at once with a NullPointerException that names the id.
 */
package com.cydalin.mutsapper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.mutsapper.R;

public final class ActivityMainWaTransBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainerWaTransfer;

  private ActivityMainWaTransBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainerWaTransfer) {
    this.rootView = rootView;
    this.fragmentContainerWaTransfer = fragmentContainerWaTransfer;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainWaTransBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainWaTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView rather than by the inflater, and it requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main_wa_trans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainWaTransBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.fragment_container_wa_transfer;
      // ViewBindings.findChildViewById searches the views under rootView, not rootView itself, so
      // the container must sit inside the root.
      FrameLayout fragmentContainerWaTransfer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerWaTransfer == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type throws a ClassCastException.
      return new ActivityMainWaTransBinding((ConstraintLayout) rootView,
          fragmentContainerWaTransfer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
