/*
 * Holds typed references to the views of a list-item layout with a RelativeLayout root. bind
 * resolves ten children by id in field order and reports the first missing one by resource name.
 * It treats the root itself as rlItemContent, while rlItemSku is a separate child that must be
 * found by id. The inflate overloads only create the view tree and defer to bind, so both entry
 * paths share the same checks.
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

public final class ItemBillingNormalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cbCheckPhoneTrans;

  @NonNull
  public final ImageView ivWarning;

  @NonNull
  public final LinearLayout llCheckPhoneTrans;

  @NonNull
  public final LinearLayout llPrice1;

  /**
   * The root view itself, not a child. It is the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlItemContent;

  /**
   * Here, unlike in ItemBillingDiscountBinding, this is a child found under R.id.rlItemSku. The
   * layout must contain a view with that id, and the view must be a RelativeLayout, or the
   * assignment in bind fails its cast.
   */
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

  @NonNull
  public final LinearLayout viewOriginPricePhoneTrans;

  /**
   * Argument order must match the call at the end of bind, argument for argument. Many parameters
   * share a type, so a swapped pair would compile and silently bind the wrong views.
   */
  private ItemBillingNormalBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cbCheckPhoneTrans, @NonNull ImageView ivWarning,
      @NonNull LinearLayout llCheckPhoneTrans, @NonNull LinearLayout llPrice1,
      @NonNull RelativeLayout rlItemContent, @NonNull RelativeLayout rlItemSku,
      @NonNull TextView tvOriginPricePhoneTrans, @NonNull TextView tvPercentPhoneTrans,
      @NonNull TextView tvPricePhoneTrans, @NonNull TextView tvPricePtLabel,
      @NonNull LinearLayout viewOriginPricePhoneTrans) {
    this.rootView = rootView;
    this.cbCheckPhoneTrans = cbCheckPhoneTrans;
    this.ivWarning = ivWarning;
    this.llCheckPhoneTrans = llCheckPhoneTrans;
    this.llPrice1 = llPrice1;
    this.rlItemContent = rlItemContent;
    this.rlItemSku = rlItemSku;
    this.tvOriginPricePhoneTrans = tvOriginPricePhoneTrans;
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
  public static ItemBillingNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws when addView is called. The parent is used only
   * for layout parameters, because inflation always passes false for attachToRoot.
   */
  @NonNull
  public static ItemBillingNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_billing_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBillingNormalBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then named in the exception.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared, and that order decides which id the
      // exception names. With both ivWarning and tvPricePtLabel absent, only ivWarning is
      // reported.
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

      id = R.id.ll_price1;
      LinearLayout llPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (llPrice1 == null) {
        break missingId;
      }

      // This is a cast, not a lookup, so it cannot break out. A root that is not a RelativeLayout
      // throws a ClassCastException here.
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

      id = R.id.view_origin_price_PhoneTrans;
      LinearLayout viewOriginPricePhoneTrans = ViewBindings.findChildViewById(rootView, id);
      if (viewOriginPricePhoneTrans == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views. The root is passed as rootView
      // and again as rlItemContent.
      return new ItemBillingNormalBinding((RelativeLayout) rootView, cbCheckPhoneTrans, ivWarning,
          llCheckPhoneTrans, llPrice1, rlItemContent, rlItemSku, tvOriginPricePhoneTrans,
          tvPercentPhoneTrans, tvPricePhoneTrans, tvPricePtLabel, viewOriginPricePhoneTrans);
    }
    // Only the first missing view is ever reported; after fixing it, a second missing id surfaces
    // on the next bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
