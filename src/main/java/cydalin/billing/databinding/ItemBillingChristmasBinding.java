/*
 * Turns an inflated item_billing_christmas layout into one object whose final fields point at its
 * child views, so callers can reach them without repeated ID searches. Control flows from inflate,
 * which builds the view tree and may add it to a parent, into bind, which looks up every required
 * child by ID in a fixed order and fails on the first one absent. Only after all lookups succeed
 * does bind call the private constructor, so a built instance never holds a null view. Nothing is
 * cached or shared between instances; each call builds a new binding.
 */
package cydalin.billing.databinding;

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

import cydalin.billing.R;

/**
 * Instances come only from inflate or bind, since the constructor is private, and they live as
 * long as the caller keeps the root view.
 */
public final class ItemBillingChristmasBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public view field below is found under rootView by its matching R.id entry and is never
   * null, because bind throws before building the object when any lookup returns null.
   */
  @NonNull
  public final ConstraintLayout autoWeight;

  @NonNull
  public final TextView availableOn;

  @NonNull
  public final ImageView deviceAndroid;

  @NonNull
  public final LinearLayout deviceGroup;

  @NonNull
  public final ImageView deviceIos;

  @NonNull
  public final ImageView deviceMac;

  @NonNull
  public final ImageView deviceWindows;

  @NonNull
  public final TextView discountPrice;

  @NonNull
  public final TextView fileInfo;

  @NonNull
  public final LinearLayout fileTransfer;

  @NonNull
  public final TextView icloudInfo;

  @NonNull
  public final LinearLayout icloudTransfer;

  @NonNull
  public final LinearLayout infoGroup;

  @NonNull
  public final LinearLayout itemSku;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView offOriginPrice;

  @NonNull
  public final TextView originPrice;

  @NonNull
  public final TextView paymentCycle;

  @NonNull
  public final TextView paymentCycleMonth;

  @NonNull
  public final TextView phoneInfo;

  @NonNull
  public final LinearLayout phoneTransfer;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceTag;

  @NonNull
  public final ImageView subFileInfoIcon;

  @NonNull
  public final ImageView subIcloudInfoIcon;

  @NonNull
  public final ImageView subPhoneInfoIcon;

  @NonNull
  public final ImageView subWaInfoIcon;

  @NonNull
  public final ImageView subWbInfoIcon;

  @NonNull
  public final TextView symbol;

  @NonNull
  public final TextView symbolMonth;

  @NonNull
  public final TextView waInfo;

  @NonNull
  public final TextView wbInfo;

  @NonNull
  public final LinearLayout whatsWaTransfer;

  @NonNull
  public final LinearLayout whatsWbTransfer;

  /**
   * Only bind calls this, after all lookups have succeeded. The argument order must match bind's
   * call exactly: two views of the same type, such as two TextViews, could be swapped and still
   * compile, which would silently wire a field to the wrong view.
   */
  private ItemBillingChristmasBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout autoWeight, @NonNull TextView availableOn,
      @NonNull ImageView deviceAndroid, @NonNull LinearLayout deviceGroup,
      @NonNull ImageView deviceIos, @NonNull ImageView deviceMac, @NonNull ImageView deviceWindows,
      @NonNull TextView discountPrice, @NonNull TextView fileInfo,
      @NonNull LinearLayout fileTransfer, @NonNull TextView icloudInfo,
      @NonNull LinearLayout icloudTransfer, @NonNull LinearLayout infoGroup,
      @NonNull LinearLayout itemSku, @NonNull TextView name, @NonNull TextView offOriginPrice,
      @NonNull TextView originPrice, @NonNull TextView paymentCycle,
      @NonNull TextView paymentCycleMonth, @NonNull TextView phoneInfo,
      @NonNull LinearLayout phoneTransfer, @NonNull TextView price, @NonNull TextView priceTag,
      @NonNull ImageView subFileInfoIcon, @NonNull ImageView subIcloudInfoIcon,
      @NonNull ImageView subPhoneInfoIcon, @NonNull ImageView subWaInfoIcon,
      @NonNull ImageView subWbInfoIcon, @NonNull TextView symbol, @NonNull TextView symbolMonth,
      @NonNull TextView waInfo, @NonNull TextView wbInfo, @NonNull LinearLayout whatsWaTransfer,
      @NonNull LinearLayout whatsWbTransfer) {
    this.rootView = rootView;
    this.autoWeight = autoWeight;
    this.availableOn = availableOn;
    this.deviceAndroid = deviceAndroid;
    this.deviceGroup = deviceGroup;
    this.deviceIos = deviceIos;
    this.deviceMac = deviceMac;
    this.deviceWindows = deviceWindows;
    this.discountPrice = discountPrice;
    this.fileInfo = fileInfo;
    this.fileTransfer = fileTransfer;
    this.icloudInfo = icloudInfo;
    this.icloudTransfer = icloudTransfer;
    this.infoGroup = infoGroup;
    this.itemSku = itemSku;
    this.name = name;
    this.offOriginPrice = offOriginPrice;
    this.originPrice = originPrice;
    this.paymentCycle = paymentCycle;
    this.paymentCycleMonth = paymentCycleMonth;
    this.phoneInfo = phoneInfo;
    this.phoneTransfer = phoneTransfer;
    this.price = price;
    this.priceTag = priceTag;
    this.subFileInfoIcon = subFileInfoIcon;
    this.subIcloudInfoIcon = subIcloudInfoIcon;
    this.subPhoneInfoIcon = subPhoneInfoIcon;
    this.subWaInfoIcon = subWaInfoIcon;
    this.subWbInfoIcon = subWbInfoIcon;
    this.symbol = symbol;
    this.symbolMonth = symbolMonth;
    this.waInfo = waInfo;
    this.wbInfo = wbInfo;
    this.whatsWaTransfer = whatsWaTransfer;
    this.whatsWbTransfer = whatsWbTransfer;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout, which holds because bind cast the root
   * before storing it.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater has nothing to build LayoutParams from and the root's
   * layout_ attributes take effect only once the view is added to a container with params of its
   * own.
   */
  @NonNull
  public static ItemBillingChristmasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Give a parent even when attachToParent is false, so the root gets LayoutParams of that
   * parent's type. Passing true with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static ItemBillingChristmasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view by hand. With true, LayoutInflater
    // would return the parent rather than the layout's root, and bind would then search the wrong
    // tree.
    View root = inflater.inflate(R.layout.item_billing_christmas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so an inflated tree gets the same missing-view check as a view
    // bound later.
    return bind(root);
  }

  /**
   * Works on any view that already holds this layout, for example one recycled from a list.
   * Lookups run in field order, and only the first missing ID is reported even if several are
   * absent.
   */
  @NonNull
  public static ItemBillingChristmasBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    // Labeled block: each break skips the return and lands on the error path below, with id still
    // holding the ID of the lookup that failed.
    missingId: {
      id = R.id.auto_weight;
      // ViewBindings.findChildViewById searches the views beneath rootView, so an ID on rootView
      // itself would not match.
      ConstraintLayout autoWeight = ViewBindings.findChildViewById(rootView, id);
      if (autoWeight == null) {
        break missingId;
      }

      id = R.id.available_on;
      TextView availableOn = ViewBindings.findChildViewById(rootView, id);
      if (availableOn == null) {
        break missingId;
      }

      id = R.id.device_android;
      ImageView deviceAndroid = ViewBindings.findChildViewById(rootView, id);
      if (deviceAndroid == null) {
        break missingId;
      }

      id = R.id.device_group;
      LinearLayout deviceGroup = ViewBindings.findChildViewById(rootView, id);
      if (deviceGroup == null) {
        break missingId;
      }

      id = R.id.device_ios;
      ImageView deviceIos = ViewBindings.findChildViewById(rootView, id);
      if (deviceIos == null) {
        break missingId;
      }

      id = R.id.device_mac;
      ImageView deviceMac = ViewBindings.findChildViewById(rootView, id);
      if (deviceMac == null) {
        break missingId;
      }

      id = R.id.device_windows;
      ImageView deviceWindows = ViewBindings.findChildViewById(rootView, id);
      if (deviceWindows == null) {
        break missingId;
      }

      id = R.id.discount_price;
      TextView discountPrice = ViewBindings.findChildViewById(rootView, id);
      if (discountPrice == null) {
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

      id = R.id.item_sku;
      LinearLayout itemSku = ViewBindings.findChildViewById(rootView, id);
      if (itemSku == null) {
        break missingId;
      }

      // IDs named for their own field, such as name, price and symbol, are looked up exactly like
      // the others. A match anywhere under the root counts, so any view carrying that ID fills
      // this slot.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.off_origin_price;
      TextView offOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (offOriginPrice == null) {
        break missingId;
      }

      id = R.id.origin_price;
      TextView originPrice = ViewBindings.findChildViewById(rootView, id);
      if (originPrice == null) {
        break missingId;
      }

      id = R.id.payment_cycle;
      TextView paymentCycle = ViewBindings.findChildViewById(rootView, id);
      if (paymentCycle == null) {
        break missingId;
      }

      id = R.id.payment_cycle_month;
      TextView paymentCycleMonth = ViewBindings.findChildViewById(rootView, id);
      if (paymentCycleMonth == null) {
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

      // If every lookup up to here succeeds and this one returns null, id holds R.id.price when
      // the block is left, and the thrown message names price as the missing view.
      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_tag;
      TextView priceTag = ViewBindings.findChildViewById(rootView, id);
      if (priceTag == null) {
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

      id = R.id.symbol;
      TextView symbol = ViewBindings.findChildViewById(rootView, id);
      if (symbol == null) {
        break missingId;
      }

      id = R.id.symbol_month;
      TextView symbolMonth = ViewBindings.findChildViewById(rootView, id);
      if (symbolMonth == null) {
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

      // Last lookup. When it succeeds, control falls through to the return and the error path
      // below is never reached.
      id = R.id.whats_wb_transfer;
      LinearLayout whatsWbTransfer = ViewBindings.findChildViewById(rootView, id);
      if (whatsWbTransfer == null) {
        break missingId;
      }

      // The cast runs only after all children were found, so a tree whose root is not a
      // FrameLayout passes every lookup and then throws ClassCastException here rather than the
      // missing-view error.
      return new ItemBillingChristmasBinding((FrameLayout) rootView, autoWeight, availableOn,
          deviceAndroid, deviceGroup, deviceIos, deviceMac, deviceWindows, discountPrice, fileInfo,
          fileTransfer, icloudInfo, icloudTransfer, infoGroup, itemSku, name, offOriginPrice,
          originPrice, paymentCycle, paymentCycleMonth, phoneInfo, phoneTransfer, price, priceTag,
          subFileInfoIcon, subIcloudInfoIcon, subPhoneInfoIcon, subWaInfoIcon, subWbInfoIcon,
          symbol, symbolMonth, waInfo, wbInfo, whatsWaTransfer, whatsWbTransfer);
    }
    // Only reached through a break, so id is always the ID of a lookup that returned null.
    // getResourceName turns it into the "package:type/entry" form, which is easier to read in a
    // crash log than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so a missing view fails at bind time with its resource name,
    // rather than later as a bare null dereference on a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
