/*
 * Gives typed access to a fragment_container LinearLayout, a Toolbar and a ToAndroidStepView
 * inside a LinearLayout root. Both inflate overloads inflate the layout and call bind, which finds
 * the three views by ID and refuses to build the object if any is missing.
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

public final class ActivityToAndConnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fragmentContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ToAndroidStepView viewStep;

  /**
   * Private, so instances exist only after bind has found all three views.
   */
  private ActivityToAndConnectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentContainer, @NonNull Toolbar toolbar,
      @NonNull ToAndroidStepView viewStep) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.toolbar = toolbar;
    this.viewStep = viewStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToAndConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToAndConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachment off the inflater returns the layout root itself. The parent is used only to
    // create its layout params.
    View root = inflater.inflate(R.layout.activity_to_and_connect, parent, false);
    // Needs a non-null parent when attaching; otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToAndConnectBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fragment_container;
      LinearLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewStep;
      // A view under this ID that is not a ToAndroidStepView fails the implicit cast with a
      // ClassCastException instead of a missing-view error.
      ToAndroidStepView viewStep = ViewBindings.findChildViewById(rootView, id);
      if (viewStep == null) {
        break missingId;
      }

      // All three lookups succeeded; a root that is not a LinearLayout still throws a
      // ClassCastException here.
      return new ActivityToAndConnectBinding((LinearLayout) rootView, fragmentContainer, toolbar,
          viewStep);
    }
    // The first absent ID is reported by resource name; later IDs are never checked once one
    // fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
