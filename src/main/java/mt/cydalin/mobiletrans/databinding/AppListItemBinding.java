/*
 * Binds the app_list_item layout, a LinearLayout root that holds two ImageViews, a RelativeLayout,
 * another LinearLayout and two TextViews. inflate builds the views and passes the root to bind,
 * which finds the six children by id in order and throws on the first missing one. linerarLayout
 * is not looked up, because it is the root itself.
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

public final class AppListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkimage;

  @NonNull
  public final RelativeLayout clickview;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout itemclick;

  /**
   * This is the same object that getRoot returns, not a separate child, so both references reach
   * one view.
   */
  @NonNull
  public final LinearLayout linerarLayout;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView title;

  private AppListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkimage,
      @NonNull RelativeLayout clickview, @NonNull ImageView icon, @NonNull LinearLayout itemclick,
      @NonNull LinearLayout linerarLayout, @NonNull TextView size, @NonNull TextView title) {
    this.rootView = rootView;
    this.checkimage = checkimage;
    this.clickview = clickview;
    this.icon = icon;
    this.itemclick = itemclick;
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
  public static AppListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to resolve against and are
    // dropped. The three-argument form lets a list parent supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below rather than by the inflater. A true attach flag with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.app_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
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

      id = R.id.itemclick;
      LinearLayout itemclick = ViewBindings.findChildViewById(rootView, id);
      if (itemclick == null) {
        break missingId;
      }

      // No id lookup happens here, because the root itself carries this name. id is left
      // unchanged, so a later miss still reports its own id.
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

      return new AppListItemBinding((LinearLayout) rootView, checkimage, clickview, icon, itemclick,
          linerarLayout, size, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
