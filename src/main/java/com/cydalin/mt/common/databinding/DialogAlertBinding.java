/*
 * Binds the dialog_alert layout: bind looks up ten required child views by id under a FrameLayout
 * root and keeps each one in a public final field, so callers reach the buttons, images and texts
 * without doing their own lookups. The inflate overloads create the view tree and always pass it
 * through bind. A layout that lacks any of the views therefore fails when the binding is built,
 * not when the view is first used. The binding keeps no other state.
 */
package com.cydalin.mt.common.databinding;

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

import com.cydalin.mt.common.R;
import com.cydalin.widget.HtmlTextView;

public final class DialogAlertBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bottomImage;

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

  @NonNull
  public final HtmlTextView info;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleGroup;

  @NonNull
  public final ImageView topImage;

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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; parent only supplies layout params, and
    // attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Each step sets id and then breaks out of this labeled block on the first null. The return is
    // reached only if all ten lookups succeed, so the code after the block runs only on failure.
    missingId: {
      id = R.id.bottomImage;
      // Lookup order decides which id is reported when several are absent: if both btnClose and
      // topImage are missing, the break happens at the second lookup, so the message names
      // btnClose.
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

      // The cast assumes the layout root is a FrameLayout; any other root type throws a
      // ClassCastException here.
      return new DialogAlertBinding((FrameLayout) rootView, bottomImage, btnClose, btnDialogCancel,
          btnDialogOk, centerImage, icon, info, title, titleGroup, topImage);
    }
    // getResourceName turns the numeric id of the failed lookup back into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
