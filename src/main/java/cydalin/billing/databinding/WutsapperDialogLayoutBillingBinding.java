/*
 * Connects the views of one inflated layout resource to typed, non-null fields, so callers reach
 * each child without doing their own lookups. A caller either inflates the layout through one of
 * the two inflate overloads, which both end in bind, or passes an already inflated tree straight
 * to bind. bind looks up every required id under the root in a fixed order and stops at the first
 * one that is absent, throwing an exception that names it. Only when all are found does it run the
 * private constructor, which copies each view into a final field; after that the object holds no
 * other state and changes nothing.
 */
package cydalin.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cydalin.billing.R;

/**
 * Instances come only from bind, since the constructor is private, so a returned binding has every
 * field set to a view that existed under the root when bind ran.
 */
public final class WutsapperDialogLayoutBillingBinding implements ViewBinding {
  /**
   * Backs getRoot; it is held privately while every child view is a public final field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBuy;

  @NonNull
  public final CardView cvTopBg;

  /**
   * Always the same object as the root, because bind fills it by casting rootView rather than by
   * an id lookup, so the two references can be used interchangeably.
   */
  @NonNull
  public final LinearLayout dialogContentView;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivClose1;

  @NonNull
  public final ImageView ivDrag;

  @NonNull
  public final ImageView ivDrag1;

  @NonNull
  public final ImageView ivStar1;

  @NonNull
  public final ImageView ivStar2;

  @NonNull
  public final ImageView ivStar3;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final ImageView ivViewpager;

  @NonNull
  public final LinearLayout llBillDialogIntro1;

  @NonNull
  public final LinearLayout llBillDialogIntro4;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * Typed as the appcompat LinearLayoutCompat, which is not a subclass of LinearLayout, so code
   * written against LinearLayout cannot take this field directly.
   */
  @NonNull
  public final LinearLayoutCompat llDiscountDowntime;

  @NonNull
  public final LinearLayout llIcloudHide;

  @NonNull
  public final LinearLayout llViewpager;

  @NonNull
  public final LinearLayout newViewIntro;

  @NonNull
  public final RadioButton rb1Time;

  @NonNull
  public final RadioButton rb2Time;

  @NonNull
  public final RadioGroup rgTime;

  @NonNull
  public final RecyclerView rvSkuItem;

  @NonNull
  public final TextView tvBillDialogIntro1;

  @NonNull
  public final TextView tvBillDialogIntro2;

  @NonNull
  public final TextView tvBillDialogIntro3;

  @NonNull
  public final TextView tvBillDialogIntro4;

  @NonNull
  public final TextView tvBillDialogTitle;

  @NonNull
  public final TextView tvDiscountHour;

  @NonNull
  public final TextView tvDiscountMin;

  @NonNull
  public final TextView tvDiscountSecond;

  @NonNull
  public final TextView tvSubcribTip;

  /**
   * Declared as plain View, so callers get only base View methods unless they cast; viewAlert,
   * viewAlertBottom and viewTransBg are the three fields of this type.
   */
  @NonNull
  public final View viewAlert;

  @NonNull
  public final View viewAlertBottom;

  @NonNull
  public final LinearLayout viewDialogBottom;

  @NonNull
  public final RelativeLayout viewDrag;

  @NonNull
  public final LinearLayout viewIntro;

  @NonNull
  public final View viewTransBg;

  @NonNull
  public final ViewPager viewpagerIntro;

