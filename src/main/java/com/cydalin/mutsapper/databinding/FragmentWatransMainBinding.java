/*
 * Binds fragment_watrans_main: bind looks up eleven required views under a ConstraintLayout root
 * and stores each in a public final field. The fields are a LinearLayout card_group, three
 * FrameLayout cards, a ShapeTextView, three TextViews and three ImageViews. Both inflate overloads
 * build the view tree and always finish in bind, so code that uses the fields never sees a missing
 * view. A layout without one of them throws a NullPointerException that names the first absent id.
 */
package com.cydalin.mutsapper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.mutsapper.R;
import com.cydalin.widget3.shape.view.ShapeTextView;

public final class FragmentWatransMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout cardGroup;

  @NonNull
  public final FrameLayout cardWaA2i;

  @NonNull
  public final FrameLayout cardWaGd2i;

  @NonNull
  public final FrameLayout cardWaI2a;

  @NonNull
  public final ShapeTextView chooseTransferApp;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivShadow;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private FragmentWatransMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout cardGroup, @NonNull FrameLayout cardWaA2i,
      @NonNull FrameLayout cardWaGd2i, @NonNull FrameLayout cardWaI2a,
      @NonNull ShapeTextView chooseTransferApp, @NonNull TextView desc, @NonNull ImageView ivBg,
      @NonNull ImageView ivIcon, @NonNull ImageView ivShadow, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardGroup = cardGroup;
    this.cardWaA2i = cardWaA2i;
    this.cardWaGd2i = cardWaGd2i;
    this.cardWaI2a = cardWaI2a;
    this.chooseTransferApp = chooseTransferApp;
    this.desc = desc;
    this.ivBg = ivBg;
    this.ivIcon = ivIcon;
    this.ivShadow = ivShadow;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWatransMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWatransMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params. attachToParent
    // true then adds the view by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_watrans_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWatransMainBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Each lookup records its id before searching and breaks out of this block on null. Falling
    // through past the block happens only on a break, so the lines after it run solely to report a
    // missing view.
    missingId: {
      id = R.id.card_group;
      // The order of the lookups sets which id the error names: if card_wa_i2a and tvTitle are
      // both missing, the fourth lookup breaks first, so card_wa_i2a is reported.
      LinearLayout cardGroup = ViewBindings.findChildViewById(rootView, id);
      if (cardGroup == null) {
        break missingId;
      }

      id = R.id.card_wa_a2i;
      FrameLayout cardWaA2i = ViewBindings.findChildViewById(rootView, id);
      if (cardWaA2i == null) {
        break missingId;
      }

      id = R.id.card_wa_gd2i;
      FrameLayout cardWaGd2i = ViewBindings.findChildViewById(rootView, id);
      if (cardWaGd2i == null) {
        break missingId;
      }

      id = R.id.card_wa_i2a;
      FrameLayout cardWaI2a = ViewBindings.findChildViewById(rootView, id);
      if (cardWaI2a == null) {
        break missingId;
      }

      id = R.id.choose_transfer_app;
      ShapeTextView chooseTransferApp = ViewBindings.findChildViewById(rootView, id);
      if (chooseTransferApp == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivShadow;
      ImageView ivShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivShadow == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws a
      // ClassCastException.
      return new FragmentWatransMainBinding((ConstraintLayout) rootView, cardGroup, cardWaA2i,
          cardWaGd2i, cardWaI2a, chooseTransferApp, desc, ivBg, ivIcon, ivShadow, tvDescription,
          tvTitle);
    }
    // id still holds the lookup that broke out, and getResourceName converts it to the readable
    // resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
