/*
 * Gives typed access to the three required children of the activity_backup_main layout, whose root
 * is a RelativeLayout. inflate inflates the layout and hands the root to bind. bind looks up each
 * child by id and builds the binding only when all three are present; otherwise it throws with the
 * name of the first missing id.
 */
package com.cydalin.ios.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.cydalin.ios.sms.R;

public final class ActivityBackupMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShadowLayout cdBackup;

  @NonNull
  public final ShadowLayout cdRestore;

  @NonNull
  public final LinearLayout llBottom;

  private ActivityBackupMainBinding(@NonNull RelativeLayout rootView,
      @NonNull ShadowLayout cdBackup, @NonNull ShadowLayout cdRestore,
      @NonNull LinearLayout llBottom) {
    this.rootView = rootView;
    this.cdBackup = cdBackup;
    this.cdRestore = cdRestore;
    this.llBottom = llBottom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackupMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackupMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_backup_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackupMainBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order. If both cd_restore and ll_bottom were absent, the message would
    // name only cd_restore, because the block is left at the first null.
    missingId: {
      id = R.id.cd_backup;
      ShadowLayout cdBackup = ViewBindings.findChildViewById(rootView, id);
      if (cdBackup == null) {
        break missingId;
      }

      id = R.id.cd_restore;
      ShadowLayout cdRestore = ViewBindings.findChildViewById(rootView, id);
      if (cdRestore == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      // The root is never looked up, only cast. A root that is not a RelativeLayout throws
      // ClassCastException here, after all three lookups have passed.
      return new ActivityBackupMainBinding((RelativeLayout) rootView, cdBackup, cdRestore,
          llBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
