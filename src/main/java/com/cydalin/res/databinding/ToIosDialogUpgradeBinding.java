/*
 * Binds the upgrade dialog to its cancel and OK buttons, its tip text and a centre view. inflate
 * builds R.layout.to_ios_dialog_upgrade and hands the root to bind. bind checks the four children
 * in order and returns the holder, or throws with the first absent id. getRoot gives the
 * LinearLayout to place in a dialog window.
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

public final class ToIosDialogUpgradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDialogCancel;

  @NonNull
  public final Button btnDialogOk;

  @NonNull
  public final TextView tvUpgradeTips;

  /**
   * Typed as plain View, so any widget with this id satisfies the binding; it is looked up like
   * the others and must be present.
   */
  @NonNull
  public final View viewDialogCenter;

  private ToIosDialogUpgradeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDialogCancel, @NonNull Button btnDialogOk, @NonNull TextView tvUpgradeTips,
      @NonNull View viewDialogCenter) {
    this.rootView = rootView;
    this.btnDialogCancel = btnDialogCancel;
    this.btnDialogOk = btnDialogOk;
    this.tvUpgradeTips = tvUpgradeTips;
    this.viewDialogCenter = viewDialogCenter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToIosDialogUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ values from the XML are not used.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToIosDialogUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned binding wraps the dialog root; a null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.to_ios_dialog_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToIosDialogUpgradeBinding bind(@NonNull View rootView) {
    int id;
    // Order is btn_dialog_cancel, btn_dialog_ok, tv_upgrade_tips, viewDialogCenter. With only the
    // OK button absent, the cancel lookup succeeds and the message names btn_dialog_ok.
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

      id = R.id.tv_upgrade_tips;
      TextView tvUpgradeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeTips == null) {
        break missingId;
      }

      id = R.id.viewDialogCenter;
      View viewDialogCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewDialogCenter == null) {
        break missingId;
      }

      // A root other than LinearLayout fails this cast with ClassCastException.
      return new ToIosDialogUpgradeBinding((LinearLayout) rootView, btnDialogCancel, btnDialogOk,
          tvUpgradeTips, viewDialogCenter);
    }
    // Reached only after a break, with id naming the missing view for getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
