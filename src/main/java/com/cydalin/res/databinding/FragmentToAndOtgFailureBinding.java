/*
 * Binds the fragment_to_and_otg_failure layout: a retry Button and two TextViews inside a
 * LinearLayout root. inflate produces the tree, and bind resolves the three ids in order. bind
 * stops at the first missing id and throws a NullPointerException with its resource name.
 * Otherwise it builds an immutable holder whose public fields give callers direct access to those
 * views.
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

public final class FragmentToAndOtgFailureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public and final, so callers reach the view directly but cannot reassign which view the
   * binding holds.
   */
  @NonNull
  public final Button btnRetryFail;

  @NonNull
  public final TextView tvConnectFailed;

  @NonNull
  public final TextView tvHint;

  private FragmentToAndOtgFailureBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnRetryFail, @NonNull TextView tvConnectFailed,
      @NonNull TextView tvHint) {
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
  public static FragmentToAndOtgFailureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToAndOtgFailureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_to_and_otg_failure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToAndOtgFailureBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      // Example: in a layout that lacks tv_hint but has the other two, both earlier lookups
      // succeed and the message names tv_hint.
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

      return new FragmentToAndOtgFailureBinding((LinearLayout) rootView, btnRetryFail,
          tvConnectFailed, tvHint);
    }
    // Runs only after a break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
