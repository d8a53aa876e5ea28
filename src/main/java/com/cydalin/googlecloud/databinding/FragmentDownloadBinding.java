package com.cydalin.googlecloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydalin.googlecloud.R;
import com.cydalin.googlecloud.widget.OptFailedView;
import mt.cydalin.baselibrary.widget.ProgressWheel;

public final class FragmentDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OptFailedView failedOpt;

  @NonNull
  public final TextView tvParseTip;

  @NonNull
  public final ImageView ivInsideShadow;

  @NonNull
  public final View viewParsing;

  @NonNull
  public final ProgressWheel parseProgressbar;

  private FragmentDownloadBinding(@NonNull LinearLayout rootView, @NonNull OptFailedView failedOpt, @NonNull TextView tvParseTip, @NonNull ImageView ivInsideShadow, @NonNull View viewParsing, @NonNull ProgressWheel parseProgressbar) {
    this.rootView = rootView;
    this.failedOpt = failedOpt;
    this.tvParseTip = tvParseTip;
    this.ivInsideShadow = ivInsideShadow;
    this.viewParsing = viewParsing;
    this.parseProgressbar = parseProgressbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.failedOpt;
      OptFailedView failedOpt = rootView.findViewById(id);
      if (failedOpt == null) {
        break missingId;
      }

      id = R.id.tvParseTip;
      TextView tvParseTip = rootView.findViewById(id);
      if (tvParseTip == null) {
        break missingId;
      }

      id = R.id.ivInsideShadow;
      ImageView ivInsideShadow = rootView.findViewById(id);
      if (ivInsideShadow == null) {
        break missingId;
      }

      id = R.id.viewParsing;
      View viewParsing = rootView.findViewById(id);
      if (viewParsing == null) {
        break missingId;
      }

      id = R.id.parseProgressbar;
      ProgressWheel parseProgressbar = rootView.findViewById(id);
      if (parseProgressbar == null) {
        break missingId;
      }

      return new FragmentDownloadBinding((LinearLayout) rootView, failedOpt, tvParseTip, ivInsideShadow, viewParsing, parseProgressbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
