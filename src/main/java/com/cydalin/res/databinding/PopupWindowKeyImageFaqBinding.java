/*
 * Gives typed access to the views of the popup_window_key_image_faq layout. Both inflate overloads
 * build the layout and pass its root to bind. bind finds four required children under that root
 * and hands them, with the root cast to LinearLayout, to the private constructor. So an instance
 * exists only when every child was found, and each field is set once and never reassigned.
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

public final class PopupWindowKeyImageFaqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPWFaqDetail;

  @NonNull
  public final ImageView ivPWFaqDetailL;

  @NonNull
  public final TextView tvPWFaqDetail;

  @NonNull
  public final TextView tvPWFaqTitle;

  /**
   * Private, so bind is the only way to create an instance, and every field holds a view that bind
   * actually found.
   */
  private PopupWindowKeyImageFaqBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPWFaqDetail, @NonNull ImageView ivPWFaqDetailL,
      @NonNull TextView tvPWFaqDetail, @NonNull TextView tvPWFaqTitle) {
    this.rootView = rootView;
    this.ivPWFaqDetail = ivPWFaqDetail;
    this.ivPWFaqDetailL = ivPWFaqDetailL;
    this.tvPWFaqDetail = tvPWFaqDetail;
    this.tvPWFaqTitle = tvPWFaqTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowKeyImageFaqBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached tree: there is no parent to supply layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowKeyImageFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without attaching
    // the view. Attaching is done just below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_window_key_image_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowKeyImageFaqBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.ivPWFaqDetail;
      ImageView ivPWFaqDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivPWFaqDetail == null) {
        break missingId;
      }

      id = R.id.ivPWFaqDetailL;
      ImageView ivPWFaqDetailL = ViewBindings.findChildViewById(rootView, id);
      if (ivPWFaqDetailL == null) {
        break missingId;
      }

      id = R.id.tvPWFaqDetail;
      TextView tvPWFaqDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvPWFaqDetail == null) {
        break missingId;
      }

      id = R.id.tvPWFaqTitle;
      TextView tvPWFaqTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPWFaqTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, even when all four children
      // were found.
      return new PopupWindowKeyImageFaqBinding((LinearLayout) rootView, ivPWFaqDetail,
          ivPWFaqDetailL, tvPWFaqDetail, tvPWFaqTitle);
    }
    // Only a break reaches this line, so id still holds the lookup that failed. A missing
    // tvPWFaqTitle gives a message ending in "id/tvPWFaqTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
