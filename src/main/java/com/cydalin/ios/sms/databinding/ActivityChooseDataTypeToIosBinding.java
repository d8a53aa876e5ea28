/*
 * Holds typed references to the root and eight child views of one inflated layout, so callers can
 * reach them without repeated id lookups. An instance comes only from inflate, which builds the
 * tree and hands it to bind, or from bind on a tree built elsewhere. bind checks every required id
 * before it constructs anything, so a returned binding never carries a null view. All fields are
 * final and set once, so the binding keeps the same views for its whole life.
 */
package com.cydalin.ios.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.ios.sms.R;

public final class ActivityChooseDataTypeToIosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ImageView imageAll;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout lvButtom;

  @NonNull
  public final TextView selectAll;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView tvTip;

  private ActivityChooseDataTypeToIosBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnNext, @NonNull ImageView imageAll, @NonNull RecyclerView list,
      @NonNull LinearLayout lvButtom, @NonNull TextView selectAll, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout topLayout, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.imageAll = imageAll;
    this.list = list;
    this.lvButtom = lvButtom;
    this.selectAll = selectAll;
    this.toolbar = toolbar;
    this.topLayout = topLayout;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseDataTypeToIosBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent: the root's layout params are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseDataTypeToIosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that the root's layout params can be generated for it, but attaching
    // is always left to the explicit addView below. When attachToParent is true the parent must be
    // non-null, or the addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_choose_data_type_to_ios, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseDataTypeToIosBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.image_all;
      ImageView imageAll = ViewBindings.findChildViewById(rootView, id);
      if (imageAll == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.lv_buttom;
      LinearLayout lvButtom = ViewBindings.findChildViewById(rootView, id);
      if (lvButtom == null) {
        break missingId;
      }

      id = R.id.select_all;
      TextView selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout. Any other root class throws
      // ClassCastException here, after every child lookup has already passed.
      return new ActivityChooseDataTypeToIosBinding((RelativeLayout) rootView, btnNext, imageAll,
          list, lvButtom, selectAll, toolbar, topLayout, tvTip);
    }
    // id still holds the value set just before the failed lookup, so the message names that view.
    // For example, if btn_next is found but image_all is not, id is R.id.image_all and its full
    // resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
