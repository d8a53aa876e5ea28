package com.cydalin.googlecloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cydalin.googlecloud.R;

public final class ActivityBackupJsonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final LinearLayout errorPage;

  @NonNull
  public final ImageView ivFailed;

  @NonNull
  public final ImageView ivFailedClose;

  @NonNull
  public final ImageView ivFailedDefault;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvFailed;

  private ActivityBackupJsonBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext, @NonNull Button btnRetry, @NonNull LinearLayout errorPage, @NonNull ImageView ivFailed, @NonNull ImageView ivFailedClose, @NonNull ImageView ivFailedDefault, @NonNull ImageView ivRefresh, @NonNull RecyclerView rv, @NonNull TextView tvFailed) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnRetry = btnRetry;
    this.errorPage = errorPage;
    this.ivFailed = ivFailed;
    this.ivFailedClose = ivFailedClose;
    this.ivFailedDefault = ivFailedDefault;
    this.ivRefresh = ivRefresh;
    this.rv = rv;
    this.tvFailed = tvFailed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackupJsonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackupJsonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_backup_json, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackupJsonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnNext;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      Button btnRetry = rootView.findViewById(id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.errorPage;
      LinearLayout errorPage = rootView.findViewById(id);
      if (errorPage == null) {
        break missingId;
      }

      id = R.id.ivFailed;
      ImageView ivFailed = rootView.findViewById(id);
      if (ivFailed == null) {
        break missingId;
      }

      id = R.id.ivFailedClose;
      ImageView ivFailedClose = rootView.findViewById(id);
      if (ivFailedClose == null) {
        break missingId;
      }

      id = R.id.ivFailedDefault;
      ImageView ivFailedDefault = rootView.findViewById(id);
      if (ivFailedDefault == null) {
        break missingId;
      }

      id = R.id.ivRefresh;
      ImageView ivRefresh = rootView.findViewById(id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tvFailed;
      TextView tvFailed = rootView.findViewById(id);
      if (tvFailed == null) {
        break missingId;
      }

      return new ActivityBackupJsonBinding((LinearLayout) rootView, btnNext, btnRetry, errorPage, ivFailed, ivFailedClose, ivFailedDefault, ivRefresh, rv, tvFailed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
