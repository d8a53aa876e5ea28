/*
 * Wraps the quarter discount billing-item layout, a RelativeLayout root with five required
 * descendants. inflate produces the root and passes it to bind, which searches for each descendant
 * by ID in order and builds the instance through the private constructor. If any descendant is
 * missing, a NullPointerException names the first one not found.
 */
package cydalin.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cydalin.billing.R;

public final class QuarterItemBillingDiscountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the root view itself, the same object getRoot() returns.
   */
  @NonNull
  public final RelativeLayout rlItemContent;

  @NonNull
  public final RelativeLayout rlItemSku;

  @NonNull
  public final TextView tvDiscountPrice1;

  @NonNull
  public final TextView tvPercentPhoneTrans;

  @NonNull
  public final TextView tvPricePhoneTrans;

  @NonNull
  public final TextView tvPricePtLabel;

  private QuarterItemBillingDiscountBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlItemContent, @NonNull RelativeLayout rlItemSku,
      @NonNull TextView tvDiscountPrice1, @NonNull TextView tvPercentPhoneTrans,
      @NonNull TextView tvPricePhoneTrans, @NonNull TextView tvPricePtLabel) {
    this.rootView = rootView;
    this.rlItemContent = rlItemContent;
    this.rlItemSku = rlItemSku;
    this.tvDiscountPrice1 = tvDiscountPrice1;
    this.tvPercentPhoneTrans = tvPercentPhoneTrans;
    this.tvPricePhoneTrans = tvPricePhoneTrans;
    this.tvPricePtLabel = tvPricePtLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuarterItemBillingDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuarterItemBillingDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quarter_item_billing_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuarterItemBillingDiscountBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    // Every break here comes after an assignment to id, which satisfies Java's definite-assignment
    // rule for the read of id below the block.
    missingId: {
      // Done first and with no lookup: the root is reused, and a root of any other type throws
      // ClassCastException.
      RelativeLayout rlItemContent = (RelativeLayout) rootView;

      id = R.id.rlItemSku;
      RelativeLayout rlItemSku = ViewBindings.findChildViewById(rootView, id);
      if (rlItemSku == null) {
        break missingId;
      }

      id = R.id.tv_discount_price1;
      TextView tvDiscountPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountPrice1 == null) {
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

      // Checked last, so its ID can only be reported when the four views before it were all found.
      id = R.id.tvPricePtLabel;
      TextView tvPricePtLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPricePtLabel == null) {
        break missingId;
      }

      return new QuarterItemBillingDiscountBinding((RelativeLayout) rootView, rlItemContent,
          rlItemSku, tvDiscountPrice1, tvPercentPhoneTrans, tvPricePhoneTrans, tvPricePtLabel);
    }
    // Reached only after a break; the readable name of the failed id goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
