/*
 * Binds the contact_list_item layout, a LinearLayout root with an ImageView, a RelativeLayout and
 * a TextView. inflate creates the views and hands the root to bind. bind finds the three ids in
 * order and throws on the first one absent, so a binding it returns has all fields set.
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

public final class ContactListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkimage;

  @NonNull
  public final RelativeLayout selectLayout;

  @NonNull
  public final TextView tvName;

  private ContactListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkimage,
      @NonNull RelativeLayout selectLayout, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.checkimage = checkimage;
    this.selectLayout = selectLayout;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are dropped. The three-argument form
    // keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens only through the addView below. A true attach flag with a null parent
    // throws NullPointerException there.
    View root = inflater.inflate(R.layout.contact_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.checkimage;
      ImageView checkimage = ViewBindings.findChildViewById(rootView, id);
      if (checkimage == null) {
        break missingId;
      }

      // With checkimage present and select_layout absent, the block is left here and the message
      // names select_layout. tv_name is never searched.
      id = R.id.select_layout;
      RelativeLayout selectLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectLayout == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ContactListItemBinding((LinearLayout) rootView, checkimage, selectLayout, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
