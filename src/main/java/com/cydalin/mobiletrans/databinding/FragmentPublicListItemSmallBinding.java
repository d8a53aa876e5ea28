/*
 * Binds the fragment_public_list_item_small layout: a RelativeLayout root with three ImageViews, a
 * plain View and two TextViews. Its fields match the grid item binding except for the root class.
 * inflate builds the tree and delegates to bind. bind resolves the six children in order and
 * either returns the binding or throws naming the first missing ID.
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

public final class FragmentPublicListItemSmallBinding implements ViewBinding {
  /**
   * bind casts the top view to RelativeLayout; a layout with another root class throws
   * ClassCastException here rather than the missing-ID error.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageCheckbox;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ImageView imageState;

  @NonNull
  public final View line;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textName;

  private FragmentPublicListItemSmallBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageCheckbox, @NonNull ImageView imageIcon, @NonNull ImageView imageState,
      @NonNull View line, @NonNull TextView textContent, @NonNull TextView textName) {
    this.rootView = rootView;
    this.imageCheckbox = imageCheckbox;
    this.imageIcon = imageIcon;
    this.imageState = imageState;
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
  public static FragmentPublicListItemSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPublicListItemSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated without attaching, so parent can still supply layout parameters, and is
    // then added only when asked. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_public_list_item_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPublicListItemSmallBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the first null result leaves it on that view and skips
    // the rest. If only text_name is missing, five lookups succeed and the message names
    // text_name.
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

      id = R.id.image_state;
      ImageView imageState = rootView.findViewById(id);
      if (imageState == null) {
        break missingId;
      }

      id = R.id.line;
      // Typed only as View, so any view class carrying the line ID passes this lookup.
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

      return new FragmentPublicListItemSmallBinding((RelativeLayout) rootView, imageCheckbox,
          imageIcon, imageState, line, textContent, textName);
    }
    // Turns the ID into its resource name so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
