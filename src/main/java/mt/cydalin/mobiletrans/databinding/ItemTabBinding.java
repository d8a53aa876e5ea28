/*
 * Binds the item_tab layout to its two children, a plain View and a TextView, under a LinearLayout
 * root. inflate builds the tree and delegates to bind. bind checks both ids in turn and builds the
 * object only when both exist; otherwise it throws with the name of the first id that failed.
 */
package mt.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mt.cydalin.mobiletrans.R;

public final class ItemTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods on it without a cast.
   */
  @NonNull
  public final View selectColor;

  @NonNull
  public final TextView txtTitle;

  private ItemTabBinding(@NonNull LinearLayout rootView, @NonNull View selectColor,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.selectColor = selectColor;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true the root is added to parent afterwards, and
    // parent must then not be null.
    View root = inflater.inflate(R.layout.item_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.select_color;
      View selectColor = ViewBindings.findChildViewById(rootView, id);
      if (selectColor == null) {
        break missingId;
      }

      // Checked only after select_color was found, so if both views are missing the error names
      // select_color.
      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout assumes the layout's root type; a different root throws a
      // ClassCastException.
      return new ItemTabBinding((LinearLayout) rootView, selectColor, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
