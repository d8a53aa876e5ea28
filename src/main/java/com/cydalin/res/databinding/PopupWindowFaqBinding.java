/*
 * Binds a popup layout with a LinearLayout root holding two image views and three text views for a
 * title and detail lines. Both inflate overloads and a direct bind call give a binding whose five
 * fields are all non-null. bind throws on the first child it cannot find, so callers never receive
 * a partial binding.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;

public final class PopupWindowFaqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPWFaqDetail;

  @NonNull
  public final ImageView ivPWFaqDetailL;

  @NonNull
  public final TextView tvPWFaqDetail;

  @NonNull
  public final TextView tvPWFaqDetail1;

  @NonNull
  public final TextView tvPWFaqTitle;

  private PopupWindowFaqBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPWFaqDetail,
      @NonNull ImageView ivPWFaqDetailL, @NonNull TextView tvPWFaqDetail,
      @NonNull TextView tvPWFaqDetail1, @NonNull TextView tvPWFaqTitle) {
    this.rootView = rootView;
    this.ivPWFaqDetail = ivPWFaqDetail;
    this.ivPWFaqDetailL = ivPWFaqDetailL;
    this.tvPWFaqDetail = tvPWFaqDetail;
    this.tvPWFaqDetail1 = tvPWFaqDetail1;
    this.tvPWFaqTitle = tvPWFaqTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters during inflation; attaching is done by addView below
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_window_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowFaqBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups run in field order. If tvPWFaqDetail1 is absent, ivPWFaqDetail,
    // ivPWFaqDetailL and tvPWFaqDetail succeed, id becomes R.id.tvPWFaqDetail1, and the exception
    // names that id while tvPWFaqTitle is never searched.
    missingId: {
      id = R.id.ivPWFaqDetail;
      ImageView ivPWFaqDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivPWFaqDetail == null) {
        break missingId;
      }

      id = R.id.ivPWFaqDetailL;
      ImageView ivPWFaqDetailL = ViewBindings.findChildViewById(rootView, id);
      if (ivPWFaqDetailL == null) {
        break missingId;
      }

      id = R.id.tvPWFaqDetail;
      TextView tvPWFaqDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvPWFaqDetail == null) {
        break missingId;
      }

      id = R.id.tvPWFaqDetail1;
      TextView tvPWFaqDetail1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPWFaqDetail1 == null) {
        break missingId;
      }

      id = R.id.tvPWFaqTitle;
      TextView tvPWFaqTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPWFaqTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast still throws ClassCastException if the
      // root is not a LinearLayout.
      return new PopupWindowFaqBinding((LinearLayout) rootView, ivPWFaqDetail, ivPWFaqDetailL,
          tvPWFaqDetail, tvPWFaqDetail1, tvPWFaqTitle);
    }
    // The resource name is resolved only on this failure path, turning the numeric id into
    // readable text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
