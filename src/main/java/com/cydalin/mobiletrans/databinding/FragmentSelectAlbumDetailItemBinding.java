/*
 * Gives one album detail row typed access to its RelativeLayout root and its views: a checkbox
 * image, an icon, a divider line and two text views. inflate builds the tree from
 * R.layout.fragment_select_album_detail_item and passes it to bind. bind finds each child by id
 * and either returns the holder or throws a NullPointerException naming the first id that was not
 * found.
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

public final class FragmentSelectAlbumDetailItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageCheckbox;

  @NonNull
  public final ImageView imageIcon;

  /**
   * Typed only as View, so any widget class under R.id.line satisfies bind.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textName;

  private FragmentSelectAlbumDetailItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageCheckbox, @NonNull ImageView imageIcon, @NonNull View line,
      @NonNull TextView textContent, @NonNull TextView textName) {
    this.rootView = rootView;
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
  public static FragmentSelectAlbumDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectAlbumDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only lends layout params; the addView below does the
    // attaching. A null parent combined with attachToParent true throws NullPointerException
    // there.
    View root = inflater.inflate(R.layout.fragment_select_album_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectAlbumDetailItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The five lookups run in this order, and a break leaves id on the one that failed. For
    // example, a row layout lacking R.id.line passes the first two lookups and breaks on the
    // third, and the message names line.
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

      // The cast requires the root to be a RelativeLayout; otherwise it throws ClassCastException.
      return new FragmentSelectAlbumDetailItemBinding((RelativeLayout) rootView, imageCheckbox,
          imageIcon, line, textContent, textName);
    }
    // Reached only through a break, so id holds the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
