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
import androidx.viewbinding.ViewBinding;

import cydalin.billing.R;

public final class ItemBillingV2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView availableOn;

  @NonNull
  public final ImageView deviceAndroid;

  @NonNull
  public final LinearLayout deviceGroup;

  @NonNull
  public final ImageView deviceIos;

  @NonNull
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

  @NonNull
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

  @NonNull
  public final TextView gdInfo;

  @NonNull
  public final ImageView subGdInfoIcon;

  @NonNull
  public final LinearLayout whatsGdTransfer;

  private ItemBillingV2Binding(@NonNull FrameLayout rootView, @NonNull TextView availableOn, @NonNull ImageView deviceAndroid, @NonNull LinearLayout deviceGroup, @NonNull ImageView deviceIos, @NonNull ImageView deviceIpad, @NonNull ImageView deviceMac, @NonNull ImageView deviceWindows, @NonNull TextView discountPrice, @NonNull TextView fileInfo, @NonNull LinearLayout fileTransfer, @NonNull TextView icloudInfo, @NonNull LinearLayout icloudTransfer, @NonNull LinearLayout infoGroup, @NonNull LinearLayout itemSku, @NonNull TextView name, @NonNull TextView offOriginPrice, @NonNull TextView originPrice, @NonNull TextView paymentCycle, @NonNull TextView paymentCycleMonth, @NonNull TextView phoneInfo, @NonNull LinearLayout phoneTransfer, @NonNull TextView price, @NonNull TextView priceTag, @NonNull ImageView priceTagEx, @NonNull ImageView subFileInfoIcon, @NonNull ImageView subIcloudInfoIcon, @NonNull ImageView subPhoneInfoIcon, @NonNull ImageView subWaInfoIcon, @NonNull ImageView subWbInfoIcon, @NonNull TextView symbol, @NonNull TextView symbolMonth, @NonNull TextView waInfo, @NonNull TextView wbInfo, @NonNull LinearLayout whatsWaTransfer, @NonNull LinearLayout whatsWbTransfer, @NonNull TextView gdInfo, @NonNull ImageView subGdInfoIcon, @NonNull LinearLayout whatsGdTransfer) {
    this.rootView = rootView;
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
    this.gdInfo = gdInfo;
    this.subGdInfoIcon = subGdInfoIcon;
    this.whatsGdTransfer = whatsGdTransfer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBillingV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBillingV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_billing_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBillingV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.available_on;
      TextView availableOn = rootView.findViewById(id);
      if (availableOn == null) {
        break missingId;
      }

      id = R.id.device_android;
      ImageView deviceAndroid = rootView.findViewById(id);
      if (deviceAndroid == null) {
        break missingId;
      }

      id = R.id.device_group;
      LinearLayout deviceGroup = rootView.findViewById(id);
      if (deviceGroup == null) {
        break missingId;
      }

      id = R.id.device_ios;
      ImageView deviceIos = rootView.findViewById(id);
      if (deviceIos == null) {
        break missingId;
      }

      id = R.id.device_ipad;
      ImageView deviceIpad = rootView.findViewById(id);
      if (deviceIpad == null) {
        break missingId;
      }

      id = R.id.device_mac;
      ImageView deviceMac = rootView.findViewById(id);
      if (deviceMac == null) {
        break missingId;
      }

      id = R.id.device_windows;
      ImageView deviceWindows = rootView.findViewById(id);
      if (deviceWindows == null) {
        break missingId;
      }

      id = R.id.discount_price;
      TextView discountPrice = rootView.findViewById(id);
      if (discountPrice == null) {
        break missingId;
      }

      id = R.id.file_info;
      TextView fileInfo = rootView.findViewById(id);
      if (fileInfo == null) {
        break missingId;
      }

      id = R.id.file_transfer;
      LinearLayout fileTransfer = rootView.findViewById(id);
      if (fileTransfer == null) {
        break missingId;
      }

      id = R.id.icloud_info;
      TextView icloudInfo = rootView.findViewById(id);
      if (icloudInfo == null) {
        break missingId;
      }

      id = R.id.icloud_transfer;
      LinearLayout icloudTransfer = rootView.findViewById(id);
      if (icloudTransfer == null) {
        break missingId;
      }

      id = R.id.info_group;
      LinearLayout infoGroup = rootView.findViewById(id);
      if (infoGroup == null) {
        break missingId;
      }

      id = R.id.item_sku;
      LinearLayout itemSku = rootView.findViewById(id);
      if (itemSku == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.off_origin_price;
      TextView offOriginPrice = rootView.findViewById(id);
      if (offOriginPrice == null) {
        break missingId;
      }

      id = R.id.origin_price;
      TextView originPrice = rootView.findViewById(id);
      if (originPrice == null) {
        break missingId;
      }

      id = R.id.payment_cycle;
      TextView paymentCycle = rootView.findViewById(id);
      if (paymentCycle == null) {
        break missingId;
      }

      id = R.id.payment_cycle_month;
      TextView paymentCycleMonth = rootView.findViewById(id);
      if (paymentCycleMonth == null) {
        break missingId;
      }

      id = R.id.phone_info;
      TextView phoneInfo = rootView.findViewById(id);
      if (phoneInfo == null) {
        break missingId;
      }

      id = R.id.phone_transfer;
      LinearLayout phoneTransfer = rootView.findViewById(id);
      if (phoneTransfer == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_tag;
      TextView priceTag = rootView.findViewById(id);
      if (priceTag == null) {
        break missingId;
      }

      id = R.id.price_tag_ex;
      ImageView priceTagEx = rootView.findViewById(id);
      if (priceTagEx == null) {
        break missingId;
      }

      id = R.id.sub_file_info_icon;
      ImageView subFileInfoIcon = rootView.findViewById(id);
      if (subFileInfoIcon == null) {
        break missingId;
      }

      id = R.id.sub_icloud_info_icon;
      ImageView subIcloudInfoIcon = rootView.findViewById(id);
      if (subIcloudInfoIcon == null) {
        break missingId;
      }

      id = R.id.sub_phone_info_icon;
      ImageView subPhoneInfoIcon = rootView.findViewById(id);
      if (subPhoneInfoIcon == null) {
        break missingId;
      }

      id = R.id.sub_wa_info_icon;
      ImageView subWaInfoIcon = rootView.findViewById(id);
      if (subWaInfoIcon == null) {
        break missingId;
      }

      id = R.id.sub_wb_info_icon;
      ImageView subWbInfoIcon = rootView.findViewById(id);
      if (subWbInfoIcon == null) {
        break missingId;
      }

      id = R.id.symbol;
      TextView symbol = rootView.findViewById(id);
      if (symbol == null) {
        break missingId;
      }

      id = R.id.symbol_month;
      TextView symbolMonth = rootView.findViewById(id);
      if (symbolMonth == null) {
        break missingId;
      }

      id = R.id.wa_info;
      TextView waInfo = rootView.findViewById(id);
      if (waInfo == null) {
        break missingId;
      }

      id = R.id.wb_info;
      TextView wbInfo = rootView.findViewById(id);
      if (wbInfo == null) {
        break missingId;
      }

      id = R.id.whats_wa_transfer;
      LinearLayout whatsWaTransfer = rootView.findViewById(id);
      if (whatsWaTransfer == null) {
        break missingId;
      }

      id = R.id.whats_wb_transfer;
      LinearLayout whatsWbTransfer = rootView.findViewById(id);
      if (whatsWbTransfer == null) {
        break missingId;
      }

      id = R.id.gd_info;
      TextView gdInfo = rootView.findViewById(id);
      if (gdInfo == null) {
        break missingId;
      }

      id = R.id.sub_gd_info_icon;
      ImageView subGdInfoIcon = rootView.findViewById(id);
      if (subGdInfoIcon == null) {
        break missingId;
      }

      id = R.id.whats_gd_transfer;
      LinearLayout whatsGdTransfer = rootView.findViewById(id);
      if (whatsGdTransfer == null) {
        break missingId;
      }

      return new ItemBillingV2Binding((FrameLayout) rootView, availableOn, deviceAndroid, deviceGroup, deviceIos, deviceIpad, deviceMac, deviceWindows, discountPrice, fileInfo, fileTransfer, icloudInfo, icloudTransfer, infoGroup, itemSku, name, offOriginPrice, originPrice, paymentCycle, paymentCycleMonth, phoneInfo, phoneTransfer, price, priceTag, priceTagEx, subFileInfoIcon, subIcloudInfoIcon, subPhoneInfoIcon, subWaInfoIcon, subWbInfoIcon, symbol, symbolMonth, waInfo, wbInfo, whatsWaTransfer, whatsWbTransfer, gdInfo, subGdInfoIcon, whatsGdTransfer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
