/*
 * Wraps the views of the wutsapper_dialog_layout_battery layout. inflate loads the layout and
 * passes its root to bind, which looks up a submit button and a main container by id. Unlike those
 * two, dialogContentView is never looked up: it is the root itself. The root therefore must be a
 * LinearLayout.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;

public final class WutsapperDialogLayoutBatteryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  /**
   * This is the same object as rootView, because bind stores the cast root in both fields.
   */
  @NonNull
  public final LinearLayout dialogContentView;

  @NonNull
  public final LinearLayout dialogMainView;

  private WutsapperDialogLayoutBatteryBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSubmit, @NonNull LinearLayout dialogContentView,
      @NonNull LinearLayout dialogMainView) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.dialogContentView = dialogContentView;
    this.dialogMainView = dialogMainView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WutsapperDialogLayoutBatteryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WutsapperDialogLayoutBatteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so parent may be null only when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.wutsapper_dialog_layout_battery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WutsapperDialogLayoutBatteryBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // There is no id check here. The root doubles as the content view, so it can never be
      // reported as missing, and a root that is not a LinearLayout throws ClassCastException
      // instead of the named NullPointerException.
      LinearLayout dialogContentView = (LinearLayout) rootView;

      id = R.id.dialog_main_view;
      LinearLayout dialogMainView = ViewBindings.findChildViewById(rootView, id);
      if (dialogMainView == null) {
        break missingId;
      }

      return new WutsapperDialogLayoutBatteryBinding((LinearLayout) rootView, btnSubmit,
          dialogContentView, dialogMainView);
    }
    // id names whichever of the submit button or the main view failed first, in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
