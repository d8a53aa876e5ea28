/*
 * Holds the root LinearLayout of the wuts_to_and_dialog_android12_install layout and its nine
 * child views: a button, a title text view, a scroll view, and three numbered tip steps that each
 * pair an image with a text view. Both inflate overloads end in bind. bind searches for the
 * children in a fixed order and stops at the first missing ID, throwing with that ID's resource
 * name. Otherwise it passes the views to the private constructor in the same order.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;

import cydalin.common.widget.RadiusImageView;

public final class WutsToAndDialogAndroid12InstallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDialogOk;

  /**
   * Unlike the other two step images, this field is typed RadiusImageView. The lookup in bind is
   * typed the same way, so changing the view's class in the layout requires changing both.
   */
  @NonNull
  public final RadiusImageView ivTipsStep1;

  @NonNull
  public final ImageView ivTipsStep2;

  @NonNull
  public final ImageView ivTipsStep3;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvAndroid12DialogTitle;

  @NonNull
  public final TextView tvTipsStep1;

  @NonNull
  public final TextView tvTipsStep2;

  @NonNull
  public final TextView tvTipsStep3;

  private WutsToAndDialogAndroid12InstallBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDialogOk, @NonNull RadiusImageView ivTipsStep1,
      @NonNull ImageView ivTipsStep2, @NonNull ImageView ivTipsStep3,
      @NonNull ScrollView scrollView, @NonNull TextView tvAndroid12DialogTitle,
      @NonNull TextView tvTipsStep1, @NonNull TextView tvTipsStep2,
      @NonNull TextView tvTipsStep3) {
    this.rootView = rootView;
    this.btnDialogOk = btnDialogOk;
    this.ivTipsStep1 = ivTipsStep1;
    this.ivTipsStep2 = ivTipsStep2;
    this.ivTipsStep3 = ivTipsStep3;
    this.scrollView = scrollView;
    this.tvAndroid12DialogTitle = tvAndroid12DialogTitle;
    this.tvTipsStep1 = tvTipsStep1;
    this.tvTipsStep2 = tvTipsStep2;
    this.tvTipsStep3 = tvTipsStep3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WutsToAndDialogAndroid12InstallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WutsToAndDialogAndroid12InstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve the root's layout attributes. Attaching is done by hand,
    // so attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.wuts_to_and_dialog_android12_install, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WutsToAndDialogAndroid12InstallBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID it is about to search for in id before the lookup. A null result
    // breaks straight to the throw, which then names exactly that view. For example, if
    // btnDialogOk and ivTipsStep1 are found but ivTipsStep2 is absent, the message names
    // ivTipsStep2, and the remaining six lookups are skipped.
    missingId: {
      id = R.id.btnDialogOk;
      Button btnDialogOk = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogOk == null) {
        break missingId;
      }

      id = R.id.ivTipsStep1;
      RadiusImageView ivTipsStep1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTipsStep1 == null) {
        break missingId;
      }

      id = R.id.ivTipsStep2;
      ImageView ivTipsStep2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTipsStep2 == null) {
        break missingId;
      }

      id = R.id.ivTipsStep3;
      ImageView ivTipsStep3 = ViewBindings.findChildViewById(rootView, id);
      if (ivTipsStep3 == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvAndroid12DialogTitle;
      TextView tvAndroid12DialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAndroid12DialogTitle == null) {
        break missingId;
      }

      id = R.id.tvTipsStep1;
      TextView tvTipsStep1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsStep1 == null) {
        break missingId;
      }

      id = R.id.tvTipsStep2;
      TextView tvTipsStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsStep2 == null) {
        break missingId;
      }

      id = R.id.tvTipsStep3;
      TextView tvTipsStep3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsStep3 == null) {
        break missingId;
      }

      // This is reached only after all nine lookups succeeded. The cast throws ClassCastException
      // if the bound view is not a LinearLayout.
      return new WutsToAndDialogAndroid12InstallBinding((LinearLayout) rootView, btnDialogOk,
          ivTipsStep1, ivTipsStep2, ivTipsStep3, scrollView, tvAndroid12DialogTitle, tvTipsStep1,
          tvTipsStep2, tvTipsStep3);
    }
    // The int ID is converted back to its package:id/entry resource name so the
    // NullPointerException tells which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
