/*
 * Binds the leave-reason dialog: five reason checkboxes, a suggestion text field, a later button,
 * an OK button, and the root exposed again as relUpdate. inflate builds
 * R.layout.to_ios_dialog_leave_reason and passes the root to bind. bind searches eight children in
 * a fixed order and stops at the first absent one with an exception naming it. On success,
 * relUpdate and getRoot return the same RelativeLayout object.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;

public final class ToIosDialogLeaveReasonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDialogOk;

  @NonNull
  public final CheckBox cbReason1;

  @NonNull
  public final CheckBox cbReason2;

  @NonNull
  public final CheckBox cbReason3;

  @NonNull
  public final CheckBox cbReason4;

  @NonNull
  public final CheckBox cbReason5;

  @NonNull
  public final EditText editSuggest;

  @NonNull
  public final ImageButton imbLater;

  /**
   * Same object as rootView; bind assigns the root here rather than finding a child.
   */
  @NonNull
  public final RelativeLayout relUpdate;

  private ToIosDialogLeaveReasonBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnDialogOk, @NonNull CheckBox cbReason1, @NonNull CheckBox cbReason2,
      @NonNull CheckBox cbReason3, @NonNull CheckBox cbReason4, @NonNull CheckBox cbReason5,
      @NonNull EditText editSuggest, @NonNull ImageButton imbLater,
      @NonNull RelativeLayout relUpdate) {
    this.rootView = rootView;
    this.btnDialogOk = btnDialogOk;
    this.cbReason1 = cbReason1;
    this.cbReason2 = cbReason2;
    this.cbReason3 = cbReason3;
    this.cbReason4 = cbReason4;
    this.cbReason5 = cbReason5;
    this.editSuggest = editSuggest;
    this.imbLater = imbLater;
    this.relUpdate = relUpdate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToIosDialogLeaveReasonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the dialog root's layout_ attributes are left unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToIosDialogLeaveReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout parameters during inflation; the addView below attaches it,
    // and a null parent there throws NullPointerException.
    View root = inflater.inflate(R.layout.to_ios_dialog_leave_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToIosDialogLeaveReasonBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is btn_dialog_ok, cbReason1 to cbReason5, editSuggest, then imb_later. If
    // cbReason3 and imb_later are both absent, btn_dialog_ok, cbReason1 and cbReason2 succeed,
    // cbReason3 fails, and the message names cbReason3 without reaching imb_later.
    missingId: {
      id = R.id.btn_dialog_ok;
      Button btnDialogOk = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogOk == null) {
        break missingId;
      }

      // Each reason checkbox is required, so a layout with fewer than five of these ids cannot be
      // bound.
      id = R.id.cbReason1;
      CheckBox cbReason1 = ViewBindings.findChildViewById(rootView, id);
      if (cbReason1 == null) {
        break missingId;
      }

      id = R.id.cbReason2;
      CheckBox cbReason2 = ViewBindings.findChildViewById(rootView, id);
      if (cbReason2 == null) {
        break missingId;
      }

      id = R.id.cbReason3;
      CheckBox cbReason3 = ViewBindings.findChildViewById(rootView, id);
      if (cbReason3 == null) {
        break missingId;
      }

      id = R.id.cbReason4;
      CheckBox cbReason4 = ViewBindings.findChildViewById(rootView, id);
      if (cbReason4 == null) {
        break missingId;
      }

      id = R.id.cbReason5;
      CheckBox cbReason5 = ViewBindings.findChildViewById(rootView, id);
      if (cbReason5 == null) {
        break missingId;
      }

      id = R.id.editSuggest;
      EditText editSuggest = ViewBindings.findChildViewById(rootView, id);
      if (editSuggest == null) {
        break missingId;
      }

      id = R.id.imb_later;
      ImageButton imbLater = ViewBindings.findChildViewById(rootView, id);
      if (imbLater == null) {
        break missingId;
      }

      // The root is cast only after all eight children were found, so a wrong root type throws
      // ClassCastException here, not during lookup.
      RelativeLayout relUpdate = (RelativeLayout) rootView;

      return new ToIosDialogLeaveReasonBinding((RelativeLayout) rootView, btnDialogOk, cbReason1,
          cbReason2, cbReason3, cbReason4, cbReason5, editSuggest, imbLater, relUpdate);
    }
    // Only a failed lookup gets here; id holds that view's id, rendered as package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
