/*
 * Binds a LinearLayout root with two required descendants, a linear container and a
 * TransferStepView, into final typed fields. inflate builds the tree and always hands it to bind.
 * bind returns a binding only when both children exist; otherwise it throws naming the first
 * missing id.
 */
package com.cydalin.ios.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.ios.sms.R;
import com.cydalin.ios.sms.TransferStepView;

public final class FragmentOtgConnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fragmentContainer;

  @NonNull
  public final TransferStepView stepView;

  private FragmentOtgConnectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentContainer, @NonNull TransferStepView stepView) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.stepView = stepView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtgConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, the same as passing null and false below.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtgConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params during inflation. Attaching is left to the
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_otg_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtgConnectBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.fragment_container;
      LinearLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.step_view;
      // The result is typed by inference, so it is checked as TransferStepView only at this
      // assignment. A view with this id of another class throws ClassCastException instead of
      // failing the null check.
      TransferStepView stepView = ViewBindings.findChildViewById(rootView, id);
      if (stepView == null) {
        break missingId;
      }

      return new FragmentOtgConnectBinding((LinearLayout) rootView, fragmentContainer, stepView);
    }
    // Only fragment_container or step_view can reach this point, whichever lookup failed first. A
    // root that is not a LinearLayout fails earlier, at the constructor cast.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
