/*
 * Holds typed references to a LinearLayout root and four descendants: a frame container, a toolbar
 * and two text views. Instances come from inflate, which always ends in bind, or from bind on an
 * existing tree. bind resolves the ids in a fixed order and constructs the binding only when all
 * four are present, so every public field is non-null once it is returned.
 */
package com.cydalin.ios.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.ios.sms.R;

public final class ActivityReceiveFromIosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBasic;

  @NonNull
  public final TextView tvOther;

  private ActivityReceiveFromIosBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout container, @NonNull Toolbar toolbar, @NonNull TextView tvBasic,
      @NonNull TextView tvOther) {
    this.rootView = rootView;
    this.container = container;
    this.toolbar = toolbar;
    this.tvBasic = tvBasic;
    this.tvOther = tvOther;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceiveFromIosBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceiveFromIosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be generated for it. Attaching happens in the
    // addView below, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_receive_from_ios, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceiveFromIosBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_basic;
      TextView tvBasic = ViewBindings.findChildViewById(rootView, id);
      if (tvBasic == null) {
        break missingId;
      }

      id = R.id.tv_other;
      TextView tvOther = ViewBindings.findChildViewById(rootView, id);
      if (tvOther == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other class throws ClassCastException here, after all
      // four lookups have succeeded.
      return new ActivityReceiveFromIosBinding((LinearLayout) rootView, container, toolbar, tvBasic,
          tvOther);
    }
    // Reports the first id that failed, not all of them. For example, with both tv_basic and
    // tv_other missing, id stops at R.id.tv_basic and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
