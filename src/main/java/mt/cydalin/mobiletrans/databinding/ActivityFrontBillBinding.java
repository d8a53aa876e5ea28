/*
 * Binds the views of the activity_front_bill layout to typed final fields so callers reach them
 * without repeated lookups. Callers get an instance from either inflate overload, which inflates
 * the layout and hands its root to bind, or by calling bind on a root that is already inflated.
 * bind resolves each required child by resource ID in a fixed order. It then either builds the
 * object through the private constructor or throws, naming the first ID it could not find. The
 * binding holds no other state, and the root it wraps must be a RelativeLayout.
 */
package mt.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lihang.ShadowLayout;

import mt.cydalin.mobiletrans.R;

import cydalin.billing.databinding.LayoutPremiumDescriptionBinding;

/**
 * Implements ViewBinding so generic code can get the root through getRoot without knowing the
 * concrete layout.
 */
public final class ActivityFrontBillBinding implements ViewBinding {
  /**
   * Kept private and typed as RelativeLayout; bind casts the passed root to this type, so a layout
   * whose root is another view type fails with ClassCastException there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View alertViewLine;

  @NonNull
  public final Button btnBuy;

  @NonNull
  public final ImageView ivAlertBg;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivChrismas;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final ImageView ivViewpager;

  @NonNull
  public final LinearLayoutCompat llAlertDowntime;

  @NonNull
  public final LinearLayout llBuy;

  @NonNull
  public final LinearLayoutCompat llDiscountDowntime;

  /**
   * Unlike the other fields this is a nested binding for an included layout, so views inside it
   * are reached through this object, and its root through llPremium.getRoot().
   */
  @NonNull
  public final LayoutPremiumDescriptionBinding llPremium;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb1Time;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioButton rb2Time;

  @NonNull
  public final RadioGroup rg;

  @NonNull
  public final RadioGroup rgTime;

  @NonNull
  public final RecyclerView rvSkuItem;

  @NonNull
  public final ShadowLayout slBuy;

  @NonNull
  public final TextView tvDiscountHour;

  @NonNull
  public final TextView tvDiscountMin;

  @NonNull
  public final TextView tvDiscountSecond;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvSubcribTip;

  @NonNull
  public final LinearLayout viewDialogBottom;

  @NonNull
  public final LinearLayout viewIntro;

  @NonNull
  public final ViewPager viewpager;

  @NonNull
  public final ViewPager viewpagerIntro;

