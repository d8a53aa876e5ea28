/*
 * Binds the views of the activity_bill_of_black_five layout to typed final fields, so callers
 * reach them without repeated lookups. Callers either call inflate, which inflates the layout and
 * then hands the root to bind, or call bind directly on a root that is already inflated. bind
 * looks up every required ID in a fixed order and builds the holder only when all of them are
 * found. The first absent ID aborts with a NullPointerException that names that resource. The
 * instance never changes afterward, and getRoot returns the same ConstraintLayout that bg exposes.
 */
package mt.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

/**
 * Holds one reference per child view, and each field is set once in the private constructor, so
 * instances come only from bind or inflate.
 */
public final class ActivityBillOfBlackFiveBinding implements ViewBinding {
  /**
   * Backs getRoot; bind passes the same object here and for bg, so both refer to the layout root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields, constructor parameters and the lookups in bind all follow the same alphabetical order,
   * which keeps the long positional constructor call aligned. A new view must go in the matching
   * spot in all three, because swapping two views of the same type would still compile.
   */
  @NonNull
  public final ConstraintLayout bg;

  @NonNull
  public final LinearLayout bottomGroup;

  @NonNull
  public final Button btnBuy;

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

  /**
   * Declared as RecyclerView, so the view with ID sku_list must be a RecyclerView or a subclass of
   * it; otherwise bind fails with ClassCastException rather than the missing-ID error.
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
  public final TextView title;

  @NonNull
  public final TextView waInfo;

  @NonNull
  public final TextView wbInfo;

  @NonNull
  public final FrameLayout whatsWaTransfer;

  @NonNull
  public final FrameLayout whatsWbTransfer;

  /**
   * Private so that only bind creates instances, after it has checked each argument for null; the
   * constructor itself does no checks and just stores the references.
   */
  private ActivityBillOfBlackFiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bg, @NonNull LinearLayout bottomGroup, @NonNull Button btnBuy,
      @NonNull View contentBackground, @NonNull ConstraintLayout contentRoot,
      @NonNull LinearLayout endsGroup, @NonNull TextView endsHour, @NonNull TextView endsMin,
      @NonNull TextView endsSecond, @NonNull TextView fileInfo,
      @NonNull FrameLayout fileTransfer, @NonNull FrameLayout headerGroup,
      @NonNull ImageView headerImg, @NonNull TextView icloudInfo,
      @NonNull FrameLayout icloudTransfer, @NonNull LinearLayout infoGroup,
      @NonNull ImageView ivBack, @NonNull TextView phoneInfo, @NonNull FrameLayout phoneTransfer,
      @NonNull NestedScrollView scrollGroup, @NonNull RecyclerView skuList,
      @NonNull ImageView subFileInfoIcon, @NonNull ImageView subIcloudInfoIcon,
      @NonNull ImageView subPhoneInfoIcon, @NonNull TextView subTip,
      @NonNull ImageView subWaInfoIcon, @NonNull ImageView subWbInfoIcon, @NonNull TextView title,
      @NonNull TextView waInfo, @NonNull TextView wbInfo, @NonNull FrameLayout whatsWaTransfer,
      @NonNull FrameLayout whatsWbTransfer) {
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
   * Returns the inflated root, the same object as bg, as the ViewBinding contract requires.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and does not attach, so the root gets no layout params from a parent; this
   * suits setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivityBillOfBlackFiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBillOfBlackFiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching, so the layout root is returned
    // rather than the parent; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_bill_of_black_five, parent, false);
    // Attaching is done by hand after inflating; a null parent with attachToParent true throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Succeeds only if the root is a ConstraintLayout and every listed ID exists below it with a
   * compatible type; it never returns a partial binding.
   */
  @NonNull
  public static ActivityBillOfBlackFiveBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was missing;
    // that is why it is set before each lookup.
    int id;
    // The labeled block lets any failed lookup jump straight to the error reporting after it; the
    // return inside is the only exit on success.
    missingId: {
      // The root view itself is the "bg" layout
      ConstraintLayout bg = (ConstraintLayout) rootView;

      id = R.id.bottom_group;
      // findChildViewById searches below the root and returns null when the ID is absent. Its
      // result is cast to the declared type through generic inference, so a view of the wrong
      // class throws ClassCastException instead of reaching the null check.
      LinearLayout bottomGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomGroup == null) {
        // Stops at the first absent view and checks no later IDs, so each failure reports only one
        // missing view.
        break missingId;
      }

      id = R.id.btn_buy;
      Button btnBuy = ViewBindings.findChildViewById(rootView, id);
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
      TextView title = ViewBindings.findChildViewById(rootView, id);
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

      // rootView is cast again and passed alongside bg, which is the same object, so getRoot and
      // bg always agree.
      return new ActivityBillOfBlackFiveBinding((ConstraintLayout) rootView, bg, bottomGroup,
          btnBuy, contentBackground, contentRoot, endsGroup, endsHour, endsMin, endsSecond,
          fileInfo, fileTransfer, headerGroup, headerImg, icloudInfo, icloudTransfer, infoGroup,
          ivBack, phoneInfo, phoneTransfer, scrollGroup, skuList, subFileInfoIcon,
          subIcloudInfoIcon, subPhoneInfoIcon, subTip, subWaInfoIcon, subWbInfoIcon, title, waInfo,
          wbInfo, whatsWaTransfer, whatsWbTransfer);
    }
    // Turns the numeric ID into its full resource name for the message, of the form
    // package:id/sku_list if that list were the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never holds a binding with unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
