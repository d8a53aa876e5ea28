/*
 * Gives typed access to the eight views of the popup_window_menu_select_trans_data layout: four
 * ImageViews and four LinearLayouts, all under a LinearLayout root. Inflation goes through one
 * path, from inflate to the three-argument inflate to bind. bind looks up the children one by one
 * and builds an instance only when none is missing. Callers then use the public final fields
 * directly; nothing here changes the views after binding.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;

public final class PopupWindowMenuSelectTransDataBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the view to pass to a popup or parent
   * container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelect1Year;

  @NonNull
  public final ImageView ivSelect3Month;

  @NonNull
  public final ImageView ivSelect3Year;

  @NonNull
  public final ImageView ivSelectAllChoose;

  @NonNull
  public final LinearLayout viewSelect1Year;

  @NonNull
  public final LinearLayout viewSelect3Month;

  @NonNull
  public final LinearLayout viewSelect3Year;

  @NonNull
  public final LinearLayout viewSelectAll;

  /**
   * Private, so only bind calls it, and only after all eight lookups returned non-null.
   */
  private PopupWindowMenuSelectTransDataBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSelect1Year, @NonNull ImageView ivSelect3Month,
      @NonNull ImageView ivSelect3Year, @NonNull ImageView ivSelectAllChoose,
      @NonNull LinearLayout viewSelect1Year, @NonNull LinearLayout viewSelect3Month,
      @NonNull LinearLayout viewSelect3Year, @NonNull LinearLayout viewSelectAll) {
    this.rootView = rootView;
    this.ivSelect1Year = ivSelect1Year;
    this.ivSelect3Month = ivSelect3Month;
    this.ivSelect3Year = ivSelect3Year;
    this.ivSelectAllChoose = ivSelectAllChoose;
    this.viewSelect1Year = viewSelect1Year;
    this.viewSelect3Month = viewSelect3Month;
    this.viewSelect3Year = viewSelect3Year;
    this.viewSelectAll = viewSelectAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowMenuSelectTransDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root gets no layout params from a parent and
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowMenuSelectTransDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built from it. Attachment is left to the
    // addView call below, so the root is never added twice.
    View root = inflater.inflate(R.layout.popup_window_menu_select_trans_data, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowMenuSelectTransDataBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // The labelled block lets any failed lookup jump straight to the shared error path below. The
    // order of the checks decides which ID is reported: if both ivSelect3Year and viewSelectAll
    // are absent, ivSelect3Year is named because it is checked first.
    missingId: {
      id = R.id.ivSelect1Year;
      ImageView ivSelect1Year = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect1Year == null) {
        break missingId;
      }

      id = R.id.ivSelect3Month;
      ImageView ivSelect3Month = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect3Month == null) {
        break missingId;
      }

      id = R.id.ivSelect3Year;
      ImageView ivSelect3Year = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect3Year == null) {
        break missingId;
      }

      id = R.id.ivSelectAllChoose;
      ImageView ivSelectAllChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAllChoose == null) {
        break missingId;
      }

      id = R.id.viewSelect1Year;
      LinearLayout viewSelect1Year = ViewBindings.findChildViewById(rootView, id);
      if (viewSelect1Year == null) {
        break missingId;
      }

      id = R.id.viewSelect3Month;
      LinearLayout viewSelect3Month = ViewBindings.findChildViewById(rootView, id);
      if (viewSelect3Month == null) {
        break missingId;
      }

      id = R.id.viewSelect3Year;
      LinearLayout viewSelect3Year = ViewBindings.findChildViewById(rootView, id);
      if (viewSelect3Year == null) {
        break missingId;
      }

      id = R.id.viewSelectAll;
      LinearLayout viewSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectAll == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast fails with ClassCastException.
      return new PopupWindowMenuSelectTransDataBinding((LinearLayout) rootView, ivSelect1Year,
          ivSelect3Month, ivSelect3Year, ivSelectAllChoose, viewSelect1Year, viewSelect3Month,
          viewSelect3Year, viewSelectAll);
    }
    // id still holds the ID of the failed lookup, which getResourceName turns into a name of the
    // form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
