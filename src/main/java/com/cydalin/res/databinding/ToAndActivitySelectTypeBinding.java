/*
 * Binds the to_and_activity_select_type layout to typed fields. These are two LinearLayouts with
 * three TextViews, an androidx Toolbar, a ToAndroidStepView and a further LinearLayout, all under
 * a LinearLayout root. The no-parent inflate delegates to the three-argument inflate, which
 * inflates and then calls bind. bind is also the entry point for a view tree inflated elsewhere.
 * It checks all eight IDs in a fixed order and creates the binding only if each is present, so no
 * field is ever null on a returned instance.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;
import com.ws.wutsandroid.widget.ToAndroidStepView;

public final class ToAndActivitySelectTypeBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. Its type matches the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnDesktopApplet;

  @NonNull
  public final LinearLayout btnOtgCable;

  @NonNull
  public final TextView selectConnectDesktopDescription;

  @NonNull
  public final TextView selectConnectOtgDescription;

  @NonNull
  public final TextView selectConnectTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ToAndroidStepView viewStep;

  @NonNull
  public final LinearLayout viewToDesktop;

  /**
   * Only bind reaches this, with views already checked for null, so the constructor does no checks
   * of its own.
   */
  private ToAndActivitySelectTypeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnDesktopApplet, @NonNull LinearLayout btnOtgCable,
      @NonNull TextView selectConnectDesktopDescription,
      @NonNull TextView selectConnectOtgDescription, @NonNull TextView selectConnectTitle,
      @NonNull Toolbar toolbar, @NonNull ToAndroidStepView viewStep,
      @NonNull LinearLayout viewToDesktop) {
    this.rootView = rootView;
    this.btnDesktopApplet = btnDesktopApplet;
    this.btnOtgCable = btnOtgCable;
    this.selectConnectDesktopDescription = selectConnectDesktopDescription;
    this.selectConnectOtgDescription = selectConnectOtgDescription;
    this.selectConnectTitle = selectConnectTitle;
    this.toolbar = toolbar;
    this.viewStep = viewStep;
    this.viewToDesktop = viewToDesktop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToAndActivitySelectTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields an unattached root with no parent layout params. The caller must add it to a window
    // or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToAndActivitySelectTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. The parent only supplies layout params, and
    // attaching happens once, just below, if requested.
    View root = inflater.inflate(R.layout.to_and_activity_select_type, parent, false);
    if (attachToParent) {
      // This call needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToAndActivitySelectTypeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // Each lookup writes id before searching, so on any break id names the view that was not
    // found. If toolbar and viewStep are both absent, toolbar is reported because it comes first.
    missingId: {
      id = R.id.btn_desktop_applet;
      LinearLayout btnDesktopApplet = ViewBindings.findChildViewById(rootView, id);
      if (btnDesktopApplet == null) {
        break missingId;
      }

      id = R.id.btn_otg_cable;
      LinearLayout btnOtgCable = ViewBindings.findChildViewById(rootView, id);
      if (btnOtgCable == null) {
        break missingId;
      }

      id = R.id.select_connect_desktop_description;
      TextView selectConnectDesktopDescription = ViewBindings.findChildViewById(rootView, id);
      if (selectConnectDesktopDescription == null) {
        break missingId;
      }

      id = R.id.select_connect_otg_description;
      TextView selectConnectOtgDescription = ViewBindings.findChildViewById(rootView, id);
      if (selectConnectOtgDescription == null) {
        break missingId;
      }

      id = R.id.select_connect_title;
      TextView selectConnectTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectConnectTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The view under R.id.toolbar must be an androidx Toolbar. findChildViewById returns it
      // through a generic cast, so a different type there fails with ClassCastException at this
      // assignment.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewStep;
      ToAndroidStepView viewStep = ViewBindings.findChildViewById(rootView, id);
      if (viewStep == null) {
        break missingId;
      }

      id = R.id.viewToDesktop;
      LinearLayout viewToDesktop = ViewBindings.findChildViewById(rootView, id);
      if (viewToDesktop == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here. A root of another type fails with
      // ClassCastException after all lookups succeeded.
      return new ToAndActivitySelectTypeBinding((LinearLayout) rootView, btnDesktopApplet,
          btnOtgCable, selectConnectDesktopDescription, selectConnectOtgDescription,
          selectConnectTitle, toolbar, viewStep, viewToDesktop);
    }
    // Looks up the entry name of the failing ID for the message. For R.id.viewToDesktop it would
    // end in "id/viewToDesktop".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
