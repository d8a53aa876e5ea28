/*
 * Holds typed references to the root LinearLayout of the activity_clound_main layout and its two
 * children, a FrameLayout and an IcloundStepView. inflate builds the views and passes the root to
 * bind, which looks up each child by id and throws if one is absent.
 */
package mt.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mt.cydalin.mobiletrans.R;
import mt.cydalin.mobiletrans.icloud.IcloundStepView;

public final class ActivityCloundMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final IcloundStepView stepView;

  private ActivityCloundMainBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout container, @NonNull IcloundStepView stepView) {
    this.rootView = rootView;
    this.container = container;
    this.stepView = stepView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloundMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloundMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the root's layout attributes resolve against it. Attaching
    // happens just below, and a true flag with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_clound_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloundMainBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // If container is found but stepView is not, id ends as R.id.stepView and the message names
      // that id.
      id = R.id.stepView;
      IcloundStepView stepView = ViewBindings.findChildViewById(rootView, id);
      if (stepView == null) {
        break missingId;
      }

      // The top element of the layout must be a LinearLayout, or this cast throws
      // ClassCastException.
      return new ActivityCloundMainBinding((LinearLayout) rootView, container, stepView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
