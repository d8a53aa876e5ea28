/*
 * Binds the dialog_process layout, a LinearLayout root holding one Lottie animation view, to typed
 * fields. inflate builds the tree, and bind checks the single ls id and throws if it is absent.
 */
package com.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.cydalin.mobiletrans.R;

public final class DialogProcessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView ls;

  private DialogProcessBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView ls) {
    this.rootView = rootView;
    this.ls = ls;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. When attachToParent is true the root is added to parent here, which must
    // then be non-null.
    View root = inflater.inflate(R.layout.dialog_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProcessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one required view, a missing ls is the only way to reach the error, so the
      // message always names ls.
      id = R.id.ls;
      LottieAnimationView ls = rootView.findViewById(id);
      if (ls == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogProcessBinding((LinearLayout) rootView, ls);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
