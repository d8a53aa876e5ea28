/*
 * Wraps an inflated wutsapper_activity_open_uri_permission layout so callers reach its eight child
 * views through typed final fields instead of repeated lookups. An instance comes from either
 * inflate overload, which inflates the layout and hands its root to bind, or from calling bind on
 * a view that is already inflated. bind finds every child by id in a fixed order and either
 * returns a complete binding or throws, so no field is ever null once an instance exists. getRoot
 * hands back the same LinearLayout that bind received.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;

public final class WutsapperActivityOpenUriPermissionBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the view it is given to LinearLayout, so a layout whose top
   * element is another class fails with ClassCastException instead of the missing-id message.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnWAAuthorize;

  @NonNull
  public final ImageView ivOpenUriPermission1;

  @NonNull
  public final ImageView ivOpenUriPermission2;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAuthFaq;

  @NonNull
  public final TextView tvWAAuthorizeStep1;

  @NonNull
  public final TextView tvWAAuthorizeStep2;

  @NonNull
  public final TextView tvWAAuthorizeTitle;

  /**
   * Private, so bind is the only caller, and it calls this only after every lookup has succeeded.
   */
  private WutsapperActivityOpenUriPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnWAAuthorize, @NonNull ImageView ivOpenUriPermission1,
      @NonNull ImageView ivOpenUriPermission2, @NonNull Toolbar toolbar,
      @NonNull TextView tvAuthFaq, @NonNull TextView tvWAAuthorizeStep1,
      @NonNull TextView tvWAAuthorizeStep2, @NonNull TextView tvWAAuthorizeTitle) {
    this.rootView = rootView;
    this.btnWAAuthorize = btnWAAuthorize;
    this.ivOpenUriPermission1 = ivOpenUriPermission1;
    this.ivOpenUriPermission2 = ivOpenUriPermission2;
    this.toolbar = toolbar;
    this.tvAuthFaq = tvAuthFaq;
    this.tvWAAuthorizeStep1 = tvWAAuthorizeStep1;
    this.tvWAAuthorizeStep2 = tvWAAuthorizeStep2;
    this.tvWAAuthorizeTitle = tvWAAuthorizeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WutsapperActivityOpenUriPermissionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, and nothing is
    // attached; the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WutsapperActivityOpenUriPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent only supplies LayoutParams, and
    // attaching by hand below means root, not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.wutsapper_activity_open_uri_permission, parent, false);
    // When attachToParent is true and parent is null, the call below throws NullPointerException;
    // the annotation does not prevent that.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WutsapperActivityOpenUriPermissionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before searching for it. When a search returns null, the break
    // leaves the block with id still naming that view, so the first absent view in this order is
    // the one reported.
    missingId: {
      id = R.id.btnWAAuthorize;
      // The result is cast to the declared type, so a view that has this id but is another class
      // throws ClassCastException rather than taking the missing-id path.
      Button btnWAAuthorize = ViewBindings.findChildViewById(rootView, id);
      if (btnWAAuthorize == null) {
        break missingId;
      }

      id = R.id.ivOpenUriPermission1;
      ImageView ivOpenUriPermission1 = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenUriPermission1 == null) {
        break missingId;
      }

      id = R.id.ivOpenUriPermission2;
      ImageView ivOpenUriPermission2 = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenUriPermission2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAuthFaq;
      TextView tvAuthFaq = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthFaq == null) {
        break missingId;
      }

      id = R.id.tvWAAuthorizeStep1;
      TextView tvWAAuthorizeStep1 = ViewBindings.findChildViewById(rootView, id);
      if (tvWAAuthorizeStep1 == null) {
        break missingId;
      }

      id = R.id.tvWAAuthorizeStep2;
      TextView tvWAAuthorizeStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvWAAuthorizeStep2 == null) {
        break missingId;
      }

      id = R.id.tvWAAuthorizeTitle;
      TextView tvWAAuthorizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWAAuthorizeTitle == null) {
        break missingId;
      }

      return new WutsapperActivityOpenUriPermissionBinding((LinearLayout) rootView, btnWAAuthorize,
          ivOpenUriPermission1, ivOpenUriPermission2, toolbar, tvAuthFaq, tvWAAuthorizeStep1,
          tvWAAuthorizeStep2, tvWAAuthorizeTitle);
    }
    // Reached only through a break. Example: if tvAuthFaq is absent, id still equals
    // R.id.tvAuthFaq, getResourceName returns a name ending in id/tvAuthFaq, and that name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
