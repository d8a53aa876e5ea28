/*
 * Gives typed, final access to the views of the dialog_layout_billing_christmas layout. Its ids
 * match those bound for the black5 dialog, but the buy button and both titles are typed as
 * GradientTextButton and GradientTextView. inflate builds the tree and passes its root to bind,
 * which looks up and casts each child, then hands them all to the private constructor. All fields
 * are set once per inflated tree. The build fails at bind time, not later, when any id is missing.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cydalin.billing.R;
import cydalin.common.widget.GradientTextButton;
import cydalin.common.widget.GradientTextView;

public final class DialogLayoutBillingChristmasBinding implements ViewBinding {
  /**
   * This is the same instance as bg and backs getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the root cast to ConstraintLayout and is never found by id.
   */
  @NonNull
  public final ConstraintLayout bg;

  @NonNull
  public final LinearLayout bottomGroup;

  /**
   * The button is bound as GradientTextButton, so the layout must declare btn_buy with that class
   * or a subclass of it.
   */
  @NonNull
  public final GradientTextButton btnBuy;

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

  /**
   * Both titles are bound as GradientTextView, so a plain TextView under title or title_50_off
   * would fail the cast in bind.
   */
  @NonNull
  public final GradientTextView title;

  @NonNull
  public final GradientTextView title50Off;

  @NonNull
  public final FrameLayout titleGroup;

  /**
   * The constructor is reachable only from bind, which supplies every view non-null.
   */
  private DialogLayoutBillingChristmasBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bg, @NonNull LinearLayout bottomGroup,
      @NonNull GradientTextButton btnBuy, @NonNull View contentBackground,
      @NonNull ConstraintLayout contentRoot, @NonNull LinearLayout endsGroup,
      @NonNull TextView endsHour, @NonNull TextView endsMin, @NonNull TextView endsSecond,
      @NonNull FrameLayout headerGroup, @NonNull ImageView headerImg, @NonNull ImageView ivBack,
      @NonNull View mask, @NonNull NestedScrollView scrollGroup, @NonNull RecyclerView skuList,
      @NonNull TextView subTip, @NonNull GradientTextView title,
      @NonNull GradientTextView title50Off, @NonNull FrameLayout titleGroup) {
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
  public static DialogLayoutBillingChristmasBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the caller must add the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutBillingChristmasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for the root, and attaching is done
    // separately below. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_layout_billing_christmas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attaching, so a failed bind can leave the root already inside the
    // parent.
    return bind(root);
  }

  @NonNull
  public static DialogLayoutBillingChristmasBinding bind(@NonNull View rootView) {
    // Looks up every required child view; a missing one ends in a NullPointerException naming its ID.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout throws ClassCastException here, before any id is
      // checked.
      ConstraintLayout bg = (ConstraintLayout) rootView;
      // Each step first writes its id here, so the exception after a break reports the first
      // absent view in lookup order.
      id = R.id.bottom_group;
      LinearLayout bottomGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomGroup == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      // The lookup is cast to GradientTextButton on assignment, so a view of another type with
      // this id throws ClassCastException rather than breaking out.
      GradientTextButton btnBuy = ViewBindings.findChildViewById(rootView, id);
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
      // The same cast rule applies here: title must be a GradientTextView or a subclass.
      GradientTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_50_off;
      GradientTextView title50Off = ViewBindings.findChildViewById(rootView, id);
      if (title50Off == null) {
        break missingId;
      }

      id = R.id.title_group;
      FrameLayout titleGroup = ViewBindings.findChildViewById(rootView, id);
      if (titleGroup == null) {
        break missingId;
      }

      // This runs only if no lookup broke out, and rootView is passed both as the root and as bg.
      return new DialogLayoutBillingChristmasBinding((ConstraintLayout) rootView, bg, bottomGroup,
          btnBuy, contentBackground, contentRoot, endsGroup, endsHour, endsMin, endsSecond,
          headerGroup, headerImg, ivBack, mask, scrollGroup, skuList, subTip, title, title50Off,
          titleGroup);
    }
    // Only a break leads here, so id names the absent view, which getResourceName turns into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
