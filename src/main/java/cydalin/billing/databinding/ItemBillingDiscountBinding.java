/*
 * Holds typed references to the views of a list-item layout whose root is a RelativeLayout. The
 * inflate overloads create the view tree and hand it to bind. bind resolves nine children by id in
 * field order and stops at the first one that is missing, throwing with that id's resource name.
 * Otherwise it passes every view to the private constructor. The root is exposed twice, through
 * getRoot and through rlItemSku.
 */
package cydalin.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cydalin.billing.R;

public final class ItemBillingDiscountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cbCheckPhoneTrans;

  @NonNull
  public final LinearLayout llPrice1Discount;

  @NonNull
  public final LinearLayout llPrice1DiscountTime;

  /**
   * Same object as rootView: bind fills it by casting the root, not by an id lookup, so no layout
   * id is required for it.
   */
  @NonNull
  public final RelativeLayout rlItemSku;

  @NonNull
  public final TextView tvDiscountPrice1;

  @NonNull
  public final TextView tvDiscountTime;

  @NonNull
  public final TextView tvPercentPhoneTrans;

  @NonNull
  public final TextView tvPricePhoneTrans;

  @NonNull
  public final TextView tvPricePtLabel;

  @NonNull
  public final LinearLayout viewOriginPricePhoneTrans;

  /**
   * Takes the root and each child in declaration order. bind is the only caller, so every argument
   * has already been checked for null.
   */
  private ItemBillingDiscountBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cbCheckPhoneTrans, @NonNull LinearLayout llPrice1Discount,
      @NonNull LinearLayout llPrice1DiscountTime, @NonNull RelativeLayout rlItemSku,
      @NonNull TextView tvDiscountPrice1, @NonNull TextView tvDiscountTime,
      @NonNull TextView tvPercentPhoneTrans, @NonNull TextView tvPricePhoneTrans,
      @NonNull TextView tvPricePtLabel, @NonNull LinearLayout viewOriginPricePhoneTrans) {
    this.rootView = rootView;
    this.cbCheckPhoneTrans = cbCheckPhoneTrans;
    this.llPrice1Discount = llPrice1Discount;
    this.llPrice1DiscountTime = llPrice1DiscountTime;
    this.rlItemSku = rlItemSku;
    this.tvDiscountPrice1 = tvDiscountPrice1;
    this.tvDiscountTime = tvDiscountTime;
    this.tvPercentPhoneTrans = tvPercentPhoneTrans;
    this.tvPricePhoneTrans = tvPricePhoneTrans;
    this.tvPricePtLabel = tvPricePtLabel;
    this.viewOriginPricePhoneTrans = viewOriginPricePhoneTrans;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBillingDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is null, as from the one-argument overload, attachToParent must be false, since
   * otherwise addView is called on null. A non-null parent is still not attached by the inflater
   * itself, because attachToRoot is passed as false.
   */
  @NonNull
  public static ItemBillingDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_billing_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBillingDiscountBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then named in the exception.
    int id;
    missingId: {
      id = R.id.cbCheckPhoneTrans;
      TextView cbCheckPhoneTrans = ViewBindings.findChildViewById(rootView, id);
      if (cbCheckPhoneTrans == null) {
        break missingId;
      }

      // Snake-case ids map to camel-case fields, for example ll_price1_discount to
      // llPrice1Discount. Renaming an id in the layout therefore changes which R.id constant this
      // lookup must use.
      id = R.id.ll_price1_discount;
      LinearLayout llPrice1Discount = ViewBindings.findChildViewById(rootView, id);
      if (llPrice1Discount == null) {
        break missingId;
      }

      id = R.id.ll_price1_discount_time;
      LinearLayout llPrice1DiscountTime = ViewBindings.findChildViewById(rootView, id);
      if (llPrice1DiscountTime == null) {
        break missingId;
      }

      // There is no lookup and no break here, so a root of another type fails with a
      // ClassCastException rather than the missing-view exception. id still holds the previous id,
      // but this path does not read it.
      RelativeLayout rlItemSku = (RelativeLayout) rootView;

      id = R.id.tv_discount_price1;
      TextView tvDiscountPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountPrice1 == null) {
        break missingId;
      }

      id = R.id.tvDiscountTime;
      TextView tvDiscountTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountTime == null) {
        break missingId;
      }

      id = R.id.tvPercentPhoneTrans;
      TextView tvPercentPhoneTrans = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentPhoneTrans == null) {
        break missingId;
      }

      id = R.id.tv_price_PhoneTrans;
      TextView tvPricePhoneTrans = ViewBindings.findChildViewById(rootView, id);
      if (tvPricePhoneTrans == null) {
        break missingId;
      }

      id = R.id.tvPricePtLabel;
      TextView tvPricePtLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPricePtLabel == null) {
        break missingId;
      }

      id = R.id.view_origin_price_PhoneTrans;
      LinearLayout viewOriginPricePhoneTrans = ViewBindings.findChildViewById(rootView, id);
      if (viewOriginPricePhoneTrans == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The root is cast again for rootView, so two
      // fields end up holding the same view.
      return new ItemBillingDiscountBinding((RelativeLayout) rootView, cbCheckPhoneTrans,
          llPrice1Discount, llPrice1DiscountTime, rlItemSku, tvDiscountPrice1, tvDiscountTime,
          tvPercentPhoneTrans, tvPricePhoneTrans, tvPricePtLabel, viewOriginPricePhoneTrans);
    }
    // If both tvDiscountTime and tvPricePtLabel are absent, only tvDiscountTime is named, because
    // it is checked first and the break skips every later lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
