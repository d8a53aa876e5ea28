/*
 * Gives typed, final access to the views of the dialog_layout_billing_black5 layout, so callers
 * need not look them up again. inflate builds the view tree and hands its root to bind, which
 * finds each required child by id and casts it to its field type. bind then passes all the views
 * to the private constructor. Every field is set once, so an instance belongs to exactly one
 * inflated tree. A layout that lacks any of the looked-up ids can never be bound.
 */
package cydalin.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cydalin.billing.R;

public final class DialogLayoutBillingBlack5Binding implements ViewBinding {
  /**
   * This is the same object as bg; it is kept separately only so that getRoot can return it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the root view itself rather than a child, so bind takes it by casting and never looks
   * it up by id.
   */
  @NonNull
  public final ConstraintLayout bg;

  @NonNull
  public final LinearLayout bottomGroup;

  @NonNull
  public final Button btnBuy;

  @NonNull
  public final View contentBackground;

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final LinearLayout endsGroup;

  @NonNull
  public final TextView endsHour;

  @NonNull
  public final TextView endsMin;

  @NonNull
  public final TextView endsSecond;

  @NonNull
  public final FrameLayout headerGroup;

  @NonNull
  public final ImageView headerImg;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final View mask;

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
  public final FrameLayout titleGroup;

  /**
   * The constructor is private, so instances come only from bind, which passes a non-null view for
   * every argument.
   */
  private DialogLayoutBillingBlack5Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bg, @NonNull LinearLayout bottomGroup, @NonNull Button btnBuy,
      @NonNull View contentBackground, @NonNull ConstraintLayout contentRoot,
      @NonNull LinearLayout endsGroup, @NonNull TextView endsHour, @NonNull TextView endsMin,
      @NonNull TextView endsSecond, @NonNull FrameLayout headerGroup, @NonNull ImageView headerImg,
      @NonNull ImageView ivBack, @NonNull View mask, @NonNull NestedScrollView scrollGroup,
      @NonNull RecyclerView skuList, @NonNull TextView subTip, @NonNull TextView title,
      @NonNull TextView title50Off, @NonNull FrameLayout titleGroup) {
    this.rootView = rootView;
    this.bg = bg;
    this.bottomGroup = bottomGroup;
    this.btnBuy = btnBuy;
    this.contentBackground = contentBackground;
    this.contentRoot = contentRoot;
    this.endsGroup = endsGroup;
    this.endsHour = endsHour;
    this.endsMin = endsMin;
    this.endsSecond = endsSecond;
    this.headerGroup = headerGroup;
    this.headerImg = headerImg;
    this.ivBack = ivBack;
    this.mask = mask;
    this.scrollGroup = scrollGroup;
    this.skuList = skuList;
    this.subTip = subTip;
    this.title = title;
    this.title50Off = title50Off;
    this.titleGroup = titleGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutBillingBlack5Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutBillingBlack5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply layout params while the
    // root itself is still returned. Attaching then happens by hand below. A true attachToParent
    // needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_layout_billing_black5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The tree is bound whether or not it was attached, so a layout that lacks a required id
    // throws even after it has been added to the parent.
    return bind(root);
  }

  @NonNull
  public static DialogLayoutBillingBlack5Binding bind(@NonNull View rootView) {
    // Looks up every required child view; a missing one ends in a NullPointerException naming its ID.
    int id;
    missingId: {
      // rootView must be a ConstraintLayout, or this cast throws ClassCastException before any
      // child lookup.
      ConstraintLayout bg = (ConstraintLayout) rootView;
      // id always holds the id being looked up, so after a break it names the first missing view
      // in this fixed order.
      id = R.id.bottom_group;
      LinearLayout bottomGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomGroup == null) {
        break missingId;
      }

      // The found view is cast to the declared type, so a view with this id but of another class
      // throws ClassCastException instead of breaking out.
      id = R.id.btn_buy;
      Button btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.content_background;
      View contentBackground = ViewBindings.findChildViewById(rootView, id);
      if (contentBackground == null) {
        break missingId;
      }

      id = R.id.content_root;
      ConstraintLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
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
      FrameLayout titleGroup = ViewBindings.findChildViewById(rootView, id);
      if (titleGroup == null) {
        break missingId;
      }

      // This is reached only when every lookup succeeded, and rootView goes in twice, as the root
      // and as bg.
      return new DialogLayoutBillingBlack5Binding((ConstraintLayout) rootView, bg, bottomGroup,
          btnBuy, contentBackground, contentRoot, endsGroup, endsHour, endsMin, endsSecond,
          headerGroup, headerImg, ivBack, mask, scrollGroup, skuList, subTip, title, title50Off,
          titleGroup);
    }
    // This is reachable only through a break, so id is the missing view's id, and getResourceName
    // turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
