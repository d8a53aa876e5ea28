/*
 * Binds one item_choose_data_type layout, a root LinearLayout with three ImageViews, a plain View
 * named line and a name TextView. bind checks the five children in declaration order, returns a
 * binding only when all five exist, and otherwise reports the first missing ID. The inflate
 * overloads reach bind by the same path as the other bindings here.
 */
package mt.cydalin.mobiletrans.databinding;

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

import mt.cydalin.mobiletrans.R;

public final class ItemChooseDataTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageCheckbox;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ImageView ivArrow;

  /**
   * Declared as plain View, so the layout may use any view class for this ID without breaking the
   * lookup or the cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView tvName;

  private ItemChooseDataTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageCheckbox, @NonNull ImageView imageIcon, @NonNull ImageView ivArrow,
      @NonNull View line, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imageCheckbox = imageCheckbox;
    this.imageIcon = imageIcon;
    this.ivArrow = ivArrow;
    this.line = line;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseDataTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseDataTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the root take layout parameters suited to that parent.
    // Attaching happens only when asked, and then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_choose_data_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseDataTypeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID still held in id.
    int id;
    missingId: {
      id = R.id.image_checkbox;
      ImageView imageCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (imageCheckbox == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.line;
      // Unlike the other lookups, this one needs no narrowing cast, so any view carrying this ID
      // is accepted.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only once all five lookups succeed. A root of another class than LinearLayout
      // throws ClassCastException here.
      return new ItemChooseDataTypeBinding((LinearLayout) rootView, imageCheckbox, imageIcon,
          ivArrow, line, tvName);
    }
    // Trace: if image_checkbox and image_icon are found but iv_arrow is not, id holds
    // R.id.iv_arrow, the line and tv_name lookups are skipped, and iv_arrow is the ID named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
