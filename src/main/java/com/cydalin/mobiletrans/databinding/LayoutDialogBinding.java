/*
 * Binds layout_dialog, a LinearLayout root with two buttons, btnDialogCancel and btnDialogOk, and
 * one TextView, tvDialogMsg. inflate builds the tree, and bind checks all three IDs in order,
 * throwing NullPointerException with the first missing ID's name. The class attaches no click
 * handling or text itself.
 */
package com.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydalin.mobiletrans.R;

public final class LayoutDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDialogCancel;

  @NonNull
  public final Button btnDialogOk;

  @NonNull
  public final TextView tvDialogMsg;

  private LayoutDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnDialogCancel,
      @NonNull Button btnDialogOk, @NonNull TextView tvDialogMsg) {
    this.rootView = rootView;
    this.btnDialogCancel = btnDialogCancel;
    this.btnDialogOk = btnDialogOk;
    this.tvDialogMsg = tvDialogMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root. The optional parent only supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.layout_dialog, parent, false);
    // Passing true without a parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break reports the right view. If both OK and message
    // views are missing, only btn_dialog_ok is named, since it is checked first.
    missingId: {
      id = R.id.btn_dialog_cancel;
      Button btnDialogCancel = (Button) rootView.findViewById(id);
      if (btnDialogCancel == null) {
        break missingId;
      }

      id = R.id.btn_dialog_ok;
      Button btnDialogOk = (Button) rootView.findViewById(id);
      if (btnDialogOk == null) {
        break missingId;
      }

      id = R.id.tv_dialog_msg;
      TextView tvDialogMsg = (TextView) rootView.findViewById(id);
      if (tvDialogMsg == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, and ClassCastException is thrown otherwise.
      return new LayoutDialogBinding((LinearLayout) rootView, btnDialogCancel, btnDialogOk,
          tvDialogMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
