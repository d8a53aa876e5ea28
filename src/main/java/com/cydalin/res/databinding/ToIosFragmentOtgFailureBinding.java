/*
 * Gives typed access to the to_ios_fragment_otg_failure view tree: a LinearLayout root with a
 * retry button and two TextViews. The inflate overloads build the tree and delegate to bind. bind
 * resolves the three children in a fixed order and throws on the first one absent. All public
 * fields are non-null in any binding that is returned.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;

public final class ToIosFragmentOtgFailureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRetryFail;

  @NonNull
  public final TextView tvConnectFailed;

  @NonNull
  public final TextView tvHint;

  private ToIosFragmentOtgFailureBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnRetryFail, @NonNull TextView tvConnectFailed, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.btnRetryFail = btnRetryFail;
    this.tvConnectFailed = tvConnectFailed;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToIosFragmentOtgFailureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToIosFragmentOtgFailureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The addView below performs the attach, so
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate( R.layout.to_ios_fragment_otg_failure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToIosFragmentOtgFailureBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // id is updated before each lookup, so a break leaves it naming the failed child, and the
    // remaining lookups are skipped.
    missingId: {
      id = R.id.btn_retry_fail;
      Button btnRetryFail = ViewBindings.findChildViewById(rootView, id);
      if (btnRetryFail == null) {
        break missingId;
      }

      id = R.id.tv_connect_failed;
      TextView tvConnectFailed = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectFailed == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // The layout root has to be a LinearLayout, or this cast throws.
      return new ToIosFragmentOtgFailureBinding((LinearLayout) rootView, btnRetryFail,
          tvConnectFailed, tvHint);
    }
    // For example, if btn_retry_fail resolves but tv_connect_failed does not, the message ends in
    // ":id/tv_connect_failed".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
