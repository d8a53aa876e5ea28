/*
 * Wraps the regular quarter billing-item layout, whose root is a RelativeLayout, and keeps its
 * views in final fields. inflate creates the layout and passes the root to bind. bind looks up
 * seven descendants by ID in a fixed order, reuses the root as rlItemContent, and calls the
 * private constructor once all are present. The first missing ID stops the lookups and is reported
 * in a NullPointerException.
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

public final class QuarterItemBillingNormalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivFire;

  @NonNull
  public final LinearLayout llPercentPhoneTrans;

  /**
   * Not a child: bind stores the root here, so it is the same object as getRoot().
   */
  @NonNull
  public final RelativeLayout rlItemContent;

  @NonNull
  public final RelativeLayout rlItemSku;

  @NonNull
  public final TextView tvOriginPricePhoneTrans;

  @NonNull
  public final TextView tvPercentPhoneTrans;

  @NonNull
  public final TextView tvPricePhoneTrans;

  @NonNull
  public final TextView tvPricePtLabel;

  /**
   * Only bind calls this, after each lookup has succeeded, so every argument is non-null.
   */
  private QuarterItemBillingNormalBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivFire, @NonNull LinearLayout llPercentPhoneTrans,
      @NonNull RelativeLayout rlItemContent, @NonNull RelativeLayout rlItemSku,
      @NonNull TextView tvOriginPricePhoneTrans, @NonNull TextView tvPercentPhoneTrans,
      @NonNull TextView tvPricePhoneTrans, @NonNull TextView tvPricePtLabel) {
    this.rootView = rootView;
    this.ivFire = ivFire;
    this.llPercentPhoneTrans = llPercentPhoneTrans;
    this.rlItemContent = rlItemContent;
    this.rlItemSku = rlItemSku;
    this.tvOriginPricePhoneTrans = tvOriginPricePhoneTrans;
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
  public static QuarterItemBillingNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only to build layout params for the root during inflation. Attaching
   * happens separately when attachToParent is true, and parent must then be non-null.
   */
  @NonNull
  public static QuarterItemBillingNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quarter_item_billing_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout because it is cast for both rlItemContent and the root
   * field; other types end in ClassCastException.
   */
  @NonNull
  public static QuarterItemBillingNormalBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    // id is set before each search so that, after a break, it still names the view that failed.
    // Example: if ivFire is absent, the first break fires, id is R.id.ivFire, and none of the
    // other six lookups run.
    missingId: {
      id = R.id.ivFire;
      ImageView ivFire = ViewBindings.findChildViewById(rootView, id);
      if (ivFire == null) {
        break missingId;
      }

      id = R.id.llPercentPhoneTrans;
      LinearLayout llPercentPhoneTrans = ViewBindings.findChildViewById(rootView, id);
      if (llPercentPhoneTrans == null) {
        break missingId;
      }

      // No lookup here, so id keeps R.id.llPercentPhoneTrans until the next step reassigns it.
      RelativeLayout rlItemContent = (RelativeLayout) rootView;

      id = R.id.rlItemSku;
      RelativeLayout rlItemSku = ViewBindings.findChildViewById(rootView, id);
      if (rlItemSku == null) {
        break missingId;
      }

      id = R.id.tv_origin_price_PhoneTrans;
      TextView tvOriginPricePhoneTrans = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginPricePhoneTrans == null) {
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

      return new QuarterItemBillingNormalBinding((RelativeLayout) rootView, ivFire,
          llPercentPhoneTrans, rlItemContent, rlItemSku, tvOriginPricePhoneTrans,
          tvPercentPhoneTrans, tvPricePhoneTrans, tvPricePtLabel);
    }
    // Reached only through a break; getResourceName converts the failed numeric id into a readable
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
