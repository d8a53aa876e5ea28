/*
 * Binds the views of layout dialog_leave_user_coupon_black5 into one object with a public final
 * field for each of its fourteen required children. Callers either inflate through one of the two
 * inflate overloads or pass an existing tree to bind. Both paths end in bind, which looks up every
 * id in a fixed order and throws a NullPointerException naming the first missing one. The
 * resulting object only holds references and does not change afterwards.
 */
package com.cydalin.userinfo.databinding;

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

import com.cydalin.userinfo.R;

public final class DialogLeaveUserCouponBlack5Binding implements ViewBinding {
  /**
   * Returned by getRoot. It must be a LinearLayout because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field is non-null once an instance exists, because bind builds one only after all lookups
   * succeed. Here btnReceiveCoupon is a plain Button, so the layout element with that id must be a
   * Button or a subclass of it.
   */
  @NonNull
  public final Button btnReceiveCoupon;

  @NonNull
  public final ImageView imbClose;

  @NonNull
  public final LinearLayout lvReceiveCoupon;

  @NonNull
  public final ImageView offGroup;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceSymbol;

  /**
   * time is a LinearLayout, while tvCouponTimeHour, tvCouponTimeMinute and tvCouponTimeSecond are
   * separate TextView fields, each looked up on its own id.
   */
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
   * Private, so bind is the only way to obtain an instance; it only stores what bind passes.
   */
  private DialogLeaveUserCouponBlack5Binding(@NonNull LinearLayout rootView,
      @NonNull Button btnReceiveCoupon, @NonNull ImageView imbClose,
      @NonNull LinearLayout lvReceiveCoupon, @NonNull ImageView offGroup, @NonNull TextView price,
      @NonNull TextView priceSymbol, @NonNull LinearLayout time, @NonNull TextView tvCouponTimeHour,
      @NonNull TextView tvCouponTimeMinute, @NonNull TextView tvCouponTimeSecond,
      @NonNull TextView tvFunctionDialogTitle, @NonNull TextView tvTip, @NonNull TextView week,
      @NonNull LinearLayout weekGroup) {
    this.rootView = rootView;
    this.btnReceiveCoupon = btnReceiveCoupon;
    this.imbClose = imbClose;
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
  public static DialogLeaveUserCouponBlack5Binding inflate(@NonNull LayoutInflater inflater) {
    // The view is inflated with no parent and not attached, so the root's layout_ attributes yield
    // no LayoutParams until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLeaveUserCouponBlack5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so LayoutParams of its type can be built. Attaching stays false here
    // because an attaching inflate would return parent, not the dialog root that bind needs.
    View root = inflater.inflate(R.layout.dialog_leave_user_coupon_black5, parent, false);
    // Requires a non-null parent whenever attachToParent is true; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Does no inflation, so it also fits a tree inflated elsewhere, provided its top view is a
   * LinearLayout.
   */
  @NonNull
  public static DialogLeaveUserCouponBlack5Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is updated before each lookup so the failing check leaves it set to the absent view. With
    // week and week_group both missing, only week is reported, because it is checked first.
    missingId: {
      id = R.id.btnReceiveCoupon;
      Button btnReceiveCoupon = ViewBindings.findChildViewById(rootView, id);
      if (btnReceiveCoupon == null) {
        break missingId;
      }

      id = R.id.imbClose;
      ImageView imbClose = ViewBindings.findChildViewById(rootView, id);
      if (imbClose == null) {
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

      // All fourteen lookups succeeded. The LinearLayout cast happens only now and throws
      // ClassCastException for any other root type.
      return new DialogLeaveUserCouponBlack5Binding((LinearLayout) rootView, btnReceiveCoupon,
          imbClose, lvReceiveCoupon, offGroup, price, priceSymbol, time, tvCouponTimeHour,
          tvCouponTimeMinute, tvCouponTimeSecond, tvFunctionDialogTitle, tvTip, week, weekGroup);
    }
    // Converts the id to its resource name so the exception text identifies the missing entry
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
