/*
 * Wraps the discount billing-item layout, whose root is a RelativeLayout, and keeps its views in
 * final fields so callers need no further lookups. Both inflate overloads create the layout and
 * pass its root to bind. bind finds eight child views by ID in a fixed order and then calls the
 * private constructor. An instance exists only when every view was found, and the first absent ID
 * is reported by name.
 */
package cydalin.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cydalin.billing.R;

public final class NewItemBillingDiscountBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; rlItemContent holds this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cbCheckPhoneTrans;

  @NonNull
  public final ImageView ivWarning;

  @NonNull
  public final LinearLayout llCheckPhoneTrans;

  @NonNull
  public final LinearLayout llPrice;

  /**
   * Not looked up: bind assigns the root view itself here, so this field and getRoot() are one
   * object.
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

  private NewItemBillingDiscountBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cbCheckPhoneTrans, @NonNull ImageView ivWarning,
      @NonNull LinearLayout llCheckPhoneTrans, @NonNull LinearLayout llPrice,
      @NonNull RelativeLayout rlItemContent, @NonNull RelativeLayout rlItemSku,
      @NonNull TextView tvDiscountPrice1, @NonNull TextView tvPercentPhoneTrans,
      @NonNull TextView tvPricePhoneTrans) {
    this.rootView = rootView;
    this.cbCheckPhoneTrans = cbCheckPhoneTrans;
    this.ivWarning = ivWarning;
    this.llCheckPhoneTrans = llCheckPhoneTrans;
    this.llPrice = llPrice;
    this.rlItemContent = rlItemContent;
    this.rlItemSku = rlItemSku;
    this.tvDiscountPrice1 = tvDiscountPrice1;
    this.tvPercentPhoneTrans = tvPercentPhoneTrans;
    this.tvPricePhoneTrans = tvPricePhoneTrans;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewItemBillingDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with false, so the root gets layout params suited to that
   * parent but stays detached; adding it, if requested, comes next. parent must be non-null when
   * attachToParent is true, because addView is then called on it.
   */
  @NonNull
  public static NewItemBillingDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_item_billing_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout because it is cast twice; any other type fails with
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static NewItemBillingDiscountBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    // A break skips the return and jumps to the error code below, with id still holding the ID
    // that failed. Example: if cbCheckPhoneTrans is found but ivWarning is not, id equals
    // R.id.ivWarning, and the message names ivWarning even if later views are also missing.
    missingId: {
      id = R.id.cbCheckPhoneTrans;
      TextView cbCheckPhoneTrans = ViewBindings.findChildViewById(rootView, id);
      if (cbCheckPhoneTrans == null) {
        break missingId;
      }

      id = R.id.ivWarning;
      ImageView ivWarning = ViewBindings.findChildViewById(rootView, id);
      if (ivWarning == null) {
        break missingId;
      }

      id = R.id.llCheckPhoneTrans;
      LinearLayout llCheckPhoneTrans = ViewBindings.findChildViewById(rootView, id);
      if (llCheckPhoneTrans == null) {
        break missingId;
      }

      id = R.id.ll_price;
      LinearLayout llPrice = ViewBindings.findChildViewById(rootView, id);
      if (llPrice == null) {
        break missingId;
      }

      // No lookup runs here, so id keeps R.id.ll_price; that does no harm because the next step
      // reassigns id before any break.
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

      return new NewItemBillingDiscountBinding((RelativeLayout) rootView, cbCheckPhoneTrans,
          ivWarning, llCheckPhoneTrans, llPrice, rlItemContent, rlItemSku, tvDiscountPrice1,
          tvPercentPhoneTrans, tvPricePhoneTrans);
    }
    // Reached only through a break; getResourceName turns the numeric id into a name of the form
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
