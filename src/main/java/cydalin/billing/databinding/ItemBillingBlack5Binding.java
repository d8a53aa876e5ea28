/*
 * Wraps the item_billing_black5 layout so each child view is reachable through a typed final field
 * instead of repeated lookups. Callers create instances only through inflate or bind. inflate
 * builds the view tree from the layout resource, optionally attaches it to a parent, and hands the
 * root to bind. bind finds every child by ID and passes them all to the private constructor. Every
 * required child must be present, while deviceIpad and priceTagEx may be absent and stay null;
 * fields never change after construction.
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
 * Instances hold only view references, so one binding belongs to one inflated tree and should be
 * dropped together with that tree.
 */
public final class ItemBillingBlack5Binding implements ViewBinding {
  /**
   * The root passed to bind, kept private and exposed only through getRoot so callers cannot swap
   * it.
   */
  @NonNull
  private final FrameLayout rootView;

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

  /**
   * Null when the bound tree has no view with the device_ipad ID, so callers must null-check
   * before touching it.
   */
  @Nullable
  public final ImageView deviceIpad;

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

  /**
   * Null when the bound tree has no price_tag_ex view; unlike the other fields, its absence never
   * makes bind fail.
   */
  @Nullable
  public final ImageView priceTagEx;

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
   * Private, so only bind can create an instance; it stores references without checking them and
   * relies on bind having rejected missing required views.
   */
  private ItemBillingBlack5Binding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout autoWeight, @NonNull TextView availableOn,
      @NonNull ImageView deviceAndroid, @NonNull LinearLayout deviceGroup,
      @NonNull ImageView deviceIos, @Nullable ImageView deviceIpad, @NonNull ImageView deviceMac,
      @NonNull ImageView deviceWindows, @NonNull TextView discountPrice,
      @NonNull TextView fileInfo, @NonNull LinearLayout fileTransfer, @NonNull TextView icloudInfo,
      @NonNull LinearLayout icloudTransfer, @NonNull LinearLayout infoGroup,
      @NonNull LinearLayout itemSku, @NonNull TextView name, @NonNull TextView offOriginPrice,
      @NonNull TextView originPrice, @NonNull TextView paymentCycle,
      @NonNull TextView paymentCycleMonth, @NonNull TextView phoneInfo,
      @NonNull LinearLayout phoneTransfer, @NonNull TextView price, @NonNull TextView priceTag,
      @Nullable ImageView priceTagEx, @NonNull ImageView subFileInfoIcon,
      @NonNull ImageView subIcloudInfoIcon, @NonNull ImageView subPhoneInfoIcon,
      @NonNull ImageView subWaInfoIcon, @NonNull ImageView subWbInfoIcon,
      @NonNull TextView symbol, @NonNull TextView symbolMonth, @NonNull TextView waInfo,
      @NonNull TextView wbInfo, @NonNull LinearLayout whatsWaTransfer,
      @NonNull LinearLayout whatsWbTransfer) {
    this.rootView = rootView;
    this.autoWeight = autoWeight;
    this.availableOn = availableOn;
    this.deviceAndroid = deviceAndroid;
    this.deviceGroup = deviceGroup;
    this.deviceIos = deviceIos;
    this.deviceIpad = deviceIpad;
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
    this.priceTagEx = priceTagEx;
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
   * Returns the same FrameLayout on every call; this is the view a caller adds to a container or
   * uses as a list item.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the result is detached and the root's own layout attributes
   * are not resolved against any container.
   */
  @NonNull
  public static ItemBillingBlack5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBillingBlack5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, even when attaching, so inflate returns the layout's own root
    // rather than the parent; the parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.item_billing_black5, parent, false);
    if (attachToParent) {
      // Attachment is done by hand so that bind receives the layout root; calling with
      // attachToParent true and a null parent throws NullPointerException at this line.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout or an equivalent tree: a non-FrameLayout root throws
   * ClassCastException at the constructor call. findChildViewById searches the descendants of
   * rootView.
   */
  @NonNull
  public static ItemBillingBlack5Binding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break the error message can name the view
    // that was missing.
    int id;
    // Labeled block: any required lookup that returns null breaks out and skips the return, so
    // reaching the constructor call proves every required view was found. Lookups run in a fixed
    // order, so only the first missing ID is reported; if both name and price are missing, name is
    // named.
    missingId: {
      id = R.id.auto_weight;
      // The generic lookup takes its type from the declared variable, so a view with this ID but a
      // different class fails with ClassCastException here rather than returning null.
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

      // Optional view: may be absent from this layout
      ImageView deviceIpad = ViewBindings.findChildViewById(rootView, R.id.device_ipad);

      // The optional lookup above never set id, so a missing device_ipad can never become the ID
      // reported by the error path.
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

      // Optional view: may be absent from this layout
      ImageView priceTagEx = ViewBindings.findChildViewById(rootView, R.id.price_tag_ex);

      // The five sub info icons are all required; a layout variant lacking any one of them makes
      // bind throw.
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

      id = R.id.whats_wb_transfer;
      LinearLayout whatsWbTransfer = ViewBindings.findChildViewById(rootView, id);
      if (whatsWbTransfer == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly; many share a type, so
      // swapping two TextViews would still compile but bind the wrong views.
      return new ItemBillingBlack5Binding((FrameLayout) rootView, autoWeight, availableOn,
          deviceAndroid, deviceGroup, deviceIos, deviceIpad, deviceMac, deviceWindows,
          discountPrice, fileInfo, fileTransfer, icloudInfo, icloudTransfer, infoGroup, itemSku,
          name, offOriginPrice, originPrice, paymentCycle, paymentCycleMonth, phoneInfo,
          phoneTransfer, price, priceTag, priceTagEx, subFileInfoIcon, subIcloudInfoIcon,
          subPhoneInfoIcon, subWaInfoIcon, subWbInfoIcon, symbol, symbolMonth, waInfo, wbInfo,
          whatsWaTransfer, whatsWbTransfer);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, so the message names the view, for example the one with ID
    // price_tag.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partially bound object;
    // the exception type is NullPointerException even though the cause is a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
