package com.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydalin.mobiletrans.R;

public final class ActivityGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvTermUse;

  @NonNull
  public final CheckBox cbAccept;

  @NonNull
  public final Button loginButton;

  private ActivityGuideBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPolicy, @NonNull TextView tvTermUse, @NonNull CheckBox cbAccept, @NonNull Button loginButton) {
    this.rootView = rootView;
    this.tvPolicy = tvPolicy;
    this.tvTermUse = tvTermUse;
    this.cbAccept = cbAccept;
    this.loginButton = loginButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_policy;
      TextView tvPolicy = rootView.findViewById(id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tv_term_use;
      TextView tvTermUse = rootView.findViewById(id);
      if (tvTermUse == null) {
        break missingId;
      }

      id = R.id.cb_accept;
      CheckBox cbAccept = rootView.findViewById(id);
      if (cbAccept == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      return new ActivityGuideBinding((LinearLayout) rootView, tvPolicy, tvTermUse, cbAccept, loginButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
