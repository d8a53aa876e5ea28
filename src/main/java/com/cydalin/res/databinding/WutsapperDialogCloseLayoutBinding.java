/*
 * Binds the wutsapper_dialog_close_layout layout, whose root is a ConstraintLayout, exposing two
 * buttons, a close ImageView, the message text and viewCenter. It looks up the same id names as
 * WutsapperDialogAutoLayoutBinding plus ivClose, but bind searches only the tree it is handed.
 * Inflate leads to bind, bind resolves each child in order and calls the private constructor only
 * when none is missing; otherwise it throws naming the first gap.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;

public final class WutsapperDialogCloseLayoutBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout-rooted bindings, this root must be a ConstraintLayout, and getRoot
   * returns that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDialogCancel;

  @NonNull
  public final Button btnDialogOk;

  /**
   * Must be an ImageView or a subclass in the layout; another class throws ClassCastException in
   * bind.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvDialogMsg;

  @NonNull
  public final View viewCenter;

  private WutsapperDialogCloseLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDialogCancel, @NonNull Button btnDialogOk, @NonNull ImageView ivClose,
      @NonNull TextView tvDialogMsg, @NonNull View viewCenter) {
    this.rootView = rootView;
    this.btnDialogCancel = btnDialogCancel;
    this.btnDialogOk = btnDialogOk;
    this.ivClose = ivClose;
    this.tvDialogMsg = tvDialogMsg;
    this.viewCenter = viewCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WutsapperDialogCloseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no LayoutParams are derived and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WutsapperDialogCloseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only supplies LayoutParams, and the addView below
    // does the attaching so bind gets the root.
    View root = inflater.inflate(R.layout.wutsapper_dialog_close_layout, parent, false);
    // A null parent together with a true flag throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WutsapperDialogCloseLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order of lookups is cancel, ok, ivClose, message, viewCenter; id is assigned first so a
    // break carries the missing id to the error path.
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
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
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

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new WutsapperDialogCloseLayoutBinding((ConstraintLayout) rootView, btnDialogCancel,
          btnDialogOk, ivClose, tvDialogMsg, viewCenter);
    }
    // Example: if ivClose is missing, id equals R.id.ivClose and the exception message ends with
    // that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
