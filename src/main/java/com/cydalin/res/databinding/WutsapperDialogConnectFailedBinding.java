/*
 * Binds the wutsapper_dialog_connect_failed layout: two buttons, a close ImageButton, two
 * TextViews and viewCenter, under a LinearLayout root. Inflate leads to bind, which finds the six
 * children in order and builds the binding only when all exist, otherwise throwing with the first
 * missing id. The id names overlap with the other dialog bindings, but each lookup is limited to
 * the view passed to bind.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;

public final class WutsapperDialogConnectFailedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDialogCancel;

  @NonNull
  public final Button btnDialogOk;

  /**
   * Typed as ImageButton, whereas the other dialog bindings type ivClose as ImageView; a layout
   * that declares a plain ImageView here throws ClassCastException in bind.
   */
  @NonNull
  public final ImageButton ivClose;

  @NonNull
  public final TextView tvConnectFailed;

  @NonNull
  public final TextView tvDialogMsg;

  @NonNull
  public final View viewCenter;

  /**
   * Private and called only from bind after all six lookups succeed.
   */
  private WutsapperDialogConnectFailedBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDialogCancel, @NonNull Button btnDialogOk,
      @NonNull ImageButton ivClose, @NonNull TextView tvConnectFailed,
      @NonNull TextView tvDialogMsg, @NonNull View viewCenter) {
    this.rootView = rootView;
    this.btnDialogCancel = btnDialogCancel;
    this.btnDialogOk = btnDialogOk;
    this.ivClose = ivClose;
    this.tvConnectFailed = tvConnectFailed;
    this.tvDialogMsg = tvDialogMsg;
    this.viewCenter = viewCenter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WutsapperDialogConnectFailedBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached and no parent LayoutParams apply; the caller must add getRoot()
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WutsapperDialogConnectFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed to false; the parent, if any, only supplies LayoutParams, and the addView
    // below attaches so bind still receives the root.
    View root = inflater.inflate(R.layout.wutsapper_dialog_connect_failed, parent, false);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WutsapperDialogConnectFailedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id before each search lets a break leave with the id of the first missing view, in
    // this order: cancel, ok, ivClose, tv_connect_failed, tv_dialog_msg, viewCenter.
    missingId: {
      id = R.id.btn_dialog_cancel;
      Button btnDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogCancel == null) {
        break missingId;
      }

      id = R.id.btn_dialog_ok;
      Button btnDialogOk = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogOk == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageButton ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_connect_failed;
      TextView tvConnectFailed = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectFailed == null) {
        break missingId;
      }

      id = R.id.tv_dialog_msg;
      TextView tvDialogMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMsg == null) {
        break missingId;
      }

      id = R.id.viewCenter;
      View viewCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter == null) {
        break missingId;
      }

      // ClassCastException here if the inflated root is not a LinearLayout.
      return new WutsapperDialogConnectFailedBinding((LinearLayout) rootView, btnDialogCancel,
          btnDialogOk, ivClose, tvConnectFailed, tvDialogMsg, viewCenter);
    }
    // Example: a layout lacking tv_connect_failed leaves id at R.id.tv_connect_failed, and
    // getResourceName turns it into the name the message ends with.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