  private ActivityFrontBillBinding(@NonNull RelativeLayout rootView, @NonNull View alertViewLine,
      @NonNull Button btnBuy, @NonNull ImageView ivAlertBg, @NonNull ImageView ivBack,
      @NonNull ImageView ivChrismas, @NonNull ImageView ivTopBg, @NonNull ImageView ivViewpager,
      @NonNull LinearLayoutCompat llAlertDowntime, @NonNull LinearLayout llBuy,
      @NonNull LinearLayoutCompat llDiscountDowntime, @NonNull LayoutPremiumDescriptionBinding llPremium,
      @NonNull LinearLayout llTop, @NonNull RadioButton rb1, @NonNull RadioButton rb1Time,
      @NonNull RadioButton rb2, @NonNull RadioButton rb2Time, @NonNull RadioGroup rg,
      @NonNull RadioGroup rgTime, @NonNull RecyclerView rvSkuItem, @NonNull ShadowLayout slBuy,
      @NonNull TextView tvDiscountHour, @NonNull TextView tvDiscountMin,
      @NonNull TextView tvDiscountSecond, @NonNull TextView tvHour, @NonNull TextView tvMin,
      @NonNull TextView tvSecond, @NonNull TextView tvSubcribTip,
      @NonNull LinearLayout viewDialogBottom, @NonNull LinearLayout viewIntro,
      @NonNull ViewPager viewpager, @NonNull ViewPager viewpagerIntro) {
    // Plain assignments only; nothing is looked up or changed in the view hierarchy during
    // construction.
    this.rootView = rootView;
    this.alertViewLine = alertViewLine;
    this.btnBuy = btnBuy;
    this.ivAlertBg = ivAlertBg;
    this.ivBack = ivBack;
    this.ivChrismas = ivChrismas;
    this.ivTopBg = ivTopBg;
    this.ivViewpager = ivViewpager;
    this.llAlertDowntime = llAlertDowntime;
    this.llBuy = llBuy;
    this.llDiscountDowntime = llDiscountDowntime;
    this.llPremium = llPremium;
    this.llTop = llTop;
    this.rb1 = rb1;
    this.rb1Time = rb1Time;
    this.rb2 = rb2;
    this.rb2Time = rb2Time;
    this.rg = rg;
    this.rgTime = rgTime;
    this.rvSkuItem = rvSkuItem;
    this.slBuy = slBuy;
    this.tvDiscountHour = tvDiscountHour;
    this.tvDiscountMin = tvDiscountMin;
    this.tvDiscountSecond = tvDiscountSecond;
    this.tvHour = tvHour;
    this.tvMin = tvMin;
    this.tvSecond = tvSecond;
    this.tvSubcribTip = tvSubcribTip;
    this.viewDialogBottom = viewDialogBottom;
    this.viewIntro = viewIntro;
    this.viewpager = viewpager;
    this.viewpagerIntro = viewpagerIntro;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers can use RelativeLayout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so layout params from the XML root are not
   * resolved against any parent.
   */
  @NonNull
  public static ActivityFrontBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFrontBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches by hand below, because inflating with attach set to true would
    // return the parent rather than the layout root, and bind needs the layout root; passing
    // parent still lets the inflater build matching layout params.
    View root = inflater.inflate(R.layout.activity_front_bill, parent, false);
    // attachToParent set to true needs a non-null parent, since addView is called on it directly
    // and a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFrontBillBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view, leaving its ID in `id` for the error.
    int id;
    // A successful pass returns from inside this labeled block, so reaching the code after it
    // means a lookup failed. Lookups run in field order, so if both btn_buy and rb1 are absent,
    // the error names btn_buy.
    missingId: {
      id = R.id.alertViewLine;
      // findChildViewById searches the views inside rootView, so each ID here must belong to a
      // descendant of the root.
      View alertViewLine = ViewBindings.findChildViewById(rootView, id);
      // Every lookup follows the same three steps of record, look up, break on null; a new view
      // must follow them too and be added to the constructor call.
      if (alertViewLine == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      Button btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.ivAlertBg;
      ImageView ivAlertBg = ViewBindings.findChildViewById(rootView, id);
      if (ivAlertBg == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivChrismas;
      ImageView ivChrismas = ViewBindings.findChildViewById(rootView, id);
      if (ivChrismas == null) {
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

      id = R.id.llAlertDowntime;
      LinearLayoutCompat llAlertDowntime = ViewBindings.findChildViewById(rootView, id);
      if (llAlertDowntime == null) {
        break missingId;
      }

      id = R.id.ll_buy;
      LinearLayout llBuy = ViewBindings.findChildViewById(rootView, id);
      if (llBuy == null) {
        break missingId;
      }

      id = R.id.llDiscountDowntime;
      LinearLayoutCompat llDiscountDowntime = ViewBindings.findChildViewById(rootView, id);
      if (llDiscountDowntime == null) {
        break missingId;
      }

      id = R.id.ll_premium;
      View llPremium = ViewBindings.findChildViewById(rootView, id);
      if (llPremium == null) {
        break missingId;
      }
      // The included layout's root is found like any other view and then passed to that layout's
      // own bind, so the stored field is a binding object rather than the raw View; any exception
      // from that call leaves this bind at once.
      LayoutPremiumDescriptionBinding binding_llPremium = LayoutPremiumDescriptionBinding.bind(llPremium);

      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.rb1;
      RadioButton rb1 = ViewBindings.findChildViewById(rootView, id);
      if (rb1 == null) {
        break missingId;
      }

      id = R.id.rb1_time;
      RadioButton rb1Time = ViewBindings.findChildViewById(rootView, id);
      if (rb1Time == null) {
        break missingId;
      }

      id = R.id.rb2;
      RadioButton rb2 = ViewBindings.findChildViewById(rootView, id);
      if (rb2 == null) {
        break missingId;
      }

      id = R.id.rb2_time;
      RadioButton rb2Time = ViewBindings.findChildViewById(rootView, id);
      if (rb2Time == null) {
        break missingId;
      }

      id = R.id.rg;
      RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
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

      id = R.id.sl_buy;
      ShadowLayout slBuy = ViewBindings.findChildViewById(rootView, id);
      if (slBuy == null) {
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

      id = R.id.tvHour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tvMin;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tvSecond;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      id = R.id.tv_subcrib_tip;
      TextView tvSubcribTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSubcribTip == null) {
        break missingId;
      }

      id = R.id.view_dialog_bottom;
      LinearLayout viewDialogBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewDialogBottom == null) {
        break missingId;
      }

      id = R.id.viewIntro;
      LinearLayout viewIntro = ViewBindings.findChildViewById(rootView, id);
      if (viewIntro == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      id = R.id.viewpager_intro;
      ViewPager viewpagerIntro = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerIntro == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast assumes the layout's root is a
      // RelativeLayout.
      return new ActivityFrontBillBinding((RelativeLayout) rootView, alertViewLine, btnBuy,
          ivAlertBg, ivBack, ivChrismas, ivTopBg, ivViewpager, llAlertDowntime, llBuy,
          llDiscountDowntime, binding_llPremium, llTop, rb1, rb1Time, rb2, rb2Time, rg, rgTime,
          rvSkuItem, slBuy, tvDiscountHour, tvDiscountMin, tvDiscountSecond, tvHour, tvMin,
          tvSecond, tvSubcribTip, viewDialogBottom, viewIntro, viewpager, viewpagerIntro);
    }
    // Turns the numeric ID left in id into its resource name so the message is readable; a missing
    // rb2, for example, is reported by its full name in the form package:id/rb2.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing rather than by returning a partial binding, so no
    // instance ever has a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
