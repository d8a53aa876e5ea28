/*
 * Binds the alert_mt_bill_page_premium_word layout, whose root is a ScrollView, to twenty-three
 * typed child fields: six image views, six linear layouts, six text views, four tip text views and
 * a title. inflate creates the tree and passes the root to bind. bind looks the children up one at
 * a time in a fixed order and stops at the first absence, throwing a NullPointerException that
 * names that ID. Only a full set of views reaches the private constructor, so every public field
 * in a returned binding is non-null, and each refers to a view inside the root that getRoot
 * returns.
 */
package cydalin.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cydalin.billing.R;

public final class AlertMtBillPagePremiumWordBinding implements ViewBinding {
  /**
   * Typed as ScrollView, not LinearLayout, because bind casts the root to ScrollView; getRoot
   * returns this type, so callers need no cast of their own.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView ivPremium1;

  @NonNull
  public final ImageView ivPremium2;

  @NonNull
  public final ImageView ivPremium3;

  @NonNull
  public final ImageView ivPremium4;

  @NonNull
  public final ImageView ivPremium5;

  @NonNull
  public final ImageView ivPremium6;

  @NonNull
  public final LinearLayout llPremium1;

  @NonNull
  public final LinearLayout llPremium2;

  @NonNull
  public final LinearLayout llPremium3;

  @NonNull
  public final LinearLayout llPremium4;

  @NonNull
  public final LinearLayout llPremium5;

  @NonNull
  public final LinearLayout llPremium6;

  @NonNull
  public final TextView tvPremium1;

  @NonNull
  public final TextView tvPremium2;

  @NonNull
  public final TextView tvPremium3;

  @NonNull
  public final TextView tvPremium4;

  @NonNull
  public final TextView tvPremium5;

  @NonNull
  public final TextView tvPremium6;

  /**
   * Tip views exist only for the numbers 3 to 6; no field or lookup covers tip 1 or tip 2.
   */
  @NonNull
  public final TextView tvPremiumTip3;

  @NonNull
  public final TextView tvPremiumTip4;

  @NonNull
  public final TextView tvPremiumTip5;

  @NonNull
  public final TextView tvPremiumTip6;

  /**
   * Last in lookup order, so its absence is reported only when all twenty-two earlier lookups
   * succeed.
   */
  @NonNull
  public final TextView tvPremiumTitle;

  /**
   * Private and called only from bind once all twenty-three lookups have succeeded. The argument
   * order matches the field order, so adding a view means extending the fields, this signature and
   * the call in bind together.
   */
  private AlertMtBillPagePremiumWordBinding(@NonNull ScrollView rootView,
      @NonNull ImageView ivPremium1, @NonNull ImageView ivPremium2, @NonNull ImageView ivPremium3,
      @NonNull ImageView ivPremium4, @NonNull ImageView ivPremium5, @NonNull ImageView ivPremium6,
      @NonNull LinearLayout llPremium1, @NonNull LinearLayout llPremium2,
      @NonNull LinearLayout llPremium3, @NonNull LinearLayout llPremium4,
      @NonNull LinearLayout llPremium5, @NonNull LinearLayout llPremium6,
      @NonNull TextView tvPremium1, @NonNull TextView tvPremium2, @NonNull TextView tvPremium3,
      @NonNull TextView tvPremium4, @NonNull TextView tvPremium5, @NonNull TextView tvPremium6,
      @NonNull TextView tvPremiumTip3, @NonNull TextView tvPremiumTip4,
      @NonNull TextView tvPremiumTip5, @NonNull TextView tvPremiumTip6,
      @NonNull TextView tvPremiumTitle) {
    this.rootView = rootView;
    this.ivPremium1 = ivPremium1;
    this.ivPremium2 = ivPremium2;
    this.ivPremium3 = ivPremium3;
    this.ivPremium4 = ivPremium4;
    this.ivPremium5 = ivPremium5;
    this.ivPremium6 = ivPremium6;
    this.llPremium1 = llPremium1;
    this.llPremium2 = llPremium2;
    this.llPremium3 = llPremium3;
    this.llPremium4 = llPremium4;
    this.llPremium5 = llPremium5;
    this.llPremium6 = llPremium6;
    this.tvPremium1 = tvPremium1;
    this.tvPremium2 = tvPremium2;
    this.tvPremium3 = tvPremium3;
    this.tvPremium4 = tvPremium4;
    this.tvPremium5 = tvPremium5;
    this.tvPremium6 = tvPremium6;
    this.tvPremiumTip3 = tvPremiumTip3;
    this.tvPremiumTip4 = tvPremiumTip4;
    this.tvPremiumTip5 = tvPremiumTip5;
    this.tvPremiumTip6 = tvPremiumTip6;
    this.tvPremiumTitle = tvPremiumTitle;
  }

