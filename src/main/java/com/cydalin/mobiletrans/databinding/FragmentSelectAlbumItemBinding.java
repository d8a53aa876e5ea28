/*
 * Gives one album list row typed access to its RelativeLayout root and its views: a right arrow, a
 * checkbox image, an icon, a divider line and two text views. inflate builds the tree from
 * R.layout.fragment_select_album_item and passes it to bind, or a caller binds a recycled tree
 * directly. bind checks the six children in turn and returns the holder only if all are found;
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package com.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydalin.mobiletrans.R;

public final class FragmentSelectAlbumItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final ImageView imageCheckbox;

  @NonNull
  public final ImageView imageIcon;

  /**
   * A plain View, so only its presence under R.id.line is checked.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textName;

  private FragmentSelectAlbumItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowRight, @NonNull ImageView imageCheckbox, @NonNull ImageView imageIcon,
      @NonNull View line, @NonNull TextView textContent, @NonNull TextView textName) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.imageCheckbox = imageCheckbox;
    this.imageIcon = imageIcon;
    this.line = line;
    this.textContent = textContent;
    this.textName = textName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that bind always receives the row's own root; the
    // optional addView then attaches it, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_select_album_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectAlbumItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // arrow_right is checked first, so a layout lacking both arrow_right and image_checkbox
    // reports only arrow_right. Each lookup records its id before searching, so a break leaves id
    // on the missing view.
    missingId: {
      id = R.id.arrow_right;
      ImageView arrowRight = rootView.findViewById(id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.image_checkbox;
      ImageView imageCheckbox = rootView.findViewById(id);
      if (imageCheckbox == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = rootView.findViewById(id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = rootView.findViewById(id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = rootView.findViewById(id);
      if (textName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new FragmentSelectAlbumItemBinding((RelativeLayout) rootView, arrowRight, imageCheckbox,
          imageIcon, line, textContent, textName);
    }
    // Converts the id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
