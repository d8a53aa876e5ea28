/*
 * Binds the fragment_a2i_transfer_ios_up layout, whose eight required children include a
 * ViewPager2 and three page TextViews, to final fields. inflate builds the view tree without
 * attaching it, adds it to the parent only if asked, and passes it to bind. bind fills the fields
 * by id in declaration order and throws on the first absent id. As a result, each field of a
 * constructed binding refers to a view in the same tree as getRoot.
 */
package com.cydalin.whatsapp.toios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cydalin.whatsapp.toios.R;

public final class FragmentA2iTransferIosUpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnTry;

  @NonNull
  public final TextView tvIosStep;

  @NonNull
  public final TextView vPage1;

  @NonNull
  public final TextView vPage2;

  @NonNull
  public final TextView vPage3;

  /**
   * Typed as a plain View, so in this layout any widget can carry the viewBottom id, unlike the
   * bindings that need a specific layout class for it.
   */
  @NonNull
  public final View viewBottom;

  @NonNull
  public final LinearLayout viewIndex;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Takes the views that bind has already resolved and does no lookups or checks of its own.
   */
  private FragmentA2iTransferIosUpBinding(@NonNull RelativeLayout rootView, @NonNull Button btnTry,
      @NonNull TextView tvIosStep, @NonNull TextView vPage1, @NonNull TextView vPage2,
      @NonNull TextView vPage3, @NonNull View viewBottom, @NonNull LinearLayout viewIndex,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.btnTry = btnTry;
    this.tvIosStep = tvIosStep;
    this.vPage1 = vPage1;
    this.vPage2 = vPage2;
    this.vPage3 = vPage3;
    this.viewBottom = viewBottom;
    this.viewIndex = viewIndex;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentA2iTransferIosUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentA2iTransferIosUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here. attachToParent is honoured by addView below,
    // which throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_a2i_transfer_ios_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentA2iTransferIosUpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // All eight lookups set id first. If vPage2 and viewPager2 are both missing, for example, the
    // exception names vPage2 because it is checked earlier.
    missingId: {
      id = R.id.btn_try;
      Button btnTry = ViewBindings.findChildViewById(rootView, id);
      if (btnTry == null) {
        break missingId;
      }

      id = R.id.tvIosStep;
      TextView tvIosStep = ViewBindings.findChildViewById(rootView, id);
      if (tvIosStep == null) {
        break missingId;
      }

      id = R.id.vPage1;
      TextView vPage1 = ViewBindings.findChildViewById(rootView, id);
      if (vPage1 == null) {
        break missingId;
      }

      id = R.id.vPage2;
      TextView vPage2 = ViewBindings.findChildViewById(rootView, id);
      if (vPage2 == null) {
        break missingId;
      }

      id = R.id.vPage3;
      TextView vPage3 = ViewBindings.findChildViewById(rootView, id);
      if (vPage3 == null) {
        break missingId;
      }

      id = R.id.viewBottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.viewIndex;
      LinearLayout viewIndex = ViewBindings.findChildViewById(rootView, id);
      if (viewIndex == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout, and a different root type raises a
      // ClassCastException here.
      return new FragmentA2iTransferIosUpBinding((RelativeLayout) rootView, btnTry, tvIosStep,
          vPage1, vPage2, vPage3, viewBottom, viewIndex, viewPager2);
    }
    // getResourceName yields the id's full name, so the message shows the id's name rather than
    // its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
