/*
 * Binds the parse-failure dialog to its OK button and two message texts. inflate creates
 * R.layout.to_ios_dialog_parse_failed and bind resolves btn_dialog_ok, tv_connect_failed and
 * tv_dialog_msg in that order. bind either returns the holder around the LinearLayout root or
 * throws naming the first missing id.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;

public final class ToIosDialogParseFailedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDialogOk;

  @NonNull
  public final TextView tvConnectFailed;

  @NonNull
  public final TextView tvDialogMsg;

  private ToIosDialogParseFailedBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDialogOk, @NonNull TextView tvConnectFailed,
      @NonNull TextView tvDialogMsg) {
    this.rootView = rootView;
    this.btnDialogOk = btnDialogOk;
    this.tvConnectFailed = tvConnectFailed;
    this.tvDialogMsg = tvDialogMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToIosDialogParseFailedBinding inflate(@NonNull LayoutInflater inflater) {
    // The root's XML layout parameters are not applied when no parent is supplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToIosDialogParseFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because attaching happens in the explicit
    // addView call.
    View root = inflater.inflate(R.layout.to_ios_dialog_parse_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToIosDialogParseFailedBinding bind(@NonNull View rootView) {
    int id;
    // Because id is updated before each lookup, a break always reports the exact view that was not
    // found.
    missingId: {
      id = R.id.btn_dialog_ok;
      Button btnDialogOk = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogOk == null) {
        break missingId;
      }

      // tv_connect_failed is a separate required TextView from tv_dialog_msg; both must exist even
      // if callers use only one.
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

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new ToIosDialogParseFailedBinding((LinearLayout) rootView, btnDialogOk,
          tvConnectFailed, tvDialogMsg);
    }
    // The exception text carries a readable name such as package:id/tv_dialog_msg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