  /**
   * Parameters are positional and several share a type, such as the nine ImageView ones, so
   * swapping two of them in the call from bind would still compile but wire a field to the wrong
   * view.
   */
  private WutsapperDialogLayoutBillingBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnBuy, @NonNull CardView cvTopBg, @NonNull LinearLayout dialogContentView,
      @NonNull FrameLayout fl, @NonNull ImageView ivClose, @NonNull ImageView ivClose1,
      @NonNull ImageView ivDrag, @NonNull ImageView ivDrag1, @NonNull ImageView ivStar1,
      @NonNull ImageView ivStar2, @NonNull ImageView ivStar3, @NonNull ImageView ivTopBg,
      @NonNull ImageView ivViewpager, @NonNull LinearLayout llBillDialogIntro1,
      @NonNull LinearLayout llBillDialogIntro4, @NonNull LinearLayout llBottom,
      @NonNull LinearLayoutCompat llDiscountDowntime, @NonNull LinearLayout llIcloudHide,
      @NonNull LinearLayout llViewpager, @NonNull LinearLayout newViewIntro,
      @NonNull RadioButton rb1Time, @NonNull RadioButton rb2Time, @NonNull RadioGroup rgTime,
      @NonNull RecyclerView rvSkuItem, @NonNull TextView tvBillDialogIntro1,
      @NonNull TextView tvBillDialogIntro2, @NonNull TextView tvBillDialogIntro3,
      @NonNull TextView tvBillDialogIntro4, @NonNull TextView tvBillDialogTitle,
      @NonNull TextView tvDiscountHour, @NonNull TextView tvDiscountMin,
      @NonNull TextView tvDiscountSecond, @NonNull TextView tvSubcribTip, @NonNull View viewAlert,
      @NonNull View viewAlertBottom, @NonNull LinearLayout viewDialogBottom,
      @NonNull RelativeLayout viewDrag, @NonNull LinearLayout viewIntro, @NonNull View viewTransBg,
      @NonNull ViewPager viewpagerIntro) {
    // No checks happen here; the non-null guarantee rests on bind having rejected every missing
    // view before this point.
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.cvTopBg = cvTopBg;
    this.dialogContentView = dialogContentView;
    this.fl = fl;
    this.ivClose = ivClose;
    this.ivClose1 = ivClose1;
    this.ivDrag = ivDrag;
    this.ivDrag1 = ivDrag1;
    this.ivStar1 = ivStar1;
    this.ivStar2 = ivStar2;
    this.ivStar3 = ivStar3;
    this.ivTopBg = ivTopBg;
    this.ivViewpager = ivViewpager;
    this.llBillDialogIntro1 = llBillDialogIntro1;
    this.llBillDialogIntro4 = llBillDialogIntro4;
    this.llBottom = llBottom;
    this.llDiscountDowntime = llDiscountDowntime;
    this.llIcloudHide = llIcloudHide;
    this.llViewpager = llViewpager;
    this.newViewIntro = newViewIntro;
    this.rb1Time = rb1Time;
    this.rb2Time = rb2Time;
    this.rgTime = rgTime;
    this.rvSkuItem = rvSkuItem;
    this.tvBillDialogIntro1 = tvBillDialogIntro1;
    this.tvBillDialogIntro2 = tvBillDialogIntro2;
    this.tvBillDialogIntro3 = tvBillDialogIntro3;
    this.tvBillDialogIntro4 = tvBillDialogIntro4;
    this.tvBillDialogTitle = tvBillDialogTitle;
    this.tvDiscountHour = tvDiscountHour;
    this.tvDiscountMin = tvDiscountMin;
    this.tvDiscountSecond = tvDiscountSecond;
    this.tvSubcribTip = tvSubcribTip;
    this.viewAlert = viewAlert;
    this.viewAlertBottom = viewAlertBottom;
    this.viewDialogBottom = viewDialogBottom;
    this.viewDrag = viewDrag;
    this.viewIntro = viewIntro;
    this.viewTransBg = viewTransBg;
    this.viewpagerIntro = viewpagerIntro;
  }

  /**
   * Returns the LinearLayout that was passed to bind, which is the view a caller shows or attaches
   * to a parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params derived from a parent and stays
   * detached; the caller must add it somewhere itself.
   */
  @NonNull
  public static WutsapperDialogLayoutBillingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or the addView call throws
   * NullPointerException before bind runs.
   */
  @NonNull
  public static WutsapperDialogLayoutBillingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so that inflate returns the layout's own root
    // rather than the parent; passing parent still lets the inflater build layout params that suit
    // it, and attaching is then done by hand below.
    View root = inflater.inflate(R.layout.wutsapper_dialog_layout_billing, parent, false);
    // Adding by hand keeps root as the view handed to bind; if the inflater attached it instead,
    // the view it returned would be parent, not the layout's root.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view surfaces here as the NullPointerException from bind, and by then the root may
    // already have been added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one built by inflate, but the root must be a LinearLayout
   * because it is cast without a type check; once the first two lookups pass, a root of another
   * type ends in ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static WutsapperDialogLayoutBillingBinding bind(@NonNull View rootView) {
    // Any required view that is missing breaks out to the error below, which names its id.
    int id;
    // The labeled block lets each failed lookup jump past the return straight to the error code
    // below, with id still holding the id that failed; the code after the block runs only through
    // such a break, since the block ends in a return.
    missingId: {
      // id is overwritten before every lookup so that, at a break, it names the view just tried.
      // Lookups run in this fixed order, so when several views are missing only the first one in
      // this sequence is reported.
      id = R.id.btn_buy;
      Button btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.cvTopBg;
      CardView cvTopBg = ViewBindings.findChildViewById(rootView, id);
      if (cvTopBg == null) {
        break missingId;
      }

      // The root itself fills this field, through a cast instead of a lookup, so no id is checked
      // for it.
      LinearLayout dialogContentView = (LinearLayout) rootView;

      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivClose1;
      ImageView ivClose1 = ViewBindings.findChildViewById(rootView, id);
      if (ivClose1 == null) {
        break missingId;
      }

      id = R.id.ivDrag;
      ImageView ivDrag = ViewBindings.findChildViewById(rootView, id);
      if (ivDrag == null) {
        break missingId;
      }

      id = R.id.ivDrag1;
      ImageView ivDrag1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDrag1 == null) {
        break missingId;
      }

      id = R.id.iv_star1;
      ImageView ivStar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar1 == null) {
        break missingId;
      }

      id = R.id.iv_star2;
      ImageView ivStar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar2 == null) {
        break missingId;
      }

      id = R.id.iv_star3;
      ImageView ivStar3 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar3 == null) {
        break missingId;
      }

      id = R.id.ivTopBg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.iv_viewpager;
      ImageView ivViewpager = ViewBindings.findChildViewById(rootView, id);
      if (ivViewpager == null) {
        break missingId;
      }

      id = R.id.llBillDialogIntro1;
      LinearLayout llBillDialogIntro1 = ViewBindings.findChildViewById(rootView, id);
      if (llBillDialogIntro1 == null) {
        break missingId;
      }

      id = R.id.llBillDialogIntro4;
      LinearLayout llBillDialogIntro4 = ViewBindings.findChildViewById(rootView, id);
      if (llBillDialogIntro4 == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llDiscountDowntime;
      LinearLayoutCompat llDiscountDowntime = ViewBindings.findChildViewById(rootView, id);
      if (llDiscountDowntime == null) {
        break missingId;
      }

      id = R.id.ll_icloud_hide;
      LinearLayout llIcloudHide = ViewBindings.findChildViewById(rootView, id);
      if (llIcloudHide == null) {
        break missingId;
      }

      id = R.id.ll_viewpager;
      LinearLayout llViewpager = ViewBindings.findChildViewById(rootView, id);
      if (llViewpager == null) {
        break missingId;
      }

      id = R.id.new_viewIntro;
      LinearLayout newViewIntro = ViewBindings.findChildViewById(rootView, id);
      if (newViewIntro == null) {
        break missingId;
      }

      id = R.id.rb1_time;
      RadioButton rb1Time = ViewBindings.findChildViewById(rootView, id);
      if (rb1Time == null) {
        break missingId;
      }

      id = R.id.rb2_time;
      RadioButton rb2Time = ViewBindings.findChildViewById(rootView, id);
      if (rb2Time == null) {
        break missingId;
      }

      id = R.id.rg_time;
      RadioGroup rgTime = ViewBindings.findChildViewById(rootView, id);
      if (rgTime == null) {
        break missingId;
      }

      id = R.id.rvSkuItem;
      RecyclerView rvSkuItem = ViewBindings.findChildViewById(rootView, id);
      if (rvSkuItem == null) {
        break missingId;
      }

      id = R.id.tvBillDialogIntro1;
      TextView tvBillDialogIntro1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBillDialogIntro1 == null) {
        break missingId;
      }

      id = R.id.tvBillDialogIntro2;
      TextView tvBillDialogIntro2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBillDialogIntro2 == null) {
        break missingId;
      }

      id = R.id.tvBillDialogIntro3;
      TextView tvBillDialogIntro3 = ViewBindings.findChildViewById(rootView, id);
      if (tvBillDialogIntro3 == null) {
        break missingId;
      }

      id = R.id.tvBillDialogIntro4;
      TextView tvBillDialogIntro4 = ViewBindings.findChildViewById(rootView, id);
      if (tvBillDialogIntro4 == null) {
        break missingId;
      }

      id = R.id.tvBillDialogTitle;
      TextView tvBillDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBillDialogTitle == null) {
        break missingId;
      }

      id = R.id.tvDiscountHour;
      TextView tvDiscountHour = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountHour == null) {
        break missingId;
      }

      id = R.id.tvDiscountMin;
      TextView tvDiscountMin = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountMin == null) {
        break missingId;
      }

      id = R.id.tvDiscountSecond;
      TextView tvDiscountSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountSecond == null) {
        break missingId;
      }

      id = R.id.tv_subcrib_tip;
      TextView tvSubcribTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSubcribTip == null) {
        break missingId;
      }

      id = R.id.viewAlert;
      View viewAlert = ViewBindings.findChildViewById(rootView, id);
      if (viewAlert == null) {
        break missingId;
      }

      id = R.id.viewAlertBottom;
      View viewAlertBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewAlertBottom == null) {
        break missingId;
      }

      id = R.id.view_dialog_bottom;
      LinearLayout viewDialogBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewDialogBottom == null) {
        break missingId;
      }

      id = R.id.viewDrag;
      RelativeLayout viewDrag = ViewBindings.findChildViewById(rootView, id);
      if (viewDrag == null) {
        break missingId;
      }

      id = R.id.viewIntro;
      LinearLayout viewIntro = ViewBindings.findChildViewById(rootView, id);
      if (viewIntro == null) {
        break missingId;
      }

      id = R.id.viewTransBg;
      View viewTransBg = ViewBindings.findChildViewById(rootView, id);
      if (viewTransBg == null) {
        break missingId;
      }

      id = R.id.viewpager_intro;
      ViewPager viewpagerIntro = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerIntro == null) {
        break missingId;
      }

      // rootView is cast again here for the private root field; together with the earlier cast for
      // dialogContentView, both fields end up holding the same object.
      return new WutsapperDialogLayoutBillingBinding((LinearLayout) rootView, btnBuy, cvTopBg,
          dialogContentView, fl, ivClose, ivClose1, ivDrag, ivDrag1, ivStar1, ivStar2, ivStar3,
          ivTopBg, ivViewpager, llBillDialogIntro1, llBillDialogIntro4, llBottom,
          llDiscountDowntime, llIcloudHide, llViewpager, newViewIntro, rb1Time, rb2Time, rgTime,
          rvSkuItem, tvBillDialogIntro1, tvBillDialogIntro2, tvBillDialogIntro3, tvBillDialogIntro4,
          tvBillDialogTitle, tvDiscountHour, tvDiscountMin, tvDiscountSecond, tvSubcribTip,
          viewAlert, viewAlertBottom, viewDialogBottom, viewDrag, viewIntro, viewTransBg,
          viewpagerIntro);
    }
    // getResourceName turns the numeric id back into its full resource name in package:type/entry
    // form; for example, if fl and ivClose were found but ivClose1 was not, id holds R.id.ivClose1
    // and the name ends in id/ivClose1.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing null was dereferenced; a
    // caller that catches it sees "Missing required view with ID: " followed by that resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
