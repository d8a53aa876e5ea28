/*
 * Binds one file list row: an icon, name and content texts, a time text and a divider view. The
 * inflate methods create the row from R.layout.to_ios_adapter_item_file and pass it to bind. bind
 * resolves the five children in order and builds the holder, or reports the first id it could not
 * find. Unlike the call log row, the time slot here is a TextView, so callers set text on it
 * rather than an image.
 */
package com.cydalin.res.databinding;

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

import com.cydalin.res.R;

public final class ToIosAdapterItemFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textContentTime;

  @NonNull
  public final TextView textName;

  @NonNull
  public final View viewLine;

  private ToIosAdapterItemFileBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageIcon, @NonNull TextView textContent,
      @NonNull TextView textContentTime, @NonNull TextView textName, @NonNull View viewLine) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
    this.textContent = textContent;
    this.textContentTime = textContentTime;
    this.textName = textName;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToIosAdapterItemFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the root's XML layout parameters are not
    // applied until a parent exists.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToIosAdapterItemFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters are resolved; the manual addView below does
    // the attaching. A null parent with attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.to_ios_adapter_item_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToIosAdapterItemFileBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is image_icon, text_content, text_content_time, text_name, viewLine; when
    // several are missing, the error names only the earliest in that order.
    missingId: {
      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_content_time;
      TextView textContentTime = ViewBindings.findChildViewById(rootView, id);
      if (textContentTime == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.viewLine;
      // viewLine is typed as plain View, so any widget carrying this id satisfies the check.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ToIosAdapterItemFileBinding((RelativeLayout) rootView, imageIcon, textContent,
          textContentTime, textName, viewLine);
    }
    // id still holds the failed lookup, and getResourceName renders it as package:id/entry for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
