/*
 * Keeps typed references to the views of the fragment_a2i_generate_64key layout, so callers can
 * reach each view without their own id lookups. An instance comes from inflate, which builds the
 * layout and passes the new tree to bind, or from bind on a tree that already exists. bind looks
 * up every required child in a fixed order and fails on the first one that is absent. Only then
 * does it call the private constructor, so every public field is non-null once an instance exists.
 * The fields are final, which ties each binding to a single view tree for its whole life.
 */
package com.cydalin.whatsapp.toios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.whatsapp.toios.R;
import com.cydalin.whatsapp.toios.otherview.GjySerialnumberLayout;

public final class FragmentA2iGenerate64keyBinding implements ViewBinding {
  /**
   * Root of the tree, kept private and reached only through getRoot, unlike the public child
   * fields below.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final ImageView ivStep1;

  @NonNull
  public final ImageView ivStep2;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final CardView llKeySkHelper;

  @NonNull
  public final LinearLayout llStep1;

  @NonNull
  public final LinearLayout llStep2;

  @NonNull
  public final LinearLayout phoneRootView;

  @NonNull
  public final TextView tvBitKeyHit;

  @NonNull
  public final TextView tvChooseImage;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvKeyErrorTips;

  @NonNull
  public final TextView tvKeyImageFAQ;

  @NonNull
  public final TextView tvKeySkHelper;

  @NonNull
  public final TextView tvPasteKey;

  @NonNull
  public final GjySerialnumberLayout viewBitKey;

  @NonNull
  public final LinearLayout viewContent;

  private FragmentA2iGenerate64keyBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull ImageView ivLine, @NonNull ImageView ivStep1, @NonNull ImageView ivStep2,
      @NonNull LinearLayout llBtn, @NonNull CardView llKeySkHelper, @NonNull LinearLayout llStep1,
      @NonNull LinearLayout llStep2, @NonNull LinearLayout phoneRootView,
      @NonNull TextView tvBitKeyHit, @NonNull TextView tvChooseImage, @NonNull TextView tvClear,
      @NonNull TextView tvKeyErrorTips, @NonNull TextView tvKeyImageFAQ,
      @NonNull TextView tvKeySkHelper, @NonNull TextView tvPasteKey,
      @NonNull GjySerialnumberLayout viewBitKey, @NonNull LinearLayout viewContent) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivLine = ivLine;
    this.ivStep1 = ivStep1;
    this.ivStep2 = ivStep2;
    this.llBtn = llBtn;
    this.llKeySkHelper = llKeySkHelper;
    this.llStep1 = llStep1;
    this.llStep2 = llStep2;
    this.phoneRootView = phoneRootView;
    this.tvBitKeyHit = tvBitKeyHit;
    this.tvChooseImage = tvChooseImage;
    this.tvClear = tvClear;
    this.tvKeyErrorTips = tvKeyErrorTips;
    this.tvKeyImageFAQ = tvKeyImageFAQ;
    this.tvKeySkHelper = tvKeySkHelper;
    this.tvPasteKey = tvPasteKey;
    this.viewBitKey = viewBitKey;
    this.viewContent = viewContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentA2iGenerate64keyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentA2iGenerate64keyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view by hand below gives one path for both
    // cases. A given parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_a2i_generate_64key, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws.
      parent.addView(root);
    }
    // bind runs after the view is attached, so a missing child throws with the root already added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentA2iGenerate64keyBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Each step sets id before it searches, so when a break leaves this block, id still holds the
    // view that was missing. For example, if llBtn is absent, the four lookups before it succeed,
    // the break exits with id equal to R.id.llBtn, and the views after it are never searched.
    missingId: {
      id = R.id.btnNext;
      // findChildViewById searches below rootView, so an id carried by rootView itself would not
      // be found here.
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.iv_line;
      ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.iv_step1;
      ImageView ivStep1 = ViewBindings.findChildViewById(rootView, id);
      if (ivStep1 == null) {
        break missingId;
      }

      id = R.id.iv_step2;
      ImageView ivStep2 = ViewBindings.findChildViewById(rootView, id);
      if (ivStep2 == null) {
        break missingId;
      }

      id = R.id.llBtn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.llKeySkHelper;
      CardView llKeySkHelper = ViewBindings.findChildViewById(rootView, id);
      if (llKeySkHelper == null) {
        break missingId;
      }

      id = R.id.ll_step1;
      LinearLayout llStep1 = ViewBindings.findChildViewById(rootView, id);
      if (llStep1 == null) {
        break missingId;
      }

      id = R.id.ll_step2;
      LinearLayout llStep2 = ViewBindings.findChildViewById(rootView, id);
      if (llStep2 == null) {
        break missingId;
      }

      id = R.id.phoneRootView;
      LinearLayout phoneRootView = ViewBindings.findChildViewById(rootView, id);
      if (phoneRootView == null) {
        break missingId;
      }

      id = R.id.tvBitKeyHit;
      TextView tvBitKeyHit = ViewBindings.findChildViewById(rootView, id);
      if (tvBitKeyHit == null) {
        break missingId;
      }

      id = R.id.tvChooseImage;
      TextView tvChooseImage = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseImage == null) {
        break missingId;
      }

      id = R.id.tvClear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tvKeyErrorTips;
      TextView tvKeyErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyErrorTips == null) {
        break missingId;
      }

      id = R.id.tvKeyImageFAQ;
      TextView tvKeyImageFAQ = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyImageFAQ == null) {
        break missingId;
      }

      id = R.id.tvKeySkHelper;
      TextView tvKeySkHelper = ViewBindings.findChildViewById(rootView, id);
      if (tvKeySkHelper == null) {
        break missingId;
      }

      id = R.id.tvPasteKey;
      TextView tvPasteKey = ViewBindings.findChildViewById(rootView, id);
      if (tvPasteKey == null) {
        break missingId;
      }

      id = R.id.viewBitKey;
      GjySerialnumberLayout viewBitKey = ViewBindings.findChildViewById(rootView, id);
      if (viewBitKey == null) {
        break missingId;
      }

      id = R.id.viewContent;
      LinearLayout viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new FragmentA2iGenerate64keyBinding((LinearLayout) rootView, btnNext, ivLine, ivStep1,
          ivStep2, llBtn, llKeySkHelper, llStep1, llStep2, phoneRootView, tvBitKeyHit, tvChooseImage,
          tvClear, tvKeyErrorTips, tvKeyImageFAQ, tvKeySkHelper, tvPasteKey, viewBitKey, viewContent);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the message names
    // the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, even when several are absent, because the block
    // stops at the first null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
