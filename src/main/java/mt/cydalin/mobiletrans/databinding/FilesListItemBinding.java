/*
 * Binds the files_list_item layout: a LinearLayout root with two ImageViews, a RelativeLayout, an
 * inner LinearLayout and two TextViews. bind resolves each child by id in field order and takes
 * the root itself for linerarLayout. Only then does it construct the binding, so a caller holding
 * an instance can use every field without null checks. The two inflate overloads differ only in
 * whether a parent supplies layout params and receives the view.
 */
package mt.cydalin.mobiletrans.databinding;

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

import mt.cydalin.mobiletrans.R;

public final class FilesListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkimage;

  @NonNull
  public final RelativeLayout clickview;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout itemlayout;

  @NonNull
  public final LinearLayout linerarLayout;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView title;

  /**
   * bind passes the same object as rootView and linerarLayout, so both fields name the root view.
   */
  private FilesListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkimage,
      @NonNull RelativeLayout clickview, @NonNull ImageView icon,
      @NonNull LinearLayout itemlayout, @NonNull LinearLayout linerarLayout,
      @NonNull TextView size, @NonNull TextView title) {
    this.rootView = rootView;
    this.checkimage = checkimage;
    this.clickview = clickview;
    this.icon = icon;
    this.itemlayout = itemlayout;
    this.linerarLayout = linerarLayout;
    this.size = size;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach because, with attachment, it would return parent rather than
    // the new row, and bind needs the row as its root.
    View root = inflater.inflate(R.layout.files_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilesListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.checkimage;
      ImageView checkimage = ViewBindings.findChildViewById(rootView, id);
      if (checkimage == null) {
        break missingId;
      }

      id = R.id.clickview;
      RelativeLayout clickview = ViewBindings.findChildViewById(rootView, id);
      if (clickview == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.itemlayout;
      LinearLayout itemlayout = ViewBindings.findChildViewById(rootView, id);
      if (itemlayout == null) {
        break missingId;
      }

      // The root is not its own child, so it is cast instead of looked up. This step fails only by
      // ClassCastException on a root that is not a LinearLayout, and it does not update id.
      LinearLayout linerarLayout = (LinearLayout) rootView;

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FilesListItemBinding((LinearLayout) rootView, checkimage, clickview, icon,
          itemlayout, linerarLayout, size, title);
    }
    // Example: if checkimage, clickview and icon are found but itemlayout is not, id is
    // R.id.itemlayout and the lookups for size and title are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
