/*
 * Binds the activity_to_and_transfering layout, exposing a container LinearLayout, a toolbar and a
 * step view as fields. An inflate overload builds the tree and passes its root to bind. bind
 * checks the three children in order and only then calls the private constructor, so every field
 * is non-null once an instance exists.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;
import com.ws.wutsandroid.widget.ToAndroidStepView;

public final class ActivityToAndTransferingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ToAndroidStepView viewStep;

  private ActivityToAndTransferingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContainer, @NonNull Toolbar toolbar,
      @NonNull ToAndroidStepView viewStep) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.toolbar = toolbar;
    this.viewStep = viewStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToAndTransferingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToAndTransferingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout root even when a
    // parent is supplied; the parent only contributes layout parameters.
    View root = inflater.inflate(R.layout.activity_to_and_transfering, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToAndTransferingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // ll_container is looked up first, so it is the id named in the error if it and later ids
      // are all missing.
      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewStep;
      ToAndroidStepView viewStep = ViewBindings.findChildViewById(rootView, id);
      if (viewStep == null) {
        break missingId;
      }

      // rootView is cast only here; a root that is not a LinearLayout throws ClassCastException
      // after all three lookups succeed.
      return new ActivityToAndTransferingBinding((LinearLayout) rootView, llContainer, toolbar,
          viewStep);
    }
    // id still holds the failed lookup. For example, it holds R.id.toolbar when ll_container was
    // found but the toolbar was not, and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
