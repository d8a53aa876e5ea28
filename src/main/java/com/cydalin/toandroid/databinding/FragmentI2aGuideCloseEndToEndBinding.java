/*
 * Binds the fragment_i2a_guide_close_end_to_end tree: a LinearLayout root holding a Button, a
 * Toolbar, a TextView and a ToAndroidStepView, all required. The inflate overloads inflate the
 * layout and then call bind, so both paths apply the same checks. bind looks up the four children
 * in order and throws on the first missing one instead of building a partial instance.
 */
package com.cydalin.toandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.toandroid.R;
import com.ws.wutsandroid.widget.ToAndroidStepView;

public final class FragmentI2aGuideCloseEndToEndBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCloseDone;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ToAndroidStepView viewStep;

  /**
   * Only bind calls this, and only with four non-null views.
   */
  private FragmentI2aGuideCloseEndToEndBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCloseDone, @NonNull Toolbar toolbar, @NonNull TextView tvTitle,
      @NonNull ToAndroidStepView viewStep) {
    this.rootView = rootView;
    this.btnCloseDone = btnCloseDone;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.viewStep = viewStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentI2aGuideCloseEndToEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentI2aGuideCloseEndToEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the root take layout params from
    // parent. Adding the root to parent is left to the check that follows.
    View root = inflater.inflate(R.layout.fragment_i2a_guide_close_end_to_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentI2aGuideCloseEndToEndBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // If both tv_title and viewStep are missing, the search stops at tv_title, so only that id
    // reaches the exception message.
    missingId: {
      id = R.id.btnCloseDone;
      Button btnCloseDone = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseDone == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewStep;
      ToAndroidStepView viewStep = ViewBindings.findChildViewById(rootView, id);
      if (viewStep == null) {
        break missingId;
      }

      return new FragmentI2aGuideCloseEndToEndBinding((LinearLayout) rootView, btnCloseDone,
          toolbar, tvTitle, viewStep);
    }
    // getResourceName turns the stored int id into its package:type/entry name, which reads better
    // in the message than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
