/*
 * Binds the views of the billing dialog layout into one holder, so callers reach them as typed
 * final fields instead of repeated lookups. Both inflate overloads end in bind, and callers can
 * also pass an already inflated root to bind directly. bind looks up every required child by ID in
 * a fixed order and throws on the first one that is absent. A returned binding therefore always
 * has every field set.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cydalin.billing.R;

public final class DialogLayoutBillingV3Binding implements ViewBinding {
  /**
   * Root of the layout. It is the same object as bg, because bind uses the root itself for both
   * rather than looking bg up by ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout abGroup;

  @NonNull
  public final ConstraintLayout bg;

  @NonNull
  public final LinearLayout bottomGroup;

  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout endsGroup;

  @NonNull
  public final TextView endsHour;

  @NonNull
  public final TextView endsIn;

  @NonNull
  public final TextView endsMin;

  @NonNull
  public final TextView endsSecond;

  @NonNull
  public final FrameLayout headerGroup;

  @NonNull
  public final ImageView headerImg;

  @NonNull
  public final AppCompatImageView ivAminImg;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final View mask;

  @NonNull
  public final TextView offerTip;

  @NonNull
  public final NestedScrollView scrollGroup;

  @NonNull
  public final RecyclerView skuList;

  @NonNull
  public final TextView subTip;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView title50Off;

  @NonNull
  public final LinearLayout titleGroup;

  @NonNull
  public final TextView yearOff;

  /**
   * Private, so instances come only from bind, which has already confirmed that every view exists.
   * The constructor only stores references and does no checks.
   */
  private DialogLayoutBillingV3Binding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout abGroup, @NonNull ConstraintLayout bg,
      @NonNull LinearLayout bottomGroup, @NonNull TextView btnBuy, @NonNull TextView description,
      @NonNull LinearLayout endsGroup, @NonNull TextView endsHour, @NonNull TextView endsIn,
      @NonNull TextView endsMin, @NonNull TextView endsSecond, @NonNull FrameLayout headerGroup,
      @NonNull ImageView headerImg, @NonNull AppCompatImageView ivAminImg,
      @NonNull ImageView ivBack, @NonNull View mask, @NonNull TextView offerTip,
      @NonNull NestedScrollView scrollGroup, @NonNull RecyclerView skuList,
      @NonNull TextView subTip, @NonNull TextView title, @NonNull TextView title50Off,
      @NonNull LinearLayout titleGroup, @NonNull TextView yearOff) {
    this.rootView = rootView;
    this.abGroup = abGroup;
    this.bg = bg;
    this.bottomGroup = bottomGroup;
    this.btnBuy = btnBuy;
    this.description = description;
    this.endsGroup = endsGroup;
    this.endsHour = endsHour;
    this.endsIn = endsIn;
    this.endsMin = endsMin;
    this.endsSecond = endsSecond;
    this.headerGroup = headerGroup;
    this.headerImg = headerImg;
    this.ivAminImg = ivAminImg;
    this.ivBack = ivBack;
    this.mask = mask;
    this.offerTip = offerTip;
    this.scrollGroup = scrollGroup;
    this.skuList = skuList;
    this.subTip = subTip;
    this.title = title;
    this.title50Off = title50Off;
    this.titleGroup = titleGroup;
    this.yearOff = yearOff;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Meets the ViewBinding contract by returning the root that was passed to bind.
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout params are not resolved against any
   * container and nothing is attached.
   */
  @NonNull
  public static DialogLayoutBillingV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutBillingV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view afterwards, so the returned view
    // is the layout root itself. Inflating with true would return the parent instead, and bind
    // would then cast and search the wrong view.
    View root = inflater.inflate(R.layout.dialog_layout_billing_v3, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutBillingV3Binding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it names exactly the view that was
    // missing.
    int id;
    // A null lookup breaks out of this labelled block, skipping the return and falling through to
    // the error below. If several views are absent, the lookup order decides which one is
    // reported.
    missingId: {
      id = R.id.ab_group;
      // Searches below the root. For example, if ab_group is absent, id stays R.id.ab_group and
      // the exception names that resource.
      FrameLayout abGroup = ViewBindings.findChildViewById(rootView, id);
      if (abGroup == null) {
        break missingId;
      }

      // bg is not looked up. This cast throws ClassCastException if the root is not a
      // ConstraintLayout, before any later view is checked.
      ConstraintLayout bg = (ConstraintLayout) rootView;

      id = R.id.bottom_group;
      LinearLayout bottomGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomGroup == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      TextView btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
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

      id = R.id.ends_in;
      TextView endsIn = ViewBindings.findChildViewById(rootView, id);
      if (endsIn == null) {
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

      id = R.id.iv_amin_img;
      AppCompatImageView ivAminImg = ViewBindings.findChildViewById(rootView, id);
      if (ivAminImg == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.offer_tip;
      TextView offerTip = ViewBindings.findChildViewById(rootView, id);
      if (offerTip == null) {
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

      id = R.id.sub_tip;
      TextView subTip = ViewBindings.findChildViewById(rootView, id);
      if (subTip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_50_off;
      TextView title50Off = ViewBindings.findChildViewById(rootView, id);
      if (title50Off == null) {
        break missingId;
      }

      id = R.id.title_group;
      LinearLayout titleGroup = ViewBindings.findChildViewById(rootView, id);
      if (titleGroup == null) {
        break missingId;
      }

      id = R.id.year_off;
      TextView yearOff = ViewBindings.findChildViewById(rootView, id);
      if (yearOff == null) {
        break missingId;
      }

      // Reached only when all 22 lookups succeeded. The root is cast again here for the private
      // rootView field.
      return new DialogLayoutBillingV3Binding((ConstraintLayout) rootView, abGroup, bg,
          bottomGroup, btnBuy, description, endsGroup, endsHour, endsIn, endsMin, endsSecond,
          headerGroup, headerImg, ivAminImg, ivBack, mask, offerTip, scrollGroup, skuList, subTip,
          title, title50Off, titleGroup, yearOff);
    }
    // getResourceName turns the integer ID into its qualified name of the form package:type/entry,
    // so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
