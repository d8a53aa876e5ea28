/*
 * Binds one row of the fragment_send_select_item layout: a RelativeLayout root with three
 * ImageView fields, a plain View named line and two TextView fields. inflate creates the row and
 * hands it to bind. bind looks up each child by ID in alphabetical order and throws, naming the
 * first missing ID, if any is absent.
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

public final class FragmentSendSelectItemBinding implements ViewBinding {
  /**
   * Root of the row, returned by getRoot. It is not exposed as a separate public field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageCheckbox;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ImageView ivArrow;

  /**
   * Kept as a plain View. bind does no cast for it, so a view of any type with ID line is
   * accepted.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textName;

  private FragmentSendSelectItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageCheckbox, @NonNull ImageView imageIcon, @NonNull ImageView ivArrow,
      @NonNull View line, @NonNull TextView textContent, @NonNull TextView textName) {
    this.rootView = rootView;
    this.imageCheckbox = imageCheckbox;
    this.imageIcon = imageIcon;
    this.ivArrow = ivArrow;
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
  public static FragmentSendSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the row's own root. parent only supplies LayoutParams,
    // and the addView below does any attaching.
    View root = inflater.inflate(R.layout.fragment_send_select_item, parent, false);
    // A null parent combined with attachToParent set to true throws NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendSelectItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the missing view for the message
    // built after the block.
    missingId: {
      id = R.id.image_checkbox;
      ImageView imageCheckbox = (ImageView) rootView.findViewById(id);
      if (imageCheckbox == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = (ImageView) rootView.findViewById(id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = (ImageView) rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = (TextView) rootView.findViewById(id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = (TextView) rootView.findViewById(id);
      if (textName == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if bind receives a root that is not a
      // RelativeLayout, even when every child was found.
      return new FragmentSendSelectItemBinding((RelativeLayout) rootView, imageCheckbox, imageIcon,
          ivArrow, line, textContent, textName);
    }
    // Converts the failing ID to its resource name for the message. A missing text_name, for
    // example, yields a name ending in id/text_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
