/*
 * Binds the views of the layout_dialog_sms_overwrite layout, a LinearLayout holding a message, a
 * checkbox and two buttons. Inflation goes through bind, which resolves the four children by id in
 * order. It then either builds the binding or throws, naming the first missing id. The class reads
 * no values from these views and keeps no state beyond the final references.
 */
package com.cydalin.ios.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.ios.sms.R;

public final class LayoutDialogSmsOverwriteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDialogCancel;

  @NonNull
  public final Button btnDialogOk;

  @NonNull
  public final CheckBox cbNeverRemind;

  @NonNull
  public final TextView tvDialogMsg;

  /**
   * Reached only through bind, after all four lookups have returned non-null.
   */
  private LayoutDialogSmsOverwriteBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDialogCancel, @NonNull Button btnDialogOk,
      @NonNull CheckBox cbNeverRemind, @NonNull TextView tvDialogMsg) {
    this.rootView = rootView;
    this.btnDialogCancel = btnDialogCancel;
    this.btnDialogOk = btnDialogOk;
    this.cbNeverRemind = cbNeverRemind;
    this.tvDialogMsg = tvDialogMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogSmsOverwriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogSmsOverwriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params for that parent without
    // attaching it. The manual addView keeps bind working on the dialog's own root.
    View root = inflater.inflate(R.layout.layout_dialog_sms_overwrite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogSmsOverwriteBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it holding exactly the id that was not
    // found.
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

      id = R.id.cb_never_remind;
      CheckBox cbNeverRemind = ViewBindings.findChildViewById(rootView, id);
      if (cbNeverRemind == null) {
        break missingId;
      }

      id = R.id.tv_dialog_msg;
      TextView tvDialogMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMsg == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout and throws ClassCastException if
      // it is not.
      return new LayoutDialogSmsOverwriteBinding((LinearLayout) rootView, btnDialogCancel,
          btnDialogOk, cbNeverRemind, tvDialogMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
