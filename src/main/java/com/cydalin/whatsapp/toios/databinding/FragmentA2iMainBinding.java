/*
 * Keeps typed references to the fragment_a2i_main layout: a container frame, a StepView and a
 * Toolbar under a ConstraintLayout root. inflate builds the tree and passes it to bind, which
 * finds all three children before it constructs the binding. A missing child throws with that
 * child's resource name instead of leaving a null field.
 */
package com.cydalin.whatsapp.toios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.whatsapp.toios.R;
import com.cydalin.widget.StepView;

public final class FragmentA2iMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentA2iContainer;

  @NonNull
  public final StepView stepView;

  @NonNull
  public final Toolbar toolbar;

  private FragmentA2iMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentA2iContainer, @NonNull StepView stepView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.fragmentA2iContainer = fragmentA2iContainer;
    this.stepView = stepView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentA2iMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentA2iMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. If attachToParent is true, addView below adds the root and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_a2i_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentA2iMainBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.fragment_a2i_container;
      FrameLayout fragmentA2iContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentA2iContainer == null) {
        break missingId;
      }

      // Any StepView that a search under rootView finds with this id is accepted, and a missing
      // one stops binding here.
      id = R.id.step_view;
      StepView stepView = ViewBindings.findChildViewById(rootView, id);
      if (stepView == null) {
        break missingId;
      }

      // The search is confined to this binding's own tree, so other layouts that reuse the toolbar
      // id do not affect the result.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, which matches the type that
      // getRoot declares.
      return new FragmentA2iMainBinding((ConstraintLayout) rootView, fragmentA2iContainer, stepView,
          toolbar);
    }
    // Turns the failing id into its resource name, for example the name for R.id.step_view when
    // only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
