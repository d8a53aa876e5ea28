/*
 * Binds the views of layout dialog_leave_user_coupon_christmas into one object with a public final
 * field for each of its fifteen required children. It follows the same path as the coupon black5
 * binding: the inflate overloads feed bind, and bind looks up every id in order and throws on the
 * first one missing. It differs in two ways: btnReceiveCoupon must be a GradientTextButton, and a
 * further image with id iv_top is required. Instances only hold references and are never modified.
 */
package com.cydalin.userinfo.databinding;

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

import com.cydalin.userinfo.R;

import cydalin.common.widget.GradientTextButton;

public final class DialogLeaveUserCouponChristmasBinding implements ViewBinding {
  /**
   * Returned by getRoot. It must be a LinearLayout, which bind enforces with a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The element with id btnReceiveCoupon must be a GradientTextButton or a subclass of it. A
   * layout holding a plain Button under that id fails in bind with a ClassCastException at the
   * lookup.
   */
  @NonNull
  public final GradientTextButton btnReceiveCoupon;

  @NonNull
  public final ImageView imbClose;

  /**
   * ivTop is required like every other field; a layout without iv_top makes bind throw a
   * NullPointerException naming iv_top.
   */
  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final LinearLayout lvReceiveCoupon;

  @NonNull
  public final ImageView offGroup;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceSymbol;

  @NonNull
  public final LinearLayout time;

  @NonNull
  public final TextView tvCouponTimeHour;

  @NonNull
  public final TextView tvCouponTimeMinute;

  @NonNull
  public final TextView tvCouponTimeSecond;

  @NonNull
  public final TextView tvFunctionDialogTitle;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView week;

  @NonNull
  public final LinearLayout weekGroup;

  /**
   * Reached only from bind, so every argument has already been checked for null; it only stores
   * them.
   */
  private DialogLeaveUserCouponChristmasBinding(@NonNull LinearLayout rootView,
      @NonNull GradientTextButton btnReceiveCoupon, @NonNull ImageView imbClose,
      @NonNull ImageView ivTop, @NonNull LinearLayout lvReceiveCoupon,
      @NonNull ImageView offGroup, @NonNull TextView price, @NonNull TextView priceSymbol,
      @NonNull LinearLayout time, @NonNull TextView tvCouponTimeHour,
      @NonNull TextView tvCouponTimeMinute, @NonNull TextView tvCouponTimeSecond,
      @NonNull TextView tvFunctionDialogTitle, @NonNull TextView tvTip, @NonNull TextView week,
      @NonNull LinearLayout weekGroup) {
    this.rootView = rootView;
    this.btnReceiveCoupon = btnReceiveCoupon;
    this.imbClose = imbClose;
    this.ivTop = ivTop;
    this.lvReceiveCoupon = lvReceiveCoupon;
    this.offGroup = offGroup;
    this.price = price;
    this.priceSymbol = priceSymbol;
    this.time = time;
    this.tvCouponTimeHour = tvCouponTimeHour;
    this.tvCouponTimeMinute = tvCouponTimeMinute;
    this.tvCouponTimeSecond = tvCouponTimeSecond;
    this.tvFunctionDialogTitle = tvFunctionDialogTitle;
    this.tvTip = tvTip;
    this.week = week;
    this.weekGroup = weekGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLeaveUserCouponChristmasBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached, so its layout_ attributes create no
    // LayoutParams until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLeaveUserCouponChristmasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build fitting LayoutParams. Attaching is passed as false because an
    // attaching inflate returns parent instead of the dialog root that bind needs.
    View root = inflater.inflate(R.layout.dialog_leave_user_coupon_christmas, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated tree whose top view is a LinearLayout. It does not attach
   * anything.
   */
  @NonNull
  public static DialogLeaveUserCouponChristmasBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is assigned before every lookup, so the first failing check leaves it pointing at the
    // absent view. If both iv_top and price were missing, iv_top is reported, because it is
    // checked earlier.
    missingId: {
      id = R.id.btnReceiveCoupon;
      GradientTextButton btnReceiveCoupon = ViewBindings.findChildViewById(rootView, id);
      if (btnReceiveCoupon == null) {
        break missingId;
      }

      id = R.id.imbClose;
      ImageView imbClose = ViewBindings.findChildViewById(rootView, id);
      if (imbClose == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.lv_receive_coupon;
      LinearLayout lvReceiveCoupon = ViewBindings.findChildViewById(rootView, id);
      if (lvReceiveCoupon == null) {
        break missingId;
      }

      id = R.id.off_group;
      ImageView offGroup = ViewBindings.findChildViewById(rootView, id);
      if (offGroup == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.priceSymbol;
      TextView priceSymbol = ViewBindings.findChildViewById(rootView, id);
      if (priceSymbol == null) {
        break missingId;
      }

      id = R.id.time;
      LinearLayout time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tvCouponTimeHour;
      TextView tvCouponTimeHour = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponTimeHour == null) {
        break missingId;
      }

      id = R.id.tvCouponTimeMinute;
      TextView tvCouponTimeMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponTimeMinute == null) {
        break missingId;
      }

      id = R.id.tvCouponTimeSecond;
      TextView tvCouponTimeSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponTimeSecond == null) {
        break missingId;
      }

      id = R.id.tvFunctionDialogTitle;
      TextView tvFunctionDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFunctionDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.week;
      TextView week = ViewBindings.findChildViewById(rootView, id);
      if (week == null) {
        break missingId;
      }

      id = R.id.week_group;
      LinearLayout weekGroup = ViewBindings.findChildViewById(rootView, id);
      if (weekGroup == null) {
        break missingId;
      }

      // All fifteen lookups succeeded. The cast of rootView to LinearLayout comes last and throws
      // ClassCastException if the root has another type.
      return new DialogLeaveUserCouponChristmasBinding((LinearLayout) rootView, btnReceiveCoupon,
          imbClose, ivTop, lvReceiveCoupon, offGroup, price, priceSymbol, time, tvCouponTimeHour,
          tvCouponTimeMinute, tvCouponTimeSecond, tvFunctionDialogTitle, tvTip, week, weekGroup);
    }
    // Looks up the id's resource name for the message. The NullPointerException below means no
    // caller ever holds a binding with an absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
