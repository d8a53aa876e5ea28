/*
 * Holds the views of the connect_wait layout under a RelativeLayout root: two buttons, a status
 * image, two LinearLayout sections and a Lottie animation view. inflate builds the tree and calls
 * bind, which resolves six ids in order and builds the holder only if all are present. The holder
 * has no logic of its own beyond these final references.
 */
package com.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.cydalin.mobiletrans.R;

public final class ConnectWaitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnReconnect;

  @NonNull
  public final ImageView ivMarkStatus;

  @NonNull
  public final LinearLayout llConnectFailed;

  @NonNull
  public final LinearLayout llConnectWait;

  @NonNull
  public final LottieAnimationView ls;

  private ConnectWaitBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnReconnect, @NonNull ImageView ivMarkStatus,
      @NonNull LinearLayout llConnectFailed, @NonNull LinearLayout llConnectWait,
      @NonNull LottieAnimationView ls) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnReconnect = btnReconnect;
    this.ivMarkStatus = ivMarkStatus;
    this.llConnectFailed = llConnectFailed;
    this.llConnectWait = llConnectWait;
    this.ls = ls;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectWaitBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is returned unattached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. With attachToParent true, the root is added to parent
    // after inflation, so parent must then be non-null.
    View root = inflater.inflate(R.layout.connect_wait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectWaitBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in field order, and the first null one breaks out with id set to it. For
    // example, a layout missing both ll_connect_wait and ls reports ll_connect_wait.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_reconnect;
      Button btnReconnect = rootView.findViewById(id);
      if (btnReconnect == null) {
        break missingId;
      }

      id = R.id.iv_mark_status;
      ImageView ivMarkStatus = rootView.findViewById(id);
      if (ivMarkStatus == null) {
        break missingId;
      }

      id = R.id.ll_connect_failed;
      LinearLayout llConnectFailed = rootView.findViewById(id);
      if (llConnectFailed == null) {
        break missingId;
      }

      id = R.id.ll_connect_wait;
      LinearLayout llConnectWait = rootView.findViewById(id);
      if (llConnectWait == null) {
        break missingId;
      }

      id = R.id.ls;
      LottieAnimationView ls = rootView.findViewById(id);
      if (ls == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ConnectWaitBinding((RelativeLayout) rootView, btnCancel, btnReconnect,
          ivMarkStatus, llConnectFailed, llConnectWait, ls);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
