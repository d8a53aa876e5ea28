/*
 * Wraps the fragment_i2a_connect tree, whose root is a NestedScrollView, and exposes six required
 * children as public final fields: three LinearLayouts and three TextViews. Inflating and binding
 * are split, so a caller can either inflate the layout through this class or bind a root that is
 * already inflated. bind checks each child in a fixed order and stops at the first one that is
 * absent. As a result, the constructor only ever receives a full set of non-null views.
 */
package com.cydalin.toandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.toandroid.R;

public final class FragmentI2aConnectBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns the NestedScrollView type directly, so callers
   * need no cast.
   */
  @NonNull
  private final NestedScrollView rootView;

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
  public final LinearLayout viewToDesktop;

  /**
   * Private, so bind is the only way in. bind calls it only after every lookup has succeeded,
   * which is what makes the NonNull marks hold.
   */
  private FragmentI2aConnectBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout btnDesktopApplet, @NonNull LinearLayout btnOtgCable,
      @NonNull TextView selectConnectDesktopDescription,
      @NonNull TextView selectConnectOtgDescription, @NonNull TextView selectConnectTitle,
      @NonNull LinearLayout viewToDesktop) {
    this.rootView = rootView;
    this.btnDesktopApplet = btnDesktopApplet;
    this.btnOtgCable = btnOtgCable;
    this.selectConnectDesktopDescription = selectConnectDesktopDescription;
    this.selectConnectOtgDescription = selectConnectOtgDescription;
    this.selectConnectTitle = selectConnectTitle;
    this.viewToDesktop = viewToDesktop;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentI2aConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentI2aConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_i2a_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentI2aConnectBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Example: if btn_desktop_applet is found but btn_otg_cable is not, id was just set to
    // R.id.btn_otg_cable. The break then skips the remaining four lookups and the constructor, and
    // the message names btn_otg_cable. Any later missing views go unreported.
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

      id = R.id.viewToDesktop;
      LinearLayout viewToDesktop = ViewBindings.findChildViewById(rootView, id);
      if (viewToDesktop == null) {
        break missingId;
      }

      // Throws ClassCastException if the view handed to bind is not a NestedScrollView, even after
      // all six children were found.
      return new FragmentI2aConnectBinding((NestedScrollView) rootView, btnDesktopApplet,
          btnOtgCable, selectConnectDesktopDescription, selectConnectOtgDescription,
          selectConnectTitle, viewToDesktop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
