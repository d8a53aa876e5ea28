/*
 * Binds a row layout with a LinearLayout root holding a check image and three text views for a
 * code, a name and a second name. Callers use the three-argument inflate overload or pass an
 * existing row view to bind. bind resolves all four children once, so each can later be updated
 * through its field without another search.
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

public final class LayoutToAndItemCountryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameOther;

  private LayoutToAndItemCountryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCheck, @NonNull TextView tvCode, @NonNull TextView tvName,
      @NonNull TextView tvNameOther) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.tvCode = tvCode;
    this.tvName = tvName;
    this.tvNameOther = tvNameOther;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToAndItemCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToAndItemCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the root is returned detached but still gets layout parameters
    // from parent; true adds it with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_to_and_item_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToAndItemCountryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go iv_check, tv_code, tv_name, tv_name_other and stop at the first null. If only
    // tv_name_other is missing, three lookups succeed before the block is left with id set to
    // R.id.tv_name_other, and that name ends up in the exception.
    missingId: {
      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name_other;
      TextView tvNameOther = ViewBindings.findChildViewById(rootView, id);
      if (tvNameOther == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views, so every public field of the
      // result is set; the cast still throws ClassCastException for a root that is not a
      // LinearLayout.
      return new LayoutToAndItemCountryBinding((LinearLayout) rootView, ivCheck, tvCode, tvName,
          tvNameOther);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
