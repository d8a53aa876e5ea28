/*
 * Binds the activity_to_and_two_step layout: six EditText fields, one per id from et_num1 to
 * et_num6, plus a toolbar, an error TextView and a step view. An inflate overload builds the tree
 * and hands its root to bind. bind resolves the nine children in a fixed order and builds the
 * binding only when every one is found. Callers read or change the views through the public fields
 * and attach the root through getRoot.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityToAndTwoStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * etNum1 to etNum6 map one to one, in number order, onto et_num1 to et_num6. Renaming an id in
   * the layout without updating bind makes bind throw for that id.
   */
  @NonNull
  public final EditText etNum1;

  @NonNull
  public final EditText etNum2;

  @NonNull
  public final EditText etNum3;

  @NonNull
  public final EditText etNum4;

  @NonNull
  public final EditText etNum5;

  @NonNull
  public final EditText etNum6;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Held like every other field, so it is non-null even when the layout shows it as hidden; bind
   * does not check visibility.
   */
  @NonNull
  public final TextView tvError;

  @NonNull
  public final ToAndroidStepView viewStep;

  /**
   * Private, so instances only come from bind after all nine lookups have passed.
   */
  private ActivityToAndTwoStepBinding(@NonNull LinearLayout rootView, @NonNull EditText etNum1,
      @NonNull EditText etNum2, @NonNull EditText etNum3, @NonNull EditText etNum4,
      @NonNull EditText etNum5, @NonNull EditText etNum6, @NonNull Toolbar toolbar,
      @NonNull TextView tvError, @NonNull ToAndroidStepView viewStep) {
    this.rootView = rootView;
    this.etNum1 = etNum1;
    this.etNum2 = etNum2;
    this.etNum3 = etNum3;
    this.etNum4 = etNum4;
    this.etNum5 = etNum5;
    this.etNum6 = etNum6;
    this.toolbar = toolbar;
    this.tvError = tvError;
    this.viewStep = viewStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToAndTwoStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment, so the root carries no
    // container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToAndTwoStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root; attaching happens
    // afterwards only if requested, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_to_and_two_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToAndTwoStepBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The six EditText lookups run from et_num1 to et_num6. If et_num3 and et_num5 are both
      // missing, the error names et_num3 because the loop stops at the first gap.
      id = R.id.et_num1;
      EditText etNum1 = ViewBindings.findChildViewById(rootView, id);
      if (etNum1 == null) {
        break missingId;
      }

      id = R.id.et_num2;
      EditText etNum2 = ViewBindings.findChildViewById(rootView, id);
      if (etNum2 == null) {
        break missingId;
      }

      id = R.id.et_num3;
      EditText etNum3 = ViewBindings.findChildViewById(rootView, id);
      if (etNum3 == null) {
        break missingId;
      }

      id = R.id.et_num4;
      EditText etNum4 = ViewBindings.findChildViewById(rootView, id);
      if (etNum4 == null) {
        break missingId;
      }

      id = R.id.et_num5;
      EditText etNum5 = ViewBindings.findChildViewById(rootView, id);
      if (etNum5 == null) {
        break missingId;
      }

      id = R.id.et_num6;
      EditText etNum6 = ViewBindings.findChildViewById(rootView, id);
      if (etNum6 == null) {
        break missingId;
      }

      // The view under this id must be an AppCompat Toolbar, or the assignment throws
      // ClassCastException.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.viewStep;
      ToAndroidStepView viewStep = ViewBindings.findChildViewById(rootView, id);
      if (viewStep == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only at this point, so a different root type fails here
      // rather than at the start.
      return new ActivityToAndTwoStepBinding((LinearLayout) rootView, etNum1, etNum2, etNum3, etNum4,
          etNum5, etNum6, toolbar, tvError, viewStep);
    }
    // id still holds the id whose lookup returned null, and getResourceName turns it into a
    // readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
