/*
 * Holds direct references to the views of one call log list row, so callers can reach them without
 * repeated lookups. Both inflate methods build the row from R.layout.to_ios_adapter_item_call_log
 * and pass its root to bind. bind finds each required child by id and builds the holder once all
 * of them are present. If any child is absent, it throws an exception that names the first one
 * missing. getRoot returns the RelativeLayout that callers add to a list or container.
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

public final class ToIosAdapterItemCallLogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageContentTime;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textName;

  @NonNull
  public final View viewLine;

  private ToIosAdapterItemCallLogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageContentTime, @NonNull ImageView imageIcon,
      @NonNull TextView textContent, @NonNull TextView textName, @NonNull View viewLine) {
    this.rootView = rootView;
    this.imageContentTime = imageContentTime;
    this.imageIcon = imageIcon;
    this.textContent = textContent;
    this.textName = textName;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToIosAdapterItemCallLogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes from the XML are not resolved against any
    // container, so prefer the three-argument form whenever the eventual parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToIosAdapterItemCallLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the parent only supplies layout parameters, and
    // attaching is done by hand below. Passing attachToParent true with a null parent reaches
    // parent.addView and throws NullPointerException.
    View root = inflater.inflate(R.layout.to_ios_adapter_item_call_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToIosAdapterItemCallLogBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so a break leaves it naming the first missing view in
    // lookup order. For example, if only text_name is absent, the three earlier lookups succeed
    // and the message names text_name.
    missingId: {
      id = R.id.image_content_time;
      ImageView imageContentTime = ViewBindings.findChildViewById(rootView, id);
      if (imageContentTime == null) {
        break missingId;
      }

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

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ToIosAdapterItemCallLogBinding((RelativeLayout) rootView, imageContentTime,
          imageIcon, textContent, textName, viewLine);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable name of
    // the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
