/*
 * Binds the dialog_wifi layout, whose root is a RelativeLayout holding a close icon and key and
 * wifi icons with their text views. inflate creates the tree from R.layout.dialog_wifi and hands
 * it to bind. bind resolves five child IDs and returns an object that exposes them along with the
 * root. A missing ID stops creation with a NullPointerException that names the resource.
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

public final class DialogWifiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivKey;

  @NonNull
  public final ImageView ivWifi;

  @NonNull
  public final RelativeLayout relUpdate;

  @NonNull
  public final TextView tvKey;

  @NonNull
  public final TextView tvWifi;

  private DialogWifiBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivKey, @NonNull ImageView ivWifi, @NonNull RelativeLayout relUpdate,
      @NonNull TextView tvKey, @NonNull TextView tvWifi) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivKey = ivKey;
    this.ivWifi = ivWifi;
    this.relUpdate = relUpdate;
    this.tvKey = tvKey;
    this.tvWifi = tvWifi;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWifiBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_close;
      // findViewById is generic and the assignment casts its result, so a view with this ID but a
      // different class throws ClassCastException before the null check is reached.
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_key;
      ImageView ivKey = rootView.findViewById(id);
      if (ivKey == null) {
        break missingId;
      }

      id = R.id.iv_wifi;
      ImageView ivWifi = rootView.findViewById(id);
      if (ivWifi == null) {
        break missingId;
      }

      // relUpdate is not looked up; it is the root itself, so relUpdate and getRoot() refer to the
      // same RelativeLayout. No ID is checked for it, so it can never be the view reported as
      // missing. A root of any other type throws ClassCastException here.
      RelativeLayout relUpdate = (RelativeLayout) rootView;

      id = R.id.tv_key;
      TextView tvKey = rootView.findViewById(id);
      if (tvKey == null) {
        break missingId;
      }

      id = R.id.tv_wifi;
      TextView tvWifi = rootView.findViewById(id);
      if (tvWifi == null) {
        break missingId;
      }

      return new DialogWifiBinding((RelativeLayout) rootView, ivClose, ivKey, ivWifi, relUpdate,
          tvKey, tvWifi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
