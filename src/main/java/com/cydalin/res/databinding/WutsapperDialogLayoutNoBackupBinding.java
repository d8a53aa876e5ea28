/*
 * Wraps the views of the wutsapper_dialog_layout_no_backup layout: cancel and OK buttons, a
 * message text and a centre view. inflate loads the layout and passes its root to bind, which
 * finds each child by id and wraps them with the LinearLayout root. Its fields and order of
 * lookups match the plain dialog binding; only the layout resource differs. A missing view ends
 * binding with a NullPointerException that names its id.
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

public final class WutsapperDialogLayoutNoBackupBinding implements ViewBinding {
  /**
   * The root is cast to LinearLayout in bind, so a layout with another root class throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDialogCancel;

  @NonNull
  public final Button btnDialogOk;

  @NonNull
  public final TextView tvDialogMsg;

  /**
   * This field is typed as View, so any widget under viewCenter satisfies it.
   */
  @NonNull
  public final View viewCenter;

  private WutsapperDialogLayoutNoBackupBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDialogCancel, @NonNull Button btnDialogOk, @NonNull TextView tvDialogMsg,
      @NonNull View viewCenter) {
    this.rootView = rootView;
    this.btnDialogCancel = btnDialogCancel;
    this.btnDialogOk = btnDialogOk;
    this.tvDialogMsg = tvDialogMsg;
    this.viewCenter = viewCenter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WutsapperDialogLayoutNoBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WutsapperDialogLayoutNoBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation with attach set to false only borrows the parent's layout params. The addView
    // below attaches, and fails on a null parent.
    View root = inflater.inflate(R.layout.wutsapper_dialog_layout_no_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WutsapperDialogLayoutNoBackupBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Searching runs cancel, OK, message, centre. Each result is assigned to its declared type,
      // so a view of another class throws ClassCastException before any null check.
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

      return new WutsapperDialogLayoutNoBackupBinding((LinearLayout) rootView, btnDialogCancel,
          btnDialogOk, tvDialogMsg, viewCenter);
    }
    // This is reached only by a break, with id set to the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
