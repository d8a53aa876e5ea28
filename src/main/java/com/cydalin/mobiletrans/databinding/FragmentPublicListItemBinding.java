/*
 * Binds the fragment_public_list_item layout: a RelativeLayout root with an install Button, three
 * ImageViews, a plain View and two TextViews. inflate creates the tree and passes the root to
 * bind. bind finds the seven children by ID in a fixed order, starting with button_install, and
 * returns a binding only when all are present. Otherwise it throws naming the first ID not found.
 */
package com.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydalin.mobiletrans.R;

public final class FragmentPublicListItemBinding implements ViewBinding {
  /**
   * bind casts the top view to RelativeLayout, so the layout's root must be that class or a
   * subclass of it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonInstall;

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

  private FragmentPublicListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonInstall, @NonNull ImageView imageCheckbox, @NonNull ImageView imageIcon,
      @NonNull ImageView imageState, @NonNull View line, @NonNull TextView textContent,
      @NonNull TextView textName) {
    this.rootView = rootView;
    this.buttonInstall = buttonInstall;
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
  public static FragmentPublicListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPublicListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached and added by hand only when attachToParent is true, so the
    // returned binding's root is always the inflated layout, not parent. A true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_public_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPublicListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before looking it up, so the first null breaks out with id naming
    // that view. If button_install is absent, nothing else is searched and the message names
    // button_install.
    missingId: {
      id = R.id.button_install;
      // A view with this ID that is not a Button throws ClassCastException at this generic
      // assignment instead of breaking out.
      Button buttonInstall = rootView.findViewById(id);
      if (buttonInstall == null) {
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

      id = R.id.image_state;
      ImageView imageState = rootView.findViewById(id);
      if (imageState == null) {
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

      // Reached only after all seven lookups succeed, so every field of the new binding is
      // non-null.
      return new FragmentPublicListItemBinding((RelativeLayout) rootView, buttonInstall,
          imageCheckbox, imageIcon, imageState, line, textContent, textName);
    }
    // The numeric ID becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
