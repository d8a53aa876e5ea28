/*
 * Binds photo_grid_item, a LinearLayout root with three ImageViews and a RelativeLayout, to final
 * fields. inflate builds the tree and passes it to bind, which checks checkbox, clickview, image
 * and itemid in that order. The binding is created only when all four exist; otherwise a
 * NullPointerException names the first missing id. Each instance holds direct references into one
 * view tree and owns no other state.
 */
package mt.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mt.cydalin.mobiletrans.R;

public final class PhotoGridItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ImageView, not CheckBox, so it has no checked state of its own; any selection has to
   * be shown by the caller changing its image.
   */
  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final ImageView clickview;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout itemid;

  private PhotoGridItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkbox,
      @NonNull ImageView clickview, @NonNull ImageView image, @NonNull RelativeLayout itemid) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.clickview = clickview;
    this.image = image;
    this.itemid = itemid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true the root is added to parent below, and parent
    // then must be non-null.
    View root = inflater.inflate(R.layout.photo_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoGridItemBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.clickview;
      ImageView clickview = ViewBindings.findChildViewById(rootView, id);
      if (clickview == null) {
        break missingId;
      }

      // Example: a layout missing only image resolves checkbox and clickview, breaks here with id
      // set to R.id.image, and never looks up itemid.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.itemid;
      RelativeLayout itemid = ViewBindings.findChildViewById(rootView, id);
      if (itemid == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws a ClassCastException.
      return new PhotoGridItemBinding((LinearLayout) rootView, checkbox, clickview, image, itemid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
