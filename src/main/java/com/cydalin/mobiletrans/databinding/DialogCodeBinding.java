/*
 * Binds the dialog_code layout to a close image, the code image, a text view and relUpdate under a
 * RelativeLayout root. relUpdate is not found by id: bind assigns the root itself to it, so
 * getRoot() and relUpdate return the same view.
 */
package com.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydalin.mobiletrans.R;

public final class DialogCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivImageCode;

  @NonNull
  public final RelativeLayout relUpdate;

  @NonNull
  public final TextView textGroupInfo;

  private DialogCodeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivImageCode, @NonNull RelativeLayout relUpdate,
      @NonNull TextView textGroupInfo) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivImageCode = ivImageCode;
    this.relUpdate = relUpdate;
    this.textGroupInfo = textGroupInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. The root is added to it afterwards only when asked,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_image_code;
      ImageView ivImageCode = rootView.findViewById(id);
      if (ivImageCode == null) {
        break missingId;
      }

      // The root is reused for relUpdate with no lookup, so id is not updated and no break can
      // happen at this step. The cast throws if the root is not a RelativeLayout.
      RelativeLayout relUpdate = (RelativeLayout) rootView;

      id = R.id.text_group_info;
      TextView textGroupInfo = rootView.findViewById(id);
      if (textGroupInfo == null) {
        break missingId;
      }

      return new DialogCodeBinding((RelativeLayout) rootView, ivClose, ivImageCode, relUpdate,
          textGroupInfo);
    }
    // id here is the last id set before the break: that of iv_close, iv_image_code or
    // text_group_info, never relUpdate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
