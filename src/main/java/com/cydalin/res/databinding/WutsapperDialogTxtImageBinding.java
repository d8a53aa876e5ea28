/*
 * Wraps the views of the wutsapper_dialog_txt_image layout: cancel and OK buttons, a close button,
 * an image, a connect-failed text, a message text and a centre view. inflate loads the layout and
 * passes its root to bind, which finds each child by id and builds the holder around a
 * LinearLayout root. Every view is required. The first one missing ends binding with a
 * NullPointerException naming its id, and a view of the wrong class throws ClassCastException.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;

public final class WutsapperDialogTxtImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDialogCancel;

  @NonNull
  public final Button btnDialogOk;

  /**
   * This field is an ImageButton, unlike the ImageView close icons of the image and crypt15
   * dialogs. The view under ivClose in this layout must be an ImageButton.
   */
  @NonNull
  public final ImageButton ivClose;

  @NonNull
  public final ImageView ivDialog;

  @NonNull
  public final TextView tvConnectFailed;

  @NonNull
  public final TextView tvDialogMsg;

  /**
   * This field is typed only as View, so any widget under viewCenter is accepted.
   */
  @NonNull
  public final View viewCenter;

  private WutsapperDialogTxtImageBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDialogCancel, @NonNull Button btnDialogOk, @NonNull ImageButton ivClose,
      @NonNull ImageView ivDialog, @NonNull TextView tvConnectFailed, @NonNull TextView tvDialogMsg,
      @NonNull View viewCenter) {
    this.rootView = rootView;
    this.btnDialogCancel = btnDialogCancel;
    this.btnDialogOk = btnDialogOk;
    this.ivClose = ivClose;
    this.ivDialog = ivDialog;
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
  public static WutsapperDialogTxtImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WutsapperDialogTxtImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the addView below does, and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.wutsapper_dialog_txt_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WutsapperDialogTxtImageBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The order is cancel, OK, close, image, connect-failed, message, centre. Only the first
      // absent view is reported, so several missing views surface one per run.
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

      id = R.id.ivDialog;
      ImageView ivDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivDialog == null) {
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

      // Reaching this line means all seven lookups returned non-null, so every field of the holder
      // is set.
      return new WutsapperDialogTxtImageBinding((LinearLayout) rootView, btnDialogCancel,
          btnDialogOk, ivClose, ivDialog, tvConnectFailed, tvDialogMsg, viewCenter);
    }
    // id was assigned just before the failing search, so it names the missing view rather than the
    // last one found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
