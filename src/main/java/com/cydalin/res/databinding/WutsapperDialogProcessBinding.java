/*
 * Wraps the two views of the wutsapper_dialog_process layout, an image and a progress text, around
 * a LinearLayout root. inflate loads the layout and passes its root to bind, which finds each
 * child by id and builds the holder. If either view is absent, binding throws a
 * NullPointerException naming the missing id.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;

public final class WutsapperDialogProcessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view under dialog_img must be an ImageView, because the lookup assigns to this type.
   */
  @NonNull
  public final ImageView dialogImg;

  @NonNull
  public final TextView progressText;

  private WutsapperDialogProcessBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dialogImg, @NonNull TextView progressText) {
    this.rootView = rootView;
    this.dialogImg = dialogImg;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WutsapperDialogProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WutsapperDialogProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below; attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.wutsapper_dialog_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WutsapperDialogProcessBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The image is checked first, so if both views are missing only dialog_img is named.
      id = R.id.dialog_img;
      ImageView dialogImg = ViewBindings.findChildViewById(rootView, id);
      if (dialogImg == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // The root is cast here; a layout whose top element is not a LinearLayout throws
      // ClassCastException.
      return new WutsapperDialogProcessBinding((LinearLayout) rootView, dialogImg, progressText);
    }
    // id is dialog_img or progress_text, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
