/*
 * Binds the dialog_alert layout, whose root is a FrameLayout holding top, center and bottom
 * images, a close control, cancel and OK buttons, an icon, a title inside a title group, and an
 * HtmlTextView for the body. Either inflate overload builds the tree and passes its root to bind.
 * bind resolves all ten children in order before creating the binding, so no field can be null.
 * The same btn_dialog_cancel and btn_dialog_ok ids also appear in the upgrade dialog binding, so
 * both layouts must keep them.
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
import com.cydalin.widget.HtmlTextView;

public final class DialogAlertBinding implements ViewBinding {
  /**
   * Unlike the other layouts bound in this package, the root is a FrameLayout, and bind casts to
   * that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bottomImage;

  /**
   * btnClose is declared as an ImageView, not a Button, so the view under R.id.btnClose must be an
   * ImageView or a subclass of it.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnDialogCancel;

  @NonNull
  public final Button btnDialogOk;

  @NonNull
  public final ImageView centerImage;

  @NonNull
  public final ImageView icon;

  /**
   * Typed as the custom HtmlTextView from com.cydalin.widget; the view under R.id.info must be
   * that class or a subclass, or the assignment throws ClassCastException.
   */
  @NonNull
  public final HtmlTextView info;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleGroup;

  @NonNull
  public final ImageView topImage;

  /**
   * Private, so construction only happens in bind once all ten views are found.
   */
  private DialogAlertBinding(@NonNull FrameLayout rootView, @NonNull ImageView bottomImage,
      @NonNull ImageView btnClose, @NonNull Button btnDialogCancel, @NonNull Button btnDialogOk,
      @NonNull ImageView centerImage, @NonNull ImageView icon, @NonNull HtmlTextView info,
      @NonNull TextView title, @NonNull LinearLayout titleGroup, @NonNull ImageView topImage) {
    this.rootView = rootView;
    this.bottomImage = bottomImage;
    this.btnClose = btnClose;
    this.btnDialogCancel = btnDialogCancel;
    this.btnDialogOk = btnDialogOk;
    this.centerImage = centerImage;
    this.icon = icon;
    this.info = info;
    this.title = title;
    this.titleGroup = titleGroup;
    this.topImage = topImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the FrameLayout itself, not the parent, which
    // is what bind expects.
    View root = inflater.inflate(R.layout.dialog_alert, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, which requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Checks follow field order, starting with bottomImage. If bottomImage and title are both
      // missing, only bottomImage is reported.
      id = R.id.bottomImage;
      ImageView bottomImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomImage == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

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

      id = R.id.centerImage;
      ImageView centerImage = ViewBindings.findChildViewById(rootView, id);
      if (centerImage == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.info;
      HtmlTextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      // Uses R.id.title from this package's R; the view under it must be a TextView or a subclass
      // of it.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_group;
      LinearLayout titleGroup = ViewBindings.findChildViewById(rootView, id);
      if (titleGroup == null) {
        break missingId;
      }

      id = R.id.topImage;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout here, so a root of any other type throws
      // ClassCastException after every child lookup has passed.
      return new DialogAlertBinding((FrameLayout) rootView, bottomImage, btnClose, btnDialogCancel,
          btnDialogOk, centerImage, icon, info, title, titleGroup, topImage);
    }
    // id holds the lookup that failed, and its resource name is appended to the message, so the
    // error points at the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
