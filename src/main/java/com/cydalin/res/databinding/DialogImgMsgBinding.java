/*
 * Binds the dialog_img_msg layout to an OK button, an image view and a message TextView under a
 * LinearLayout root. An inflate overload builds the tree and passes its root to bind. bind looks
 * up the three children in order and creates the binding only if all exist, so every public field
 * is non-null.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;

public final class DialogImgMsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDialogOk;

  @NonNull
  public final ImageView ivDialog;

  @NonNull
  public final TextView tvDialogMsg;

  /**
   * Private, so bind is the only path that creates an instance, after its null checks.
   */
  private DialogImgMsgBinding(@NonNull LinearLayout rootView, @NonNull Button btnDialogOk,
      @NonNull ImageView ivDialog, @NonNull TextView tvDialogMsg) {
    this.rootView = rootView;
    this.btnDialogOk = btnDialogOk;
    this.ivDialog = ivDialog;
    this.tvDialogMsg = tvDialogMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImgMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImgMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; attachment happens below
    // only when asked for, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_img_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImgMsgBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // btn_dialog_ok is checked first, so a layout missing all three ids reports btn_dialog_ok.
      id = R.id.btn_dialog_ok;
      Button btnDialogOk = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogOk == null) {
        break missingId;
      }

      id = R.id.iv_dialog;
      ImageView ivDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivDialog == null) {
        break missingId;
      }

      id = R.id.tv_dialog_msg;
      TextView tvDialogMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMsg == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, so a root of another type throws
      // ClassCastException after the lookups succeed.
      return new DialogImgMsgBinding((LinearLayout) rootView, btnDialogOk, ivDialog, tvDialogMsg);
    }
    // id keeps the value whose lookup returned null, e.g. R.id.tv_dialog_msg when the first two
    // were found, and its name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
