/*
 * Binds the wutsapper_dialog_disconnect_otg layout, the smallest here: one ok button and two
 * TextViews under a LinearLayout root. Inflate leads to bind, which looks up the three ids in
 * order and builds the binding only when all are present, throwing with the first missing id
 * otherwise.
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

public final class WutsapperDialogDisconnectOtgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDialogOk;

  @NonNull
  public final TextView tvConnectFailed;

  @NonNull
  public final TextView tvDialogMsg;

  /**
   * Private; bind is the only caller and passes it views it has already checked for null.
   */
  private WutsapperDialogDisconnectOtgBinding(@NonNull LinearLayout rootView,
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
  public static WutsapperDialogDisconnectOtgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent nothing is attached and no LayoutParams are derived; the caller must add
    // getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WutsapperDialogDisconnectOtgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching is left to addView below so root is
    // what bind receives.
    View root = inflater.inflate(R.layout.wutsapper_dialog_disconnect_otg, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WutsapperDialogDisconnectOtgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go btn_dialog_ok, tv_connect_failed, tv_dialog_msg; id is set before each so the
    // first one missing is reported.
    missingId: {
      id = R.id.btn_dialog_ok;
      Button btnDialogOk = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogOk == null) {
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

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new WutsapperDialogDisconnectOtgBinding((LinearLayout) rootView, btnDialogOk,
          tvConnectFailed, tvDialogMsg);
    }
    // Example: with btn_dialog_ok absent, id is still R.id.btn_dialog_ok and the exception message
    // ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
