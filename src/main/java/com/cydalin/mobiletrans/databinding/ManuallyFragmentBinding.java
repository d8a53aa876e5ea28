package com.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydalin.mobiletrans.R;

public final class ManuallyFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlNew;

  @NonNull
  public final RelativeLayout rlOld;

  @NonNull
  public final TextView tvManuallyTips;

  @NonNull
  public final TextView tvWifi;

  @NonNull
  public final TextView tvKey;

  @NonNull
  public final Button btnSet;

  @NonNull
  public final TextView tvInstall;

  private ManuallyFragmentBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlNew, @NonNull RelativeLayout rlOld, @NonNull TextView tvManuallyTips, @NonNull TextView tvWifi, @NonNull TextView tvKey, @NonNull Button btnSet, @NonNull TextView tvInstall) {
    this.rootView = rootView;
    this.rlNew = rlNew;
    this.rlOld = rlOld;
    this.tvManuallyTips = tvManuallyTips;
    this.tvWifi = tvWifi;
    this.tvKey = tvKey;
    this.btnSet = btnSet;
    this.tvInstall = tvInstall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManuallyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManuallyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.manually_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManuallyFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rl_new;
      RelativeLayout rlNew = rootView.findViewById(id);
      if (rlNew == null) {
        break missingId;
      }

      id = R.id.rl_old;
      RelativeLayout rlOld = rootView.findViewById(id);
      if (rlOld == null) {
        break missingId;
      }

      id = R.id.tv_manually_tips;
      TextView tvManuallyTips = rootView.findViewById(id);
      if (tvManuallyTips == null) {
        break missingId;
      }

      id = R.id.tv_wifi;
      TextView tvWifi = rootView.findViewById(id);
      if (tvWifi == null) {
        break missingId;
      }

      id = R.id.tv_key;
      TextView tvKey = rootView.findViewById(id);
      if (tvKey == null) {
        break missingId;
      }

      id = R.id.btn_set;
      Button btnSet = rootView.findViewById(id);
      if (btnSet == null) {
        break missingId;
      }

      id = R.id.tv_install;
      TextView tvInstall = rootView.findViewById(id);
      if (tvInstall == null) {
        break missingId;
      }

      return new ManuallyFragmentBinding((LinearLayout) rootView, rlNew, rlOld, tvManuallyTips, tvWifi, tvKey, btnSet, tvInstall);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
