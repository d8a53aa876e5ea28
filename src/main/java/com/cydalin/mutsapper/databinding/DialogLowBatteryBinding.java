/*
 * Binds dialog_low_battery: bind finds the ShapeLinearLayout dialog_content and the Button ok
 * under a LinearLayout root and keeps them in public fields for callers. Both inflate overloads
 * create the tree and route it through bind, so any missing view surfaces as a
 * NullPointerException naming its resource id before the binding exists.
 */
package com.cydalin.mutsapper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.mutsapper.R;
import com.cydalin.widget3.shape.layout.ShapeLinearLayout;

public final class DialogLowBatteryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeLinearLayout dialogContent;

  @NonNull
  public final Button ok;

  private DialogLowBatteryBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeLinearLayout dialogContent, @NonNull Button ok) {
    this.rootView = rootView;
    this.dialogContent = dialogContent;
    this.ok = ok;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLowBatteryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLowBatteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation; the view is attached afterwards by
    // addView, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_low_battery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLowBatteryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      // dialog_content is checked first, so if both views are missing, the message names
      // dialog_content and the ok lookup never runs.
      id = R.id.dialog_content;
      ShapeLinearLayout dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast requires the layout root to be a
      // LinearLayout, or a ClassCastException is thrown.
      return new DialogLowBatteryBinding((LinearLayout) rootView, dialogContent, ok);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
