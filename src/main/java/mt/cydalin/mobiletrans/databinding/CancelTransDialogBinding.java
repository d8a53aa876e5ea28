/*
 * Binds the cancel_trans_dialog layout, whose root is a ScrollView, to a button, an edit box, a
 * rating bar, four check boxes, two ImageViews, a TextView and two inner LinearLayouts. inflate
 * builds the views and passes the root to bind. bind resolves twelve ids in a fixed order and
 * throws on the first one absent. relUpdate is taken from the root itself rather than by lookup.
 */
package mt.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mt.cydalin.mobiletrans.R;

public final class CancelTransDialogBinding implements ViewBinding {
  /**
   * The root is a ScrollView, so getRoot returns that type instead of a plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final RatingBar fiveRateBar;

  @NonNull
  public final ImageView ivLabel;

  @NonNull
  public final LinearLayout llReason;

  /**
   * This is the same object as rootView, so both names reach the one ScrollView.
   */
  @NonNull
  public final ScrollView relUpdate;

  /**
   * The four check boxes are looked up in the order four, one, three, two, and a missing one is
   * reported in that order too.
   */
  @NonNull
  public final CheckBox tvCheckFour;

  @NonNull
  public final CheckBox tvCheckOne;

  @NonNull
  public final CheckBox tvCheckThree;

  @NonNull
  public final CheckBox tvCheckTwo;

  @NonNull
  public final ImageView tvClose;

  @NonNull
  public final TextView tvTitle;

  private CancelTransDialogBinding(@NonNull ScrollView rootView, @NonNull Button btnOk,
      @NonNull LinearLayout contentView, @NonNull EditText etContent,
      @NonNull RatingBar fiveRateBar, @NonNull ImageView ivLabel, @NonNull LinearLayout llReason,
      @NonNull ScrollView relUpdate, @NonNull CheckBox tvCheckFour, @NonNull CheckBox tvCheckOne,
      @NonNull CheckBox tvCheckThree, @NonNull CheckBox tvCheckTwo, @NonNull ImageView tvClose,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.contentView = contentView;
    this.etContent = etContent;
    this.fiveRateBar = fiveRateBar;
    this.ivLabel = ivLabel;
    this.llReason = llReason;
    this.relUpdate = relUpdate;
    this.tvCheckFour = tvCheckFour;
    this.tvCheckOne = tvCheckOne;
    this.tvCheckThree = tvCheckThree;
    this.tvCheckTwo = tvCheckTwo;
    this.tvClose = tvClose;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CancelTransDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the ScrollView's layout_ attributes are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CancelTransDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root, and the manual addView runs only on request. Passing
    // true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.cancel_trans_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CancelTransDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // If btn_ok and content_view exist but et_content does not, id is left at R.id.et_content and
    // the exception names it. The remaining views are never searched.
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.content_view;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.five_rate_bar;
      RatingBar fiveRateBar = ViewBindings.findChildViewById(rootView, id);
      if (fiveRateBar == null) {
        break missingId;
      }

      id = R.id.iv_label;
      ImageView ivLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivLabel == null) {
        break missingId;
      }

      id = R.id.ll_reason;
      LinearLayout llReason = ViewBindings.findChildViewById(rootView, id);
      if (llReason == null) {
        break missingId;
      }

      // This view comes from the root by a cast, not by a lookup. id still holds R.id.ll_reason
      // here, and the next step sets a new id before any break.
      ScrollView relUpdate = (ScrollView) rootView;

      id = R.id.tv_check_four;
      CheckBox tvCheckFour = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckFour == null) {
        break missingId;
      }

      id = R.id.tv_check_one;
      CheckBox tvCheckOne = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckOne == null) {
        break missingId;
      }

      id = R.id.tv_check_three;
      CheckBox tvCheckThree = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckThree == null) {
        break missingId;
      }

      id = R.id.tv_check_two;
      CheckBox tvCheckTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckTwo == null) {
        break missingId;
      }

      id = R.id.tv_close;
      ImageView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The first argument and relUpdate are the same rootView. The cast throws ClassCastException
      // if the top element of the layout is not a ScrollView.
      return new CancelTransDialogBinding((ScrollView) rootView, btnOk, contentView, etContent,
          fiveRateBar, ivLabel, llReason, relUpdate, tvCheckFour, tvCheckOne, tvCheckThree,
          tvCheckTwo, tvClose, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
