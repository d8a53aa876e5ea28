/*
 * Wraps the views of the wutsapper_dialog_ios_parse_failed layout in typed fields. inflate loads
 * the layout and passes its root to bind, which looks up an OK button and two text views by id and
 * builds the holder. A caller that already has an inflated root can call bind directly. If a view
 * is missing, binding stops with a NullPointerException that names its id, so a layout edit that
 * drops or renames a view fails at the first bind.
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

public final class WutsapperDialogIosParseFailedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDialogOk;

  @NonNull
  public final TextView tvConnectFailed;

  @NonNull
  public final TextView tvDialogMsg;

  private WutsapperDialogIosParseFailedBinding(@NonNull LinearLayout rootView,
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
  public static WutsapperDialogIosParseFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WutsapperDialogIosParseFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from the
    // parent. The addView below does the attaching, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.wutsapper_dialog_ios_parse_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WutsapperDialogIosParseFailedBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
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

      return new WutsapperDialogIosParseFailedBinding((LinearLayout) rootView, btnDialogOk,
          tvConnectFailed, tvDialogMsg);
    }
    // This line is reached only through a break. id then holds the first lookup that came back
    // null, checked in the order OK button, connect-failed text, message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
