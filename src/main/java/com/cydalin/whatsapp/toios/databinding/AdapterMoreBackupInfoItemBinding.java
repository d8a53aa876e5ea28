package com.cydalin.whatsapp.toios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydalin.whatsapp.toios.R;

public final class AdapterMoreBackupInfoItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout viewBackupInfoItem;

  @NonNull
  public final ImageView ivAdapterBackupInfoSelect;

  @NonNull
  public final TextView tvAdapterBackupInfoNumber;

  @NonNull
  public final TextView tvAdapterBackupInfoTime;

  private AdapterMoreBackupInfoItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout viewBackupInfoItem, @NonNull ImageView ivAdapterBackupInfoSelect, @NonNull TextView tvAdapterBackupInfoNumber, @NonNull TextView tvAdapterBackupInfoTime) {
    this.rootView = rootView;
    this.viewBackupInfoItem = viewBackupInfoItem;
    this.ivAdapterBackupInfoSelect = ivAdapterBackupInfoSelect;
    this.tvAdapterBackupInfoNumber = tvAdapterBackupInfoNumber;
    this.tvAdapterBackupInfoTime = tvAdapterBackupInfoTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMoreBackupInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMoreBackupInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_more_backup_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMoreBackupInfoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.viewBackupInfoItem;
      LinearLayout viewBackupInfoItem = rootView.findViewById(id);
      if (viewBackupInfoItem == null) {
        break missingId;
      }

      id = R.id.ivAdapterBackupInfoSelect;
      ImageView ivAdapterBackupInfoSelect = rootView.findViewById(id);
      if (ivAdapterBackupInfoSelect == null) {
        break missingId;
      }

      id = R.id.tvAdapterBackupInfoNumber;
      TextView tvAdapterBackupInfoNumber = rootView.findViewById(id);
      if (tvAdapterBackupInfoNumber == null) {
        break missingId;
      }

      id = R.id.tvAdapterBackupInfoTime;
      TextView tvAdapterBackupInfoTime = rootView.findViewById(id);
      if (tvAdapterBackupInfoTime == null) {
        break missingId;
      }

      return new AdapterMoreBackupInfoItemBinding((FrameLayout) rootView, viewBackupInfoItem, ivAdapterBackupInfoSelect, tvAdapterBackupInfoNumber, tvAdapterBackupInfoTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
