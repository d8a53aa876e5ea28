/*
 * Holds typed references to a panel with a LinearLayout root. The panel has six numbered groups,
 * each with a LinearLayout, an ImageView and a TextView, plus tip text views for numbers three to
 * six only, a warning icon and a title. bind looks up all twenty-four children by id in
 * declaration order and throws as soon as one is missing, naming its resource. Otherwise it builds
 * the object through the private constructor. The inflate overloads create the view and route it
 * through bind, so a layout that drops or renames an id fails at bind time, not when a field is
 * first used.
 */
package cydalin.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cydalin.billing.R;

public final class LayoutPremiumDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The numbered iv, ll and tv fields share an index; for example, ivPremium2, llPremium2 and
   * tvPremium2 all come from ids ending in 2. bind does not check how these views nest inside each
   * other.
   */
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

  /**
   * Found under R.id.iv_warning, not R.id.ivWarning as in ItemBillingNormalBinding. The camel-case
   * field name comes from the snake-case id.
   */
  @NonNull
  public final ImageView ivWarning;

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
   * Tip views exist only for indexes 3 to 6, with no tvPremiumTip1 or tvPremiumTip2. Code that
   * reaches tips by number must start at 3.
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
   * Looked up last in bind, so its id is named in the exception only when every other view was
   * found.
   */
  @NonNull
  public final TextView tvPremiumTitle;

  /**
   * Takes the root plus twenty-four children in field order. Most parameters share a type with
   * their neighbours, so the call at the end of bind must keep exactly this order; a swap still
   * compiles but binds the wrong views.
   */
  private LayoutPremiumDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPremium1, @NonNull ImageView ivPremium2, @NonNull ImageView ivPremium3,
      @NonNull ImageView ivPremium4, @NonNull ImageView ivPremium5, @NonNull ImageView ivPremium6,
      @NonNull ImageView ivWarning, @NonNull LinearLayout llPremium1,
      @NonNull LinearLayout llPremium2, @NonNull LinearLayout llPremium3,
      @NonNull LinearLayout llPremium4, @NonNull LinearLayout llPremium5,
      @NonNull LinearLayout llPremium6, @NonNull TextView tvPremium1, @NonNull TextView tvPremium2,
      @NonNull TextView tvPremium3, @NonNull TextView tvPremium4, @NonNull TextView tvPremium5,
      @NonNull TextView tvPremium6, @NonNull TextView tvPremiumTip3,
      @NonNull TextView tvPremiumTip4, @NonNull TextView tvPremiumTip5,
      @NonNull TextView tvPremiumTip6, @NonNull TextView tvPremiumTitle) {
    this.rootView = rootView;
    this.ivPremium1 = ivPremium1;
    this.ivPremium2 = ivPremium2;
    this.ivPremium3 = ivPremium3;
    this.ivPremium4 = ivPremium4;
    this.ivPremium5 = ivPremium5;
    this.ivPremium6 = ivPremium6;
    this.ivWarning = ivWarning;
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the returned root has no parent and the caller must add it
   * to a view hierarchy.
   */
  @NonNull
  public static LayoutPremiumDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is only consulted for layout parameters during inflation. Attaching happens through
   * addView afterwards, which requires parent to be non-null when attachToParent is true.
   */
  @NonNull
  public static LayoutPremiumDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_premium_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup writes its id before searching. Any break therefore leaves id equal to the view
   * that was not found, and the code after the labelled block reads it from there.
   */
  @NonNull
  public static LayoutPremiumDescriptionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then named in the exception.
    int id;
    missingId: {
      // The six ImageView lookups come first, so a layout missing both ivPremium3 and
      // tvPremiumTitle reports only ivPremium3.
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

      // This lookup must use R.id.iv_warning. Using R.id.ivWarning here would find nothing in this
      // layout and break out with that id instead.
      id = R.id.iv_warning;
      ImageView ivWarning = ViewBindings.findChildViewById(rootView, id);
      if (ivWarning == null) {
        break missingId;
      }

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

      // The tip lookups start at index 3, matching the four tip fields; there are no lookups for
      // index 1 or 2.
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

      // The final cast requires the root to be a LinearLayout; any other root type throws a
      // ClassCastException after all lookups have already succeeded.
      return new LayoutPremiumDescriptionBinding((LinearLayout) rootView, ivPremium1, ivPremium2,
          ivPremium3, ivPremium4, ivPremium5, ivPremium6, ivWarning, llPremium1, llPremium2,
          llPremium3, llPremium4, llPremium5, llPremium6, tvPremium1, tvPremium2, tvPremium3,
          tvPremium4, tvPremium5, tvPremium6, tvPremiumTip3, tvPremiumTip4, tvPremiumTip5,
          tvPremiumTip6, tvPremiumTitle);
    }
    // For example, if tvPremiumTip5 is absent and every earlier lookup succeeded, the message ends
    // with the resource name of the form package:id/tvPremiumTip5.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
