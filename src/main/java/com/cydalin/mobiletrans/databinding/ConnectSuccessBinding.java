/*
 * Exposes the connect_success layout as fields for a status image, a Toolbar and a description
 * text under a RelativeLayout root. Create it through inflate, which builds the tree, or through
 * bind when the tree already exists; both paths end in the same id lookups.
 */
package com.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.cydalin.mobiletrans.R;

public final class ConnectSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivMarkStatus;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvConnectDesc;

  private ConnectSuccessBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivMarkStatus,
      @NonNull Toolbar toolbar, @NonNull TextView tvConnectDesc) {
    this.rootView = rootView;
    this.ivMarkStatus = ivMarkStatus;
    this.toolbar = toolbar;
    this.tvConnectDesc = tvConnectDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is returned detached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.connect_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectSuccessBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is iv_mark_status, toolbar, tv_connect_desc. If both the toolbar and the
    // description are missing, the error names only the toolbar's id.
    missingId: {
      id = R.id.iv_mark_status;
      ImageView ivMarkStatus = rootView.findViewById(id);
      if (ivMarkStatus == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_connect_desc;
      TextView tvConnectDesc = rootView.findViewById(id);
      if (tvConnectDesc == null) {
        break missingId;
      }

      return new ConnectSuccessBinding((RelativeLayout) rootView, ivMarkStatus, toolbar,
          tvConnectDesc);
    }
    // Reached only after a break. id then holds the missing view's id, which is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
