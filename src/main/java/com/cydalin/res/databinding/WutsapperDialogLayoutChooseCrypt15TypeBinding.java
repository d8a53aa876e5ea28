/*
 * Wraps the views of the wutsapper_dialog_layout_choose_crypt15_type layout: two buttons, a close
 * icon, an image, a message text, a button row and a centre view. inflate loads the layout and
 * passes its root to bind, which searches below the root for each id in turn and then builds the
 * holder around the FrameLayout root. All seven views are required. The first one absent aborts
 * binding with a NullPointerException that names its id, and a view of the wrong class fails with
 * ClassCastException.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;

public final class WutsapperDialogLayoutChooseCrypt15TypeBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout-rooted dialogs, this root must be a FrameLayout, because bind casts it
   * to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnDialogCancel;

  @NonNull
  public final Button btnDialogOk;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvDialogMsg;

  /**
   * The layout must declare viewButton as a LinearLayout, since the lookup result is assigned to
   * that type.
   */
  @NonNull
  public final LinearLayout viewButton;

  /**
   * This field is typed only as View, so any widget type under this id is accepted.
   */
  @NonNull
  public final View viewCenter;

  private WutsapperDialogLayoutChooseCrypt15TypeBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnDialogCancel, @NonNull Button btnDialogOk, @NonNull ImageView ivClose,
      @NonNull ImageView ivImage, @NonNull TextView tvDialogMsg, @NonNull LinearLayout viewButton,
      @NonNull View viewCenter) {
    this.rootView = rootView;
    this.btnDialogCancel = btnDialogCancel;
    this.btnDialogOk = btnDialogOk;
    this.ivClose = ivClose;
    this.ivImage = ivImage;
    this.tvDialogMsg = tvDialogMsg;
    this.viewButton = viewButton;
    this.viewCenter = viewCenter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WutsapperDialogLayoutChooseCrypt15TypeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WutsapperDialogLayoutChooseCrypt15TypeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the explicit addView needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.wutsapper_dialog_layout_choose_crypt15_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WutsapperDialogLayoutChooseCrypt15TypeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The lookups run in a fixed order: cancel, OK, close, image, message, button row, centre.
      // Only the first missing one is ever reported, so fixing it can uncover the next.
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

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_dialog_msg;
      TextView tvDialogMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMsg == null) {
        break missingId;
      }

      id = R.id.viewButton;
      LinearLayout viewButton = ViewBindings.findChildViewById(rootView, id);
      if (viewButton == null) {
        break missingId;
      }

      id = R.id.viewCenter;
      View viewCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter == null) {
        break missingId;
      }

      // This return is reached only when every lookup succeeded; any failure has already left the
      // labelled block.
      return new WutsapperDialogLayoutChooseCrypt15TypeBinding((FrameLayout) rootView,
          btnDialogCancel, btnDialogOk, ivClose, ivImage, tvDialogMsg, viewButton, viewCenter);
    }
    // At this point id is the last id assigned, which is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
