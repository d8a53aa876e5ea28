/*
 * Wraps the regular, non-discount billing-item layout, rooted in a RelativeLayout, and keeps its
 * views in final fields for direct access. inflate creates the layout and hands its root to bind.
 * bind fetches eight children by ID, one after another, and builds the instance only if all of
 * them exist. Otherwise it throws a NullPointerException that names the first missing ID in lookup
 * order.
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

public final class NewItemBillingNormalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cbCheckPhoneTrans;

  @NonNull
  public final ImageView ivWarning;

  @NonNull
  public final LinearLayout llCheckPhoneTrans;

  /**
   * Filled from R.id.ll_price; the field name and the resource ID are spelled differently.
   */
  @NonNull
  public final LinearLayout llPrice;

  /**
   * Set to the root view itself rather than to a child, so it is the same object getRoot()
   * returns.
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

  /**
   * Reached only from bind once every lookup has returned a view, so all arguments are non-null.
   */
  private NewItemBillingNormalBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cbCheckPhoneTrans, @NonNull ImageView ivWarning,
      @NonNull LinearLayout llCheckPhoneTrans, @NonNull LinearLayout llPrice,
      @NonNull RelativeLayout rlItemContent, @NonNull RelativeLayout rlItemSku,
      @NonNull TextView tvOriginPricePhoneTrans, @NonNull TextView tvPercentPhoneTrans,
      @NonNull TextView tvPricePhoneTrans) {
    this.rootView = rootView;
    this.cbCheckPhoneTrans = cbCheckPhoneTrans;
    this.ivWarning = ivWarning;
    this.llCheckPhoneTrans = llCheckPhoneTrans;
    this.llPrice = llPrice;
    this.rlItemContent = rlItemContent;
    this.rlItemSku = rlItemSku;
    this.tvOriginPricePhoneTrans = tvOriginPricePhoneTrans;
    this.tvPercentPhoneTrans = tvPercentPhoneTrans;
    this.tvPricePhoneTrans = tvPricePhoneTrans;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewItemBillingNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the root's layout params against,
    // so the caller must attach the root to a parent that supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewItemBillingNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the code below instead of the inflater, so a null parent with
    // attachToParent false simply yields a detached root.
    View root = inflater.inflate(R.layout.new_item_billing_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewItemBillingNormalBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block; only a full pass reaches the return. Because id
    // is set just before each search, at the break it identifies the view that failed. Example:
    // with tv_origin_price_PhoneTrans absent, id is R.id.tv_origin_price_PhoneTrans, and the two
    // views after it are never searched.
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

      // The root is cast and reused without changing id; a non-RelativeLayout root throws
      // ClassCastException here.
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

      return new NewItemBillingNormalBinding((RelativeLayout) rootView, cbCheckPhoneTrans, ivWarning,
          llCheckPhoneTrans, llPrice, rlItemContent, rlItemSku, tvOriginPricePhoneTrans,
          tvPercentPhoneTrans, tvPricePhoneTrans);
    }
    // Reached only after a break; the resource name makes the exception message readable instead
    // of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
