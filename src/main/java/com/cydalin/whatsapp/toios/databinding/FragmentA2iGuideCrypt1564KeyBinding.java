/*
 * Keeps typed references to the views of the fragment_a2i_guide_crypt15_64_key layout. inflate
 * builds the layout and passes it to bind, and bind can also be called on its own for a tree that
 * already exists. bind resolves the ten required children in declaration order and throws on the
 * first one it cannot find. Only after all ten are found does it build the binding, so its final
 * public fields are never null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.cydalin.whatsapp.toios.R;

public final class FragmentA2iGuideCrypt1564KeyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBackup;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivInditator1;

  @NonNull
  public final ImageView ivInditator2;

  @NonNull
  public final ImageView ivInditator3;

  @NonNull
  public final ImageView ivInditator4;

  @NonNull
  public final LinearLayout llInditator;

  @NonNull
  public final LinearLayout llTurorial;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so bind is the only way to make an instance, and every argument has already passed
   * its null check.
   */
  private FragmentA2iGuideCrypt1564KeyBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnBackup, @NonNull ImageView ivClose, @NonNull ImageView ivInditator1,
      @NonNull ImageView ivInditator2, @NonNull ImageView ivInditator3,
      @NonNull ImageView ivInditator4, @NonNull LinearLayout llInditator,
      @NonNull LinearLayout llTurorial, @NonNull TextView tvTitle, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnBackup = btnBackup;
    this.ivClose = ivClose;
    this.ivInditator1 = ivInditator1;
    this.ivInditator2 = ivInditator2;
    this.ivInditator3 = ivInditator3;
    this.ivInditator4 = ivInditator4;
    this.llInditator = llInditator;
    this.llTurorial = llTurorial;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentA2iGuideCrypt1564KeyBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentA2iGuideCrypt1564KeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false at inflation. Attaching happens only through the explicit
    // addView below, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_a2i_guide_crypt15_64_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentA2iGuideCrypt1564KeyBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // A break leaves id set to the child whose lookup failed. For example, if iv_inditator3 is
    // missing, id is R.id.iv_inditator3 when control reaches the error path, and ll_inditator,
    // ll_turorial, tv_title and viewPager are not looked up.
    missingId: {
      id = R.id.btnBackup;
      Button btnBackup = ViewBindings.findChildViewById(rootView, id);
      if (btnBackup == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The four indicator images are required one by one, so a layout with fewer than four of
      // them fails to bind.
      id = R.id.iv_inditator1;
      ImageView ivInditator1 = ViewBindings.findChildViewById(rootView, id);
      if (ivInditator1 == null) {
        break missingId;
      }

      id = R.id.iv_inditator2;
      ImageView ivInditator2 = ViewBindings.findChildViewById(rootView, id);
      if (ivInditator2 == null) {
        break missingId;
      }

      id = R.id.iv_inditator3;
      ImageView ivInditator3 = ViewBindings.findChildViewById(rootView, id);
      if (ivInditator3 == null) {
        break missingId;
      }

      id = R.id.iv_inditator4;
      ImageView ivInditator4 = ViewBindings.findChildViewById(rootView, id);
      if (ivInditator4 == null) {
        break missingId;
      }

      id = R.id.ll_inditator;
      LinearLayout llInditator = ViewBindings.findChildViewById(rootView, id);
      if (llInditator == null) {
        break missingId;
      }

      id = R.id.ll_turorial;
      LinearLayout llTurorial = ViewBindings.findChildViewById(rootView, id);
      if (llTurorial == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout root is of
      // another type.
      return new FragmentA2iGuideCrypt1564KeyBinding((LinearLayout) rootView, btnBackup, ivClose,
          ivInditator1, ivInditator2, ivInditator3, ivInditator4, llInditator, llTurorial, tvTitle,
          viewPager);
    }
    // Converts the numeric id to its resource name so the exception message can name the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
