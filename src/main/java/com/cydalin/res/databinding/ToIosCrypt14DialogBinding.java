/*
 * Binds the Crypt14 dialog: an OK button, a description text, and the root layout exposed again as
 * relUpdate. inflate builds R.layout.to_ios_crypt14_dialog and bind resolves btn_ok and
 * tv_crypt_desc. bind throws naming the first absent id, otherwise it returns the holder with
 * relUpdate and getRoot pointing at the same RelativeLayout.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;

public final class ToIosCrypt14DialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final RelativeLayout relUpdate;

  @NonNull
  public final TextView tvCryptDesc;

  private ToIosCrypt14DialogBinding(@NonNull RelativeLayout rootView, @NonNull Button btnOk,
      @NonNull RelativeLayout relUpdate, @NonNull TextView tvCryptDesc) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.relUpdate = relUpdate;
    this.tvCryptDesc = tvCryptDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToIosCrypt14DialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the dialog root's layout attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToIosCrypt14DialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the explicit addView, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.to_ios_crypt14_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToIosCrypt14DialogBinding bind(@NonNull View rootView) {
    int id;
    // Only btn_ok and tv_crypt_desc are searched for; either being absent ends the block with id
    // naming it.
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // relUpdate is the root itself rather than a looked-up child, so it needs no null check and
      // always refers to the same object as rootView. A root that is not a RelativeLayout throws
      // ClassCastException here, before tv_crypt_desc is checked.
      RelativeLayout relUpdate = (RelativeLayout) rootView;

      id = R.id.tv_crypt_desc;
      TextView tvCryptDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCryptDesc == null) {
        break missingId;
      }

      return new ToIosCrypt14DialogBinding((RelativeLayout) rootView, btnOk, relUpdate,
          tvCryptDesc);
    }
    // getResourceName turns the failed id into package:id/entry for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
