package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;

public final class ActivityToAndGuideImgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llNoWhatsapp;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTipsFour;

  @NonNull
  public final TextView tvTipsOne;

  @NonNull
  public final TextView tvTipsThree;

  @NonNull
  public final TextView tvTipsTwo;

  /**
   * Private, with arguments in bind's lookup order. The four TextView arguments share a type, so
   * reordering them would compile but attach the wrong tips.
   */
  private ActivityToAndGuideImgBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llNoWhatsapp, @NonNull Toolbar toolbar, @NonNull TextView tvTipsFour,
      @NonNull TextView tvTipsOne, @NonNull TextView tvTipsThree, @NonNull TextView tvTipsTwo) {
    this.rootView = rootView;
    this.llNoWhatsapp = llNoWhatsapp;
    this.toolbar = toolbar;
    this.tvTipsFour = tvTipsFour;
    this.tvTipsOne = tvTipsOne;
    this.tvTipsThree = tvTipsThree;
    this.tvTipsTwo = tvTipsTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToAndGuideImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToAndGuideImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching; the next lines add it only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_to_and_guide_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToAndGuideImgBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID to report it.
    int id;
    missingId: {
      id = R.id.ll_no_whatsapp;
      LinearLayout llNoWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (llNoWhatsapp == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // tv_tips_four is checked before tv_tips_one, so lookups follow alphabetical ID order rather
      // than the numbers in the names. If tips one and four are both missing, tv_tips_four is the
      // one reported.
      id = R.id.tv_tips_four;
      TextView tvTipsFour = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsFour == null) {
        break missingId;
      }

      id = R.id.tv_tips_one;
      TextView tvTipsOne = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsOne == null) {
        break missingId;
      }

      id = R.id.tv_tips_three;
      TextView tvTipsThree = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsThree == null) {
        break missingId;
      }

      id = R.id.tv_tips_two;
      TextView tvTipsTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsTwo == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast requires the root to be a
      // LinearLayout, or ClassCastException is thrown.
      return new ActivityToAndGuideImgBinding((LinearLayout) rootView, llNoWhatsapp, toolbar,
          tvTipsFour, tvTipsOne, tvTipsThree, tvTipsTwo);
    }
    // id holds the failed ID at this point. getResourceName gives its readable name, which is
    // appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
