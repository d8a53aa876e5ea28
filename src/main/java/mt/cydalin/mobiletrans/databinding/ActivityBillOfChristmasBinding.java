/*
 * Wraps one inflated activity_bill_of_christmas layout and exposes 32 of its views as final
 * fields, so callers need no repeated id lookups. Both inflate overloads end in bind. bind looks
 * up each view by resource id in a fixed order and calls the private constructor only when every
 * lookup succeeds. Otherwise it throws, naming the first id it failed to find. The object holds
 * only plain references to views owned by the hierarchy under getRoot, so it is usable exactly as
 * long as that hierarchy is.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mt.cydalin.mobiletrans.R;

import cydalin.common.widget.GradientTextButton;
import cydalin.common.widget.GradientTextView;

/**
 * Instances come only from bind, so the non-null promise on every field rests on bind's checks,
 * not on the constructor.
 */
public final class ActivityBillOfChristmasBinding implements ViewBinding {
  /**
   * The layout's outermost view, returned by getRoot; bind passes this same object as bg, so the
   * two fields always refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind assigns the root itself here, so changing bg's layout params,
   * padding or background changes the root view.
   */
  @NonNull
  public final ConstraintLayout bg;

  @NonNull
  public final LinearLayout bottomGroup;

  @NonNull
  public final GradientTextButton btnBuy;

  /**
   * Declared as plain View, so any widget class carrying content_background is accepted. The typed
   * fields instead fail with a ClassCastException if the layout gives their id to a different
   * widget class.
   */
  @NonNull
  public final View contentBackground;

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final LinearLayout endsGroup;

  @NonNull
  public final TextView endsHour;

  @NonNull
  public final TextView endsMin;

  @NonNull
  public final TextView endsSecond;

  @NonNull
  public final TextView fileInfo;

  @NonNull
  public final FrameLayout fileTransfer;

  @NonNull
  public final FrameLayout headerGroup;

  @NonNull
  public final ImageView headerImg;

  @NonNull
  public final TextView icloudInfo;

  @NonNull
  public final FrameLayout icloudTransfer;

  @NonNull
  public final LinearLayout infoGroup;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView phoneInfo;

  @NonNull
  public final FrameLayout phoneTransfer;

  @NonNull
  public final NestedScrollView scrollGroup;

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
  public final GradientTextView title;

  @NonNull
  public final TextView waInfo;

  @NonNull
  public final TextView wbInfo;

  @NonNull
  public final FrameLayout whatsWaTransfer;

  @NonNull
  public final FrameLayout whatsWbTransfer;

