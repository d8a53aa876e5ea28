/*
 * Holds typed references to the seven child views of the activity_transfer_guide layout, under a
 * RelativeLayout root. They include a Material TabLayout, a FrameLayout and two ShadowLayouts from
 * the com.lihang library. Both inflate overloads end in bind, which checks every id in a fixed
 * order and builds the object only when all are present. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.lihang.ShadowLayout;
import com.cydalin.mobiletrans.R;

public final class ActivityTransferGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnTry;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ShadowLayout slBottom;

  @NonNull
  public final ShadowLayout slTab;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private; bind passes the root plus the seven found views in parameter order.
   */
  private ActivityTransferGuideBinding(@NonNull RelativeLayout rootView, @NonNull Button btnTry,
      @NonNull FrameLayout container, @NonNull ShadowLayout slBottom,
      @NonNull ShadowLayout slTab, @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.btnTry = btnTry;
    this.container = container;
    this.slBottom = slBottom;
    this.slTab = slTab;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransferGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes have nothing to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransferGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded, so root is always the layout root, and bind can read its
    // resources and cast it.
    View root = inflater.inflate(R.layout.activity_transfer_guide, parent, false);
    // A null parent with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransferGuideBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_try;
      Button btnTry = ViewBindings.findChildViewById(rootView, id);
      if (btnTry == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.sl_bottom;
      ShadowLayout slBottom = ViewBindings.findChildViewById(rootView, id);
      if (slBottom == null) {
        break missingId;
      }

      id = R.id.sl_tab;
      ShadowLayout slTab = ViewBindings.findChildViewById(rootView, id);
      if (slTab == null) {
        break missingId;
      }

      // If both tabLayout and toolbar are absent, the message names tabLayout, because it is
      // checked first.
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout, even when every
      // child was found.
      return new ActivityTransferGuideBinding((RelativeLayout) rootView, btnTry, container,
          slBottom, slTab, tabLayout, toolbar, toolbarTitle);
    }
    // Converts the id from the failing lookup into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