  /**
   * Returns the ScrollView that bind received, not a child container inside it.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertMtBillPagePremiumWordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertMtBillPagePremiumWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a non-null parent only supplies layout parameters, and
    // attaching relies on the addView below, which throws if parent is null.
    View root = inflater.inflate(R.layout.alert_mt_bill_page_premium_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertMtBillPagePremiumWordBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource ID.
    int id;
    // The order of the lookups decides which ID is reported when several are absent: image views
    // first, then the linear layouts, the text views, the tips and finally the title.
    missingId: {
      // Each lookup reuses the single id variable, so at the break it holds the ID of the lookup
      // that failed.
      id = R.id.ivPremium1;
      ImageView ivPremium1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPremium1 == null) {
        break missingId;
      }

      id = R.id.ivPremium2;
      ImageView ivPremium2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPremium2 == null) {
        break missingId;
      }

      id = R.id.ivPremium3;
      ImageView ivPremium3 = ViewBindings.findChildViewById(rootView, id);
      if (ivPremium3 == null) {
        break missingId;
      }

      id = R.id.ivPremium4;
      ImageView ivPremium4 = ViewBindings.findChildViewById(rootView, id);
      if (ivPremium4 == null) {
        break missingId;
      }

      id = R.id.ivPremium5;
      ImageView ivPremium5 = ViewBindings.findChildViewById(rootView, id);
      if (ivPremium5 == null) {
        break missingId;
      }

      id = R.id.ivPremium6;
      ImageView ivPremium6 = ViewBindings.findChildViewById(rootView, id);
      if (ivPremium6 == null) {
        break missingId;
      }

      // The generic lookup casts each result to the declared type, so a view of another class
      // under one of these IDs throws ClassCastException rather than the missing-view error.
      id = R.id.llPremium1;
      LinearLayout llPremium1 = ViewBindings.findChildViewById(rootView, id);
      if (llPremium1 == null) {
        break missingId;
      }

      id = R.id.llPremium2;
      LinearLayout llPremium2 = ViewBindings.findChildViewById(rootView, id);
      if (llPremium2 == null) {
        break missingId;
      }

      id = R.id.llPremium3;
      LinearLayout llPremium3 = ViewBindings.findChildViewById(rootView, id);
      if (llPremium3 == null) {
        break missingId;
      }

      id = R.id.llPremium4;
      LinearLayout llPremium4 = ViewBindings.findChildViewById(rootView, id);
      if (llPremium4 == null) {
        break missingId;
      }

      id = R.id.llPremium5;
      LinearLayout llPremium5 = ViewBindings.findChildViewById(rootView, id);
      if (llPremium5 == null) {
        break missingId;
      }

      id = R.id.llPremium6;
      LinearLayout llPremium6 = ViewBindings.findChildViewById(rootView, id);
      if (llPremium6 == null) {
        break missingId;
      }

      // The plain text rows are bound before any tip view, so a layout missing both tvPremium2 and
      // tvPremiumTip3 reports tvPremium2.
      id = R.id.tvPremium1;
      TextView tvPremium1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPremium1 == null) {
        break missingId;
      }

      id = R.id.tvPremium2;
      TextView tvPremium2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPremium2 == null) {
        break missingId;
      }

      id = R.id.tvPremium3;
      TextView tvPremium3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPremium3 == null) {
        break missingId;
      }

      id = R.id.tvPremium4;
      TextView tvPremium4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPremium4 == null) {
        break missingId;
      }

      id = R.id.tvPremium5;
      TextView tvPremium5 = ViewBindings.findChildViewById(rootView, id);
      if (tvPremium5 == null) {
        break missingId;
      }

      id = R.id.tvPremium6;
      TextView tvPremium6 = ViewBindings.findChildViewById(rootView, id);
      if (tvPremium6 == null) {
        break missingId;
      }

      // Tips start at 3; adding a tip for rows 1 or 2 means adding a field, a constructor argument
      // and a lookup here.
      id = R.id.tvPremiumTip3;
      TextView tvPremiumTip3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumTip3 == null) {
        break missingId;
      }

      id = R.id.tvPremiumTip4;
      TextView tvPremiumTip4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumTip4 == null) {
        break missingId;
      }

      id = R.id.tvPremiumTip5;
      TextView tvPremiumTip5 = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumTip5 == null) {
        break missingId;
      }

      id = R.id.tvPremiumTip6;
      TextView tvPremiumTip6 = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumTip6 == null) {
        break missingId;
      }

      id = R.id.tvPremiumTitle;
      TextView tvPremiumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumTitle == null) {
        break missingId;
      }

      // Casts the root to ScrollView only after every child has been found, so a wrong root type
      // surfaces as a ClassCastException only when no child is missing.
      return new AlertMtBillPagePremiumWordBinding((ScrollView) rootView, ivPremium1, ivPremium2,
          ivPremium3, ivPremium4, ivPremium5, ivPremium6, llPremium1, llPremium2, llPremium3,
          llPremium4, llPremium5, llPremium6, tvPremium1, tvPremium2, tvPremium3, tvPremium4,
          tvPremium5, tvPremium6, tvPremiumTip3, tvPremiumTip4, tvPremiumTip5, tvPremiumTip6,
          tvPremiumTitle);
    }
    // For example, if the first five image views are found and ivPremium6 is not, the break leaves
    // id as R.id.ivPremium6, and the message ends with its full name, of the form
    // package:id/ivPremium6.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
