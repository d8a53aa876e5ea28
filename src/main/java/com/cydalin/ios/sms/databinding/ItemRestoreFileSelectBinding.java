/*
 * Holds typed references to the views of one item_restore_file_select row, rooted at a
 * RelativeLayout. The inflate overloads build the row from the layout and pass it to bind. bind
 * finds the five required children by id and fails on the first one missing; otherwise it hands
 * them to the private constructor.
 */
package com.cydalin.ios.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.ios.sms.R;

public final class ItemRestoreFileSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageCheckbox;

  @NonNull
  public final ImageView imageIcon;

  /**
   * Typed as a plain View, so bind accepts any view class found under the id line.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textName;

  private ItemRestoreFileSelectBinding(@NonNull RelativeLayout rootView,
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
  public static ItemRestoreFileSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRestoreFileSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below, so bind gets the row's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.item_restore_file_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRestoreFileSelectBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that was not found. Lookups
    // run in field order and stop at the first miss.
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

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      // The cast assumes the row's root is a RelativeLayout and throws ClassCastException
      // otherwise.
      return new ItemRestoreFileSelectBinding((RelativeLayout) rootView, imageCheckbox, imageIcon,
          line, textContent, textName);
    }
    // Converts the failing id to its resource name for the exception text, so the message names
    // the view rather than printing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
