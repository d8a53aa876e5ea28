/*
 * Gives one album image cell typed access to its views: a SquareRelativeLayout root holding a
 * checkbox image, an icon and two text views. inflate builds the tree from
 * R.layout.fragment_select_album_image_item and passes it to bind. bind finds the four children by
 * id and either returns the holder or throws a NullPointerException naming the first missing id.
 */
package com.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydalin.mobiletrans.R;
import mt.cydalin.baselibrary.widget.SquareRelativeLayout;

public final class FragmentSelectAlbumImageItemBinding implements ViewBinding {
  /**
   * Typed as the library's SquareRelativeLayout, so getRoot() returns that type and bind's cast
   * requires it.
   */
  @NonNull
  private final SquareRelativeLayout rootView;

  @NonNull
  public final ImageView imageCheckbox;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textName;

  private FragmentSelectAlbumImageItemBinding(@NonNull SquareRelativeLayout rootView,
      @NonNull ImageView imageCheckbox, @NonNull ImageView imageIcon,
      @NonNull TextView textContent, @NonNull TextView textName) {
    this.rootView = rootView;
    this.imageCheckbox = imageCheckbox;
    this.imageIcon = imageIcon;
    this.textContent = textContent;
    this.textName = textName;
  }

  @Override
  @NonNull
  public SquareRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectAlbumImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectAlbumImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only supplies layout params during inflation; the view is appended
    // to it afterwards only when attachToParent is true, and a null parent then throws.
    View root = inflater.inflate(R.layout.fragment_select_album_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectAlbumImageItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order sets which missing view is reported: if both image_checkbox and text_name
    // are absent, the first lookup breaks and only image_checkbox is named.
    missingId: {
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

      return new FragmentSelectAlbumImageItemBinding((SquareRelativeLayout) rootView, imageCheckbox,
          imageIcon, textContent, textName);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
