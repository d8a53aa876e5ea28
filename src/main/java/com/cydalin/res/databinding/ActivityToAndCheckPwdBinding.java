/*
 * Binds a RelativeLayout-rooted screen containing a button, an EditText, two LinearLayouts, a
 * Toolbar, two TextViews and a ToAndroidStepView. bind looks these up by ID and builds the object
 * only when all are present. The root view is exposed twice: privately as rootView_ for getRoot
 * and publicly as rootView. Both fields point to the same object.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;
import com.ws.wutsandroid.widget.ToAndroidStepView;

public final class ActivityToAndCheckPwdBinding implements ViewBinding {
  /**
   * Backs getRoot; holds the same object as the public rootView field, set from the same argument.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final Button btnLicense;

  @NonNull
  public final LinearLayout btnView;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final LinearLayout fragmentContainer;

  /**
   * The root layout itself, not a child found by ID; bind fills it by casting the view it was
   * given.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCheckDesc;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final ToAndroidStepView viewStep;

  /**
   * Reached only through bind, so every view argument has already been checked for null.
   */
  private ActivityToAndCheckPwdBinding(@NonNull RelativeLayout rootView_,
      @NonNull Button btnLicense, @NonNull LinearLayout btnView, @NonNull EditText etPwd,
      @NonNull LinearLayout fragmentContainer, @NonNull RelativeLayout rootView,
      @NonNull Toolbar toolbar, @NonNull TextView tvCheckDesc, @NonNull TextView tvForgetPwd,
      @NonNull ToAndroidStepView viewStep) {
    this.rootView_ = rootView_;
    this.btnLicense = btnLicense;
    this.btnView = btnView;
    this.etPwd = etPwd;
    this.fragmentContainer = fragmentContainer;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvCheckDesc = tvCheckDesc;
    this.tvForgetPwd = tvForgetPwd;
    this.viewStep = viewStep;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityToAndCheckPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToAndCheckPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays off so the inflater returns the layout root, which bind needs; the parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.activity_to_and_check_pwd, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToAndCheckPwdBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // A null from any lookup breaks out of this block with id holding the ID that was missing.
    missingId: {
      // Lookups run in this sequence, so btn_license is the one reported if it and later views are
      // all absent.
      id = R.id.btn_license;
      Button btnLicense = ViewBindings.findChildViewById(rootView, id);
      if (btnLicense == null) {
        break missingId;
      }

      id = R.id.btnView;
      LinearLayout btnView = ViewBindings.findChildViewById(rootView, id);
      if (btnView == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      LinearLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root fills the public rootView field without any ID lookup. This cast runs before the
      // toolbar lookup, so a root that is not a RelativeLayout throws a ClassCastException before
      // the remaining views are checked.
      RelativeLayout rootView2 = (RelativeLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_check_desc;
      TextView tvCheckDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckDesc == null) {
        break missingId;
      }

      id = R.id.tv_forget_pwd;
      TextView tvForgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPwd == null) {
        break missingId;
      }

      id = R.id.viewStep;
      // The lookup result is cast to ToAndroidStepView on assignment, so a view of another class
      // under this ID throws a ClassCastException.
      ToAndroidStepView viewStep = ViewBindings.findChildViewById(rootView, id);
      if (viewStep == null) {
        break missingId;
      }

      // The root is cast a second time for rootView_; after the earlier cast this one cannot fail,
      // and both fields receive the same object.
      return new ActivityToAndCheckPwdBinding((RelativeLayout) rootView, btnLicense, btnView, etPwd,
          fragmentContainer, rootView2, toolbar, tvCheckDesc, tvForgetPwd, viewStep);
    }
    // The absent view's resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
