/*
 * Gives typed access to the activity_restore layout: two LinearLayout sections, a button and a
 * RecyclerView. inflate inflates the layout and delegates to bind. bind resolves the four children
 * by id in field order and stops at the first one missing. Only after all four are found does it
 * cast the root to LinearLayout and build the binding.
 */
package com.cydalin.ios.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.ios.sms.R;

public final class ActivityRestoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llNoRestore;

  @NonNull
  public final LinearLayout llRestoreList;

  @NonNull
  public final Button restoreButton;

  @NonNull
  public final RecyclerView rvRestore;

  private ActivityRestoreBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llNoRestore,
      @NonNull LinearLayout llRestoreList, @NonNull Button restoreButton,
      @NonNull RecyclerView rvRestore) {
    this.rootView = rootView;
    this.llNoRestore = llNoRestore;
    this.llRestoreList = llRestoreList;
    this.restoreButton = restoreButton;
    this.rvRestore = rvRestore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToRoot false, so it only supplies layout params. When
    // attachToParent is true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_restore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestoreBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ll_no_restore;
      LinearLayout llNoRestore = ViewBindings.findChildViewById(rootView, id);
      if (llNoRestore == null) {
        break missingId;
      }

      id = R.id.ll_restore_list;
      LinearLayout llRestoreList = ViewBindings.findChildViewById(rootView, id);
      if (llRestoreList == null) {
        break missingId;
      }

      id = R.id.restore_button;
      Button restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      id = R.id.rvRestore;
      RecyclerView rvRestore = ViewBindings.findChildViewById(rootView, id);
      if (rvRestore == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a LinearLayout fails here with
      // ClassCastException, after all four lookups have succeeded.
      return new ActivityRestoreBinding((LinearLayout) rootView, llNoRestore, llRestoreList,
          restoreButton, rvRestore);
    }
    // Reached only by break. For example, a layout lacking restore_button leaves id at
    // R.id.restore_button, and the exception message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
