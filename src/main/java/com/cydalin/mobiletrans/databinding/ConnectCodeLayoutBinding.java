/*
 * Gives typed access to the connect_code_layout views. inflate builds the tree from the layout
 * resource, and bind resolves a card, the code image and three text views by id under a
 * RelativeLayout root. The fields are final and set once in the private constructor, so a binding
 * always reflects the tree it was created from; a new tree needs a new binding.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.cydalin.mobiletrans.R;

public final class ConnectCodeLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView connectNew;

  @NonNull
  public final ImageView imageCode;

  @NonNull
  public final TextView textGroupInfo;

  @NonNull
  public final TextView tvInstall;

  @NonNull
  public final TextView tvQrTitle;

  private ConnectCodeLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView connectNew, @NonNull ImageView imageCode, @NonNull TextView textGroupInfo,
      @NonNull TextView tvInstall, @NonNull TextView tvQrTitle) {
    this.rootView = rootView;
    this.connectNew = connectNew;
    this.imageCode = imageCode;
    this.textGroupInfo = textGroupInfo;
    this.tvInstall = tvInstall;
    this.tvQrTitle = tvQrTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectCodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment, so the root has no layout params from a container
    // until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectCodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflated root, not the parent, the return value. When attaching is
    // wanted, the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.connect_code_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectCodeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The ids are checked in field order. If several are missing, only the first is reported,
    // starting with connect_new.
    missingId: {
      id = R.id.connect_new;
      CardView connectNew = rootView.findViewById(id);
      if (connectNew == null) {
        break missingId;
      }

      id = R.id.image_code;
      ImageView imageCode = rootView.findViewById(id);
      if (imageCode == null) {
        break missingId;
      }

      id = R.id.text_group_info;
      TextView textGroupInfo = rootView.findViewById(id);
      if (textGroupInfo == null) {
        break missingId;
      }

      id = R.id.tv_install;
      TextView tvInstall = rootView.findViewById(id);
      if (tvInstall == null) {
        break missingId;
      }

      id = R.id.tv_qr_title;
      TextView tvQrTitle = rootView.findViewById(id);
      if (tvQrTitle == null) {
        break missingId;
      }

      return new ConnectCodeLayoutBinding((RelativeLayout) rootView, connectNew, imageCode,
          textGroupInfo, tvInstall, tvQrTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
