/*
 * Gives typed access to the views of the activity_front_bill_v3 layout, whose root is a
 * ConstraintLayout. Either inflate overload builds the view tree and hands its root to bind. bind
 * looks up every required child by ID, stops at the first one that is absent, and otherwise passes
 * them all to the private constructor. The resulting object holds only final references and never
 * queries the hierarchy again; callers read views through its public fields and get the root from
 * getRoot. A missing view is reported as a NullPointerException that names the resource, thrown
 * before any instance exists.
 */
package mt.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mt.cydalin.mobiletrans.R;

/**
 * Instances come only from bind, so every public field below is a view that was found under the
 * root at bind time; the object keeps no other state and does not follow views that are added or
 * replaced later.
 */
public final class ActivityFrontBillV3Binding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed through getRoot; it is the same object as bg, since bind
   * fills both from the root itself.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by ID: bind assigns the root view here, so a change made through bg, such as a
   * background or padding, applies to the same view that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout bg;

  @NonNull
  public final LinearLayout bottomGroup;

  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final TextView btnPlans;

  @NonNull
  public final TextView description;

  /**
   * The ends fields come in two parallel sets, one plain and one with a 2 suffix, each bound to a
   * distinct ID, so text set on one set does not reach the other.
   */
  @NonNull
  public final LinearLayout endsGroup;

  @NonNull
  public final LinearLayout endsGroup2;

  @NonNull
  public final TextView endsHour;

  @NonNull
  public final TextView endsHour2;

  @NonNull
  public final TextView endsIn;

  @NonNull
  public final TextView endsIn2;

  @NonNull
  public final TextView endsMin;

  @NonNull
  public final TextView endsMin2;

  @NonNull
  public final TextView endsSecond;

  @NonNull
  public final TextView endsSecond2;

  @NonNull
  public final TextView fileInfo;

  @NonNull
  public final LinearLayout fileTransfer;

  @NonNull
  public final FrameLayout headerGroup;

  @NonNull
  public final ImageView headerImg;

  @NonNull
  public final TextView icloudInfo;

  @NonNull
  public final LinearLayout icloudTransfer;

  @NonNull
  public final LinearLayout infoGroup;

  @NonNull
  public final AppCompatImageView ivAminImg;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed only as View, so callers get no subclass methods from it, and bind accepts whatever view
   * class the layout declares for this ID.
   */
  @NonNull
  public final View mask;

  @NonNull
  public final TextView offerTip;

  @NonNull
  public final TextView phoneInfo;

  @NonNull
  public final LinearLayout phoneTransfer;

  @NonNull
  public final FrameLayout plansBtnGroup;

  @NonNull
  public final FrameLayout priceGroup;

  @NonNull
  public final NestedScrollView scrollGroup;

  /**
   * Bound as a plain RecyclerView; the binding sets no adapter or layout manager on it, so the
   * owning screen must supply both before any items appear.
   */
  @NonNull
  public final RecyclerView skuList;

  @NonNull
  public final ImageView subFileInfoIcon;

  @NonNull
  public final ImageView subIcloudInfoIcon;

  @NonNull
  public final ImageView subPhoneInfoIcon;

  @NonNull
  public final TextView subTip;

  @NonNull
  public final ImageView subWaInfoIcon;

  @NonNull
  public final ImageView subWbInfoIcon;

  @NonNull
  public final TextView subsFullPrice;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView title50Off;

  @NonNull
  public final LinearLayout titleGroup;

  @NonNull
  public final TextView waInfo;

  @NonNull
  public final TextView wbInfo;

  @NonNull
  public final LinearLayout whatsWaTransfer;

  @NonNull
  public final LinearLayout whatsWbTransfer;

  /**
   * Private, so bind is the only way in, and bind guarantees each argument is non-null and found
   * under the same root; parameter order matches the field order and the argument list in bind,
   * and swapping two parameters of the same type would still compile but bind the wrong views.
   */
  private ActivityFrontBillV3Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bg, @NonNull LinearLayout bottomGroup, @NonNull TextView btnBuy,
      @NonNull TextView btnPlans, @NonNull TextView description, @NonNull LinearLayout endsGroup,
      @NonNull LinearLayout endsGroup2, @NonNull TextView endsHour, @NonNull TextView endsHour2,
      @NonNull TextView endsIn, @NonNull TextView endsIn2, @NonNull TextView endsMin,
      @NonNull TextView endsMin2, @NonNull TextView endsSecond, @NonNull TextView endsSecond2,
      @NonNull TextView fileInfo, @NonNull LinearLayout fileTransfer,
      @NonNull FrameLayout headerGroup, @NonNull ImageView headerImg, @NonNull TextView icloudInfo,
      @NonNull LinearLayout icloudTransfer, @NonNull LinearLayout infoGroup,
      @NonNull AppCompatImageView ivAminImg, @NonNull ImageView ivBack, @NonNull View mask,
      @NonNull TextView offerTip, @NonNull TextView phoneInfo, @NonNull LinearLayout phoneTransfer,
      @NonNull FrameLayout plansBtnGroup, @NonNull FrameLayout priceGroup,
      @NonNull NestedScrollView scrollGroup, @NonNull RecyclerView skuList,
      @NonNull ImageView subFileInfoIcon, @NonNull ImageView subIcloudInfoIcon,
      @NonNull ImageView subPhoneInfoIcon, @NonNull TextView subTip,
      @NonNull ImageView subWaInfoIcon, @NonNull ImageView subWbInfoIcon,
      @NonNull TextView subsFullPrice, @NonNull TextView title, @NonNull TextView title50Off,
      @NonNull LinearLayout titleGroup, @NonNull TextView waInfo, @NonNull TextView wbInfo,
      @NonNull LinearLayout whatsWaTransfer, @NonNull LinearLayout whatsWbTransfer) {
    // Plain assignments with no checks, because bind has already rejected any null before calling
    // the constructor.
    this.rootView = rootView;
    this.bg = bg;
    this.bottomGroup = bottomGroup;
    this.btnBuy = btnBuy;
    this.btnPlans = btnPlans;
    this.description = description;
    this.endsGroup = endsGroup;
    this.endsGroup2 = endsGroup2;
    this.endsHour = endsHour;
    this.endsHour2 = endsHour2;
    this.endsIn = endsIn;
    this.endsIn2 = endsIn2;
    this.endsMin = endsMin;
    this.endsMin2 = endsMin2;
    this.endsSecond = endsSecond;
    this.endsSecond2 = endsSecond2;
    this.fileInfo = fileInfo;
    this.fileTransfer = fileTransfer;
    this.headerGroup = headerGroup;
    this.headerImg = headerImg;
    this.icloudInfo = icloudInfo;
    this.icloudTransfer = icloudTransfer;
    this.infoGroup = infoGroup;
    this.ivAminImg = ivAminImg;
    this.ivBack = ivBack;
    this.mask = mask;
    this.offerTip = offerTip;
    this.phoneInfo = phoneInfo;
    this.phoneTransfer = phoneTransfer;
    this.plansBtnGroup = plansBtnGroup;
    this.priceGroup = priceGroup;
    this.scrollGroup = scrollGroup;
    this.skuList = skuList;
    this.subFileInfoIcon = subFileInfoIcon;
    this.subIcloudInfoIcon = subIcloudInfoIcon;
    this.subPhoneInfoIcon = subPhoneInfoIcon;
    this.subTip = subTip;
    this.subWaInfoIcon = subWaInfoIcon;
    this.subWbInfoIcon = subWbInfoIcon;
    this.subsFullPrice = subsFullPrice;
    this.title = title;
    this.title50Off = title50Off;
    this.titleGroup = titleGroup;
    this.waInfo = waInfo;
    this.wbInfo = wbInfo;
    this.whatsWaTransfer = whatsWaTransfer;
    this.whatsWbTransfer = whatsWbTransfer;
  }

  /**
   * Returns the same ConstraintLayout instance on every call, the one that was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: the root is inflated detached and without parent-derived layout
   * params, so the caller must add it to a container, for example through setContentView.
   */
  @NonNull
  public static ActivityFrontBillV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot always false and attaches by hand afterwards, so the root view is
   * available for bind whatever the flag; a non-null parent still lets the inflater derive the
   * root's layout params even when attachToParent is false.
   */
  @NonNull
  public static ActivityFrontBillV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_front_bill_v3, parent, false);
    // When attachToParent is true the parent must not be null, otherwise addView here throws
    // NullPointerException; the view is added before bind runs, so a bind failure leaves it
    // attached.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching and throws if the layout lacks a required ID.
    return bind(root);
  }

  /**
   * Works on any view that already holds this layout, not only on a fresh inflation; the root must
   * be a ConstraintLayout, or the cast on the next line throws ClassCastException before any child
   * is checked.
   */
  @NonNull
  public static ActivityFrontBillV3Binding bind(@NonNull View rootView) {
    // The root doubles as the bg view, so no lookup is done for it.
    ConstraintLayout bg = (ConstraintLayout) rootView;

    // Declared outside the labeled block so that after a break it still holds the ID of the view
    // that failed, which the code after the block turns into a resource name.
    int id;
    // Each step sets id first, then looks the view up under rootView, then breaks out on null;
    // breaking skips the constructor call and falls through to the throw after the block. Checks
    // run in the order written, so only the first missing ID is reported even when several are
    // absent.
    missingId: {
      id = R.id.bottom_group;
      // findChildViewById returns a generic type, so the cast to LinearLayout is implicit; a view
      // with this ID but of another class throws ClassCastException here instead of being reported
      // as missing.
      LinearLayout bottomGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomGroup == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      TextView btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btn_plans;
      TextView btnPlans = ViewBindings.findChildViewById(rootView, id);
      if (btnPlans == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.ends_group;
      LinearLayout endsGroup = ViewBindings.findChildViewById(rootView, id);
      if (endsGroup == null) {
        break missingId;
      }

      id = R.id.ends_group_2;
      LinearLayout endsGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (endsGroup2 == null) {
        break missingId;
      }

      id = R.id.ends_hour;
      TextView endsHour = ViewBindings.findChildViewById(rootView, id);
      if (endsHour == null) {
        break missingId;
      }

      id = R.id.ends_hour_2;
      TextView endsHour2 = ViewBindings.findChildViewById(rootView, id);
      if (endsHour2 == null) {
        break missingId;
      }

      id = R.id.ends_in;
      TextView endsIn = ViewBindings.findChildViewById(rootView, id);
      if (endsIn == null) {
        break missingId;
      }

      id = R.id.ends_in_2;
      TextView endsIn2 = ViewBindings.findChildViewById(rootView, id);
      if (endsIn2 == null) {
        break missingId;
      }

      id = R.id.ends_min;
      TextView endsMin = ViewBindings.findChildViewById(rootView, id);
      if (endsMin == null) {
        break missingId;
      }

      id = R.id.ends_min_2;
      TextView endsMin2 = ViewBindings.findChildViewById(rootView, id);
      if (endsMin2 == null) {
        break missingId;
      }

      id = R.id.ends_second;
      TextView endsSecond = ViewBindings.findChildViewById(rootView, id);
      if (endsSecond == null) {
        break missingId;
      }

      id = R.id.ends_second_2;
      TextView endsSecond2 = ViewBindings.findChildViewById(rootView, id);
      if (endsSecond2 == null) {
        break missingId;
      }

      id = R.id.file_info;
      TextView fileInfo = ViewBindings.findChildViewById(rootView, id);
      if (fileInfo == null) {
        break missingId;
      }

      id = R.id.file_transfer;
      LinearLayout fileTransfer = ViewBindings.findChildViewById(rootView, id);
      if (fileTransfer == null) {
        break missingId;
      }

      id = R.id.header_group;
      FrameLayout headerGroup = ViewBindings.findChildViewById(rootView, id);
      if (headerGroup == null) {
        break missingId;
      }

      id = R.id.header_img;
      ImageView headerImg = ViewBindings.findChildViewById(rootView, id);
      if (headerImg == null) {
        break missingId;
      }

      id = R.id.icloud_info;
      TextView icloudInfo = ViewBindings.findChildViewById(rootView, id);
      if (icloudInfo == null) {
        break missingId;
      }

      id = R.id.icloud_transfer;
      LinearLayout icloudTransfer = ViewBindings.findChildViewById(rootView, id);
      if (icloudTransfer == null) {
        break missingId;
      }

      id = R.id.info_group;
      LinearLayout infoGroup = ViewBindings.findChildViewById(rootView, id);
      if (infoGroup == null) {
        break missingId;
      }

      id = R.id.iv_amin_img;
      AppCompatImageView ivAminImg = ViewBindings.findChildViewById(rootView, id);
      if (ivAminImg == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.offer_tip;
      TextView offerTip = ViewBindings.findChildViewById(rootView, id);
      if (offerTip == null) {
        break missingId;
      }

      id = R.id.phone_info;
      TextView phoneInfo = ViewBindings.findChildViewById(rootView, id);
      if (phoneInfo == null) {
        break missingId;
      }

      id = R.id.phone_transfer;
      LinearLayout phoneTransfer = ViewBindings.findChildViewById(rootView, id);
      if (phoneTransfer == null) {
        break missingId;
      }

      id = R.id.plans_btn_group;
      FrameLayout plansBtnGroup = ViewBindings.findChildViewById(rootView, id);
      if (plansBtnGroup == null) {
        break missingId;
      }

      id = R.id.price_group;
      FrameLayout priceGroup = ViewBindings.findChildViewById(rootView, id);
      if (priceGroup == null) {
        break missingId;
      }

      id = R.id.scroll_group;
      NestedScrollView scrollGroup = ViewBindings.findChildViewById(rootView, id);
      if (scrollGroup == null) {
        break missingId;
      }

      id = R.id.sku_list;
      RecyclerView skuList = ViewBindings.findChildViewById(rootView, id);
      if (skuList == null) {
        break missingId;
      }

      id = R.id.sub_file_info_icon;
      ImageView subFileInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (subFileInfoIcon == null) {
        break missingId;
      }

      id = R.id.sub_icloud_info_icon;
      ImageView subIcloudInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (subIcloudInfoIcon == null) {
        break missingId;
      }

      id = R.id.sub_phone_info_icon;
      ImageView subPhoneInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (subPhoneInfoIcon == null) {
        break missingId;
      }

      id = R.id.sub_tip;
      TextView subTip = ViewBindings.findChildViewById(rootView, id);
      if (subTip == null) {
        break missingId;
      }

      id = R.id.sub_wa_info_icon;
      ImageView subWaInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (subWaInfoIcon == null) {
        break missingId;
      }

      id = R.id.sub_wb_info_icon;
      ImageView subWbInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (subWbInfoIcon == null) {
        break missingId;
      }

      id = R.id.subs_full_price;
      TextView subsFullPrice = ViewBindings.findChildViewById(rootView, id);
      if (subsFullPrice == null) {
        break missingId;
      }

      // The same pattern continues for every remaining ID; adding a view to this binding needs a
      // field, a constructor parameter, a lookup block like this one and an argument in the
      // constructor call, all in matching order.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_50_off;
      TextView title50Off = ViewBindings.findChildViewById(rootView, id);
      if (title50Off == null) {
        break missingId;
      }

      id = R.id.title_group;
      LinearLayout titleGroup = ViewBindings.findChildViewById(rootView, id);
      if (titleGroup == null) {
        break missingId;
      }

      id = R.id.wa_info;
      TextView waInfo = ViewBindings.findChildViewById(rootView, id);
      if (waInfo == null) {
        break missingId;
      }

      id = R.id.wb_info;
      TextView wbInfo = ViewBindings.findChildViewById(rootView, id);
      if (wbInfo == null) {
        break missingId;
      }

      id = R.id.whats_wa_transfer;
      LinearLayout whatsWaTransfer = ViewBindings.findChildViewById(rootView, id);
      if (whatsWaTransfer == null) {
        break missingId;
      }

      id = R.id.whats_wb_transfer;
      LinearLayout whatsWbTransfer = ViewBindings.findChildViewById(rootView, id);
      if (whatsWbTransfer == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; rootView is cast again and passed
      // alongside bg, which is the same object, so the root field and bg refer to one view.
      return new ActivityFrontBillV3Binding((ConstraintLayout) rootView, bg, bottomGroup, btnBuy,
          btnPlans, description, endsGroup, endsGroup2, endsHour, endsHour2, endsIn, endsIn2,
          endsMin, endsMin2, endsSecond, endsSecond2, fileInfo, fileTransfer, headerGroup,
          headerImg, icloudInfo, icloudTransfer, infoGroup, ivAminImg, ivBack, mask, offerTip,
          phoneInfo, phoneTransfer, plansBtnGroup, priceGroup, scrollGroup, skuList, subFileInfoIcon,
          subIcloudInfoIcon, subPhoneInfoIcon, subTip, subWaInfoIcon, subWbInfoIcon, subsFullPrice,
          title, title50Off, titleGroup, waInfo, wbInfo, whatsWaTransfer, whatsWbTransfer);
    }
    // Runs only after a break, since success returns inside the block. getResourceName yields the
    // package:type/entry form, so if bottom_group and btn_buy were found but btn_plans was absent,
    // the message ends in id/btn_plans.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning a partial binding, so callers never
    // receive an instance with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
