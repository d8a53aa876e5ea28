/*
 * Gives typed access to the fragment_public_grid_item layout, whose root is a SquareRelativeLayout
 * holding three ImageViews, a plain View and two TextViews. Both inflate overloads build the tree
 * and route its root through bind. bind looks up the six children by ID in order and either
 * constructs the binding or throws naming the first missing ID.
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

public final class FragmentPublicGridItemBinding implements ViewBinding {
  /**
   * bind casts the top view to SquareRelativeLayout from the base library, so this binding only
   * fits a tree whose root is that class; other roots throw ClassCastException.
   */
  @NonNull
  private final SquareRelativeLayout rootView;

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

  private FragmentPublicGridItemBinding(@NonNull SquareRelativeLayout rootView,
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
  public SquareRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPublicGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPublicGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added afterwards only when attachToParent is true. In that
    // case parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_public_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPublicGridItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so when a break leaves the block it holds the first absent
    // ID. For example, if image_checkbox is missing, no further lookups run and the message names
    // image_checkbox.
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
      // Declared as View, so any view class with the line ID is accepted, unlike the typed
      // ImageView and TextView lookups, which throw ClassCastException on a class mismatch.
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

      return new FragmentPublicGridItemBinding((SquareRelativeLayout) rootView, imageCheckbox,
          imageIcon, imageState, line, textContent, textName);
    }
    // Converts the ID to its resource name so the exception identifies the absent view. It is
    // thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
