/*
 * Binds the connect_main layout, whose root is a LinearLayout, to typed fields for three nested
 * LinearLayouts and one TextView. inflate delegates to bind after building the tree. bind either
 * returns a holder with every field set or throws, so callers never see null fields.
 */
package com.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydalin.mobiletrans.R;

public final class ConnectMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout connectNew;

  @NonNull
  public final LinearLayout connectOld;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView youCanMov;

  private ConnectMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout connectNew,
      @NonNull LinearLayout connectOld, @NonNull LinearLayout llContent,
      @NonNull TextView youCanMov) {
    this.rootView = rootView;
    this.connectNew = connectNew;
    this.connectOld = connectOld;
    this.llContent = llContent;
    this.youCanMov = youCanMov;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params. Attaching stays separate, so
    // bind gets the inflated root itself.
    View root = inflater.inflate(R.layout.connect_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectMainBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block: a null lookup breaks out with id still set to that view's id, skipping the
    // constructor and reaching the error below.
    missingId: {
      id = R.id.connect_new;
      LinearLayout connectNew = rootView.findViewById(id);
      if (connectNew == null) {
        break missingId;
      }

      id = R.id.connect_old;
      LinearLayout connectOld = rootView.findViewById(id);
      if (connectOld == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.you_can_mov;
      TextView youCanMov = rootView.findViewById(id);
      if (youCanMov == null) {
        break missingId;
      }

      // The root itself is not looked up but cast, which throws ClassCastException if the layout's
      // root is not a LinearLayout.
      return new ConnectMainBinding((LinearLayout) rootView, connectNew, connectOld, llContent,
          youCanMov);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
