/*
 * Binds the wutsapper_dialog_auto_layout layout: a message TextView, two buttons and a view found
 * by viewCenter. Both inflate overloads end in bind, which finds all four children in order or
 * throws, and the private constructor is called only once every lookup has succeeded.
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

public final class WutsapperDialogAutoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDialogCancel;

  @NonNull
  public final Button btnDialogOk;

  @NonNull
  public final TextView tvDialogMsg;

  /**
   * Declared as plain View, so any view class carrying this id is accepted and callers get only
   * View methods.
   */
  @NonNull
  public final View viewCenter;

  private WutsapperDialogAutoLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDialogCancel, @NonNull Button btnDialogOk,
      @NonNull TextView tvDialogMsg, @NonNull View viewCenter) {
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
  public static WutsapperDialogAutoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller is responsible for placing
    // getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WutsapperDialogAutoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the flag is honoured by the addView below so that bind receives
    // the inflated root.
    View root = inflater.inflate(R.layout.wutsapper_dialog_auto_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WutsapperDialogAutoLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written before each search, so a break leaves it holding the missing view's id; later
    // views are then not looked up.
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

      // A root that is not a LinearLayout throws ClassCastException here instead of the missing-id
      // message.
      return new WutsapperDialogAutoLayoutBinding((LinearLayout) rootView, btnDialogCancel,
          btnDialogOk, tvDialogMsg, viewCenter);
    }
    // Example: with tv_dialog_msg absent, id is R.id.tv_dialog_msg and the message ends with that
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
