/*
 * Binds a layout that has a single required child, a toolbar, under a RelativeLayout root. inflate
 * always ends in bind, and bind either returns a binding with both views set or throws naming the
 * missing id.
 */
package com.cydalin.ios.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.ios.sms.R;

public final class ActivityOtgConnectGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityOtgConnectGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtgConnectGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing. This is the same as passing null and false to
    // the overload below.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtgConnectGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always deferred to the addView below, so attachToParent set to true with a null
    // parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_otg_connect_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtgConnectGuideBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing it is reported below.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityOtgConnectGuideBinding((RelativeLayout) rootView, toolbar);
    }
    // The only id that can reach this point is R.id.toolbar. If the root is not a RelativeLayout,
    // the cast above throws ClassCastException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
