/*
 * Wraps the views of the wutsapper_dialog_layout layout: cancel and OK buttons, a message text and
 * a centre view. inflate loads the layout and passes its root to bind, which finds each child by
 * id and builds the holder around the LinearLayout root. The first view that cannot be found ends
 * binding with a NullPointerException naming its resource id.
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

public final class WutsapperDialogLayoutBinding implements ViewBinding {
  /**
   * bind casts the root without checking, so a root of any other class throws ClassCastException.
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
   * This field is typed only as View, so any widget under the viewCenter id satisfies it.
   */
  @NonNull
  public final View viewCenter;

  private WutsapperDialogLayoutBinding(@NonNull LinearLayout rootView,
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
  public static WutsapperDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WutsapperDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below by hand, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.wutsapper_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WutsapperDialogLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Each lookup assigns to the declared field type. A view of a different class under the same
      // id throws ClassCastException here, not the NullPointerException below.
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

      return new WutsapperDialogLayoutBinding((LinearLayout) rootView, btnDialogCancel, btnDialogOk,
          tvDialogMsg, viewCenter);
    }
    // id holds the first lookup that failed, checked in the order cancel, OK, message, centre. For
    // example, if only the message view were missing, the exception would name tv_dialog_msg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