  /**
   * Only stores references. The argument order must match the call at the end of bind exactly,
   * because many neighbouring parameters share a type and a swap would still compile.
   */
  private ActivityBillOfChristmasBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bg, @NonNull LinearLayout bottomGroup,
      @NonNull GradientTextButton btnBuy, @NonNull View contentBackground,
      @NonNull ConstraintLayout contentRoot, @NonNull LinearLayout endsGroup,
      @NonNull TextView endsHour, @NonNull TextView endsMin, @NonNull TextView endsSecond,
      @NonNull TextView fileInfo, @NonNull FrameLayout fileTransfer,
      @NonNull FrameLayout headerGroup, @NonNull ImageView headerImg, @NonNull TextView icloudInfo,
      @NonNull FrameLayout icloudTransfer, @NonNull LinearLayout infoGroup,
      @NonNull ImageView ivBack, @NonNull TextView phoneInfo, @NonNull FrameLayout phoneTransfer,
      @NonNull NestedScrollView scrollGroup, @NonNull RecyclerView skuList,
      @NonNull ImageView subFileInfoIcon, @NonNull ImageView subIcloudInfoIcon,
      @NonNull ImageView subPhoneInfoIcon, @NonNull TextView subTip,
      @NonNull ImageView subWaInfoIcon, @NonNull ImageView subWbInfoIcon,
      @NonNull GradientTextView title, @NonNull TextView waInfo, @NonNull TextView wbInfo,
      @NonNull FrameLayout whatsWaTransfer, @NonNull FrameLayout whatsWbTransfer) {
    this.rootView = rootView;
    this.bg = bg;
    this.bottomGroup = bottomGroup;
    this.btnBuy = btnBuy;
    this.contentBackground = contentBackground;
    this.contentRoot = contentRoot;
    this.endsGroup = endsGroup;
    this.endsHour = endsHour;
    this.endsMin = endsMin;
    this.endsSecond = endsSecond;
    this.fileInfo = fileInfo;
    this.fileTransfer = fileTransfer;
    this.headerGroup = headerGroup;
    this.headerImg = headerImg;
    this.icloudInfo = icloudInfo;
    this.icloudTransfer = icloudTransfer;
    this.infoGroup = infoGroup;
    this.ivBack = ivBack;
    this.phoneInfo = phoneInfo;
    this.phoneTransfer = phoneTransfer;
    this.scrollGroup = scrollGroup;
    this.skuList = skuList;
    this.subFileInfoIcon = subFileInfoIcon;
    this.subIcloudInfoIcon = subIcloudInfoIcon;
    this.subPhoneInfoIcon = subPhoneInfoIcon;
    this.subTip = subTip;
    this.subWaInfoIcon = subWaInfoIcon;
    this.subWbInfoIcon = subWbInfoIcon;
    this.title = title;
    this.waInfo = waInfo;
    this.wbInfo = wbInfo;
    this.whatsWaTransfer = whatsWaTransfer;
    this.whatsWbTransfer = whatsWbTransfer;
  }

  /**
   * The view to pass to setContentView or attach elsewhere; it is the same ConstraintLayout
   * instance as bg.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes have no parent to build layout params
   * from, and nothing is attached.
   */
  @NonNull
  public static ActivityBillOfChristmasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because addView is
   * called on it directly below.
   */
  @NonNull
  public static ActivityBillOfChristmasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it can generate the root's layout params. Attach is always false so
    // that inflate returns the layout root itself rather than the parent, which is what bind must
    // receive; attaching is done separately afterwards.
    View root = inflater.inflate(R.layout.activity_bill_of_christmas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view already inflated from activity_bill_of_christmas, such as one from an include.
   * Ids are searched among rootView's descendants in the order below, and the first missing one
   * ends the search. For example, if bottom_group exists but btn_buy does not, id still holds
   * R.id.btn_buy at the break, the exception names btn_buy, and later ids are never checked.
   */
  @NonNull
  public static ActivityBillOfChristmasBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with a
      // ClassCastException instead of the missing-view message.
      ConstraintLayout bg = (ConstraintLayout) rootView;

      id = R.id.bottom_group;
      // findChildViewById returns null when no descendant has this id; its generic result is cast
      // to the declared type on assignment, so a type mismatch throws here rather than returning
      // null.
      LinearLayout bottomGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomGroup == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      GradientTextButton btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.content_background;
      View contentBackground = ViewBindings.findChildViewById(rootView, id);
      if (contentBackground == null) {
        break missingId;
      }

      id = R.id.content_root;
      ConstraintLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.ends_group;
      LinearLayout endsGroup = ViewBindings.findChildViewById(rootView, id);
      if (endsGroup == null) {
        break missingId;
      }

      id = R.id.ends_hour;
      TextView endsHour = ViewBindings.findChildViewById(rootView, id);
      if (endsHour == null) {
        break missingId;
      }

      id = R.id.ends_min;
      TextView endsMin = ViewBindings.findChildViewById(rootView, id);
      if (endsMin == null) {
        break missingId;
      }

      id = R.id.ends_second;
      TextView endsSecond = ViewBindings.findChildViewById(rootView, id);
      if (endsSecond == null) {
        break missingId;
      }

      id = R.id.file_info;
      TextView fileInfo = ViewBindings.findChildViewById(rootView, id);
      if (fileInfo == null) {
        break missingId;
      }

      id = R.id.file_transfer;
      FrameLayout fileTransfer = ViewBindings.findChildViewById(rootView, id);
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
      FrameLayout icloudTransfer = ViewBindings.findChildViewById(rootView, id);
      if (icloudTransfer == null) {
        break missingId;
      }

      id = R.id.info_group;
      LinearLayout infoGroup = ViewBindings.findChildViewById(rootView, id);
      if (infoGroup == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.phone_info;
      TextView phoneInfo = ViewBindings.findChildViewById(rootView, id);
      if (phoneInfo == null) {
        break missingId;
      }

      id = R.id.phone_transfer;
      FrameLayout phoneTransfer = ViewBindings.findChildViewById(rootView, id);
      if (phoneTransfer == null) {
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

      id = R.id.title;
      GradientTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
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
      FrameLayout whatsWaTransfer = ViewBindings.findChildViewById(rootView, id);
      if (whatsWaTransfer == null) {
        break missingId;
      }

      id = R.id.whats_wb_transfer;
      FrameLayout whatsWbTransfer = ViewBindings.findChildViewById(rootView, id);
      if (whatsWbTransfer == null) {
        break missingId;
      }

      // Reached only when all 31 lookups returned non-null. rootView is cast again for the private
      // root field, and that field holds the same object as bg.
      return new ActivityBillOfChristmasBinding((ConstraintLayout) rootView, bg, bottomGroup,
          btnBuy, contentBackground, contentRoot, endsGroup, endsHour, endsMin, endsSecond,
          fileInfo, fileTransfer, headerGroup, headerImg, icloudInfo, icloudTransfer, infoGroup,
          ivBack, phoneInfo, phoneTransfer, scrollGroup, skuList, subFileInfoIcon,
          subIcloudInfoIcon, subPhoneInfoIcon, subTip, subWaInfoIcon, subWbInfoIcon, title, waInfo,
          wbInfo, whatsWaTransfer, whatsWbTransfer);
    }
    // getResourceName turns the numeric id into its full "package:id/name" form, so a missing
    // RecyclerView yields a name ending in id/sku_list. It throws Resources.NotFoundException if
    // the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing at bind time makes a mismatched layout fail immediately, rather than at some later
    // access of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
