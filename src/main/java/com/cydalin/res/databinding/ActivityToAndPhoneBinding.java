/*
 * Binds the views of the activity_to_and_phone layout, including phone and country-code inputs, a
 * next button, tip texts and a toolbar. inflate creates the tree and bind resolves each child by
 * ID before calling the private constructor. Unlike the other children, phoneRootView is not
 * looked up at all: it is the root view itself, stored a second time under a separate name.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;
import com.ws.wutsandroid.widget.ToAndroidStepView;

public final class ActivityToAndPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final Button nextBtn;

  /**
   * Refers to the same object as rootView, because bind assigns it from the root rather than from
   * a child lookup.
   */
  @NonNull
  public final LinearLayout phoneRootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCounty;

  @NonNull
  public final EditText tvCountycode;

  @NonNull
  public final TextView tvPhoneTip;

  @NonNull
  public final TextView tvPhoneTip1;

  @NonNull
  public final ToAndroidStepView viewStep;

  /**
   * Reached only from bind once every looked-up child is known to be non-null, and with rootView
   * and phoneRootView both set to the root.
   */
  private ActivityToAndPhoneBinding(@NonNull LinearLayout rootView, @NonNull EditText etPhone,
      @NonNull LinearLayout llPhone, @NonNull Button nextBtn,
      @NonNull LinearLayout phoneRootView, @NonNull Toolbar toolbar, @NonNull TextView tvCounty,
      @NonNull EditText tvCountycode, @NonNull TextView tvPhoneTip, @NonNull TextView tvPhoneTip1,
      @NonNull ToAndroidStepView viewStep) {
    this.rootView = rootView;
    this.etPhone = etPhone;
    this.llPhone = llPhone;
    this.nextBtn = nextBtn;
    this.phoneRootView = phoneRootView;
    this.toolbar = toolbar;
    this.tvCounty = tvCounty;
    this.tvCountycode = tvCountycode;
    this.tvPhoneTip = tvPhoneTip;
    this.tvPhoneTip1 = tvPhoneTip1;
    this.viewStep = viewStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToAndPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToAndPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches to parent, so the returned view is always the layout root. parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.activity_to_and_phone, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToAndPhoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout llPhone = ViewBindings.findChildViewById(rootView, id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.next_btn;
      Button nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      // The root cannot be found by findChildViewById, which searches only descendants, so it is
      // cast directly. No null check or id update is needed here.
      LinearLayout phoneRootView = (LinearLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_county;
      TextView tvCounty = ViewBindings.findChildViewById(rootView, id);
      if (tvCounty == null) {
        break missingId;
      }

      id = R.id.tv_countycode;
      EditText tvCountycode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountycode == null) {
        break missingId;
      }

      id = R.id.tv_phone_tip;
      TextView tvPhoneTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneTip == null) {
        break missingId;
      }

      id = R.id.tv_phone_tip1;
      TextView tvPhoneTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneTip1 == null) {
        break missingId;
      }

      id = R.id.viewStep;
      ToAndroidStepView viewStep = ViewBindings.findChildViewById(rootView, id);
      if (viewStep == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, so both fields end up holding the same
      // LinearLayout.
      return new ActivityToAndPhoneBinding((LinearLayout) rootView, etPhone, llPhone, nextBtn,
          phoneRootView, toolbar, tvCounty, tvCountycode, tvPhoneTip, tvPhoneTip1, viewStep);
    }
    // id still holds the last ID that was attempted, because the root cast above does not change
    // it. The message therefore names the child that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
