/*
 * Binds popup_wa_choose: bind looks up twelve views under a LinearLayout root, four sets of an
 * ImageView, a LinearLayout and a TextView each, and keeps them in public final fields. Both
 * inflate overloads create the view tree and then go through bind, so the popup's views are
 * resolved once, up front. If any id is absent, the binding is never built and a
 * NullPointerException naming that id is thrown instead.
 */
package com.cydalin.mutsapper.databinding;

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

import com.cydalin.mutsapper.R;

public final class PopupWaChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView gbChoose;

  @NonNull
  public final LinearLayout gbGroup;

  @NonNull
  public final TextView gbTitle;

  @NonNull
  public final ImageView gdChoose;

  @NonNull
  public final LinearLayout gdGroup;

  @NonNull
  public final TextView gdTitle;

  @NonNull
  public final ImageView waChoose;

  @NonNull
  public final LinearLayout waGroup;

  @NonNull
  public final TextView waTitle;

  @NonNull
  public final ImageView wbChoose;

  @NonNull
  public final LinearLayout wbGroup;

  @NonNull
  public final TextView wbTitle;

  /**
   * Only bind reaches this constructor, after all twelve lookups have succeeded, so no field can
   * hold null.
   */
  private PopupWaChooseBinding(@NonNull LinearLayout rootView, @NonNull ImageView gbChoose,
      @NonNull LinearLayout gbGroup, @NonNull TextView gbTitle, @NonNull ImageView gdChoose,
      @NonNull LinearLayout gdGroup, @NonNull TextView gdTitle, @NonNull ImageView waChoose,
      @NonNull LinearLayout waGroup, @NonNull TextView waTitle, @NonNull ImageView wbChoose,
      @NonNull LinearLayout wbGroup, @NonNull TextView wbTitle) {
    this.rootView = rootView;
    this.gbChoose = gbChoose;
    this.gbGroup = gbGroup;
    this.gbTitle = gbTitle;
    this.gdChoose = gdChoose;
    this.gdGroup = gdGroup;
    this.gdTitle = gdTitle;
    this.waChoose = waChoose;
    this.waGroup = waGroup;
    this.waTitle = waTitle;
    this.wbChoose = wbChoose;
    this.wbGroup = wbGroup;
    this.wbTitle = wbTitle;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWaChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWaChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added below, so parent gives only layout params;
    // attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.popup_wa_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWaChooseBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Lookups run in fixed order, each setting id first and breaking out of this labeled block on
    // null. Only when all twelve are found is the return reached; every other path ends at the
    // exception below.
    missingId: {
      id = R.id.gbChoose;
      // When several views are missing, the earliest lookup wins: with waTitle and wbChoose both
      // absent, waTitle is the ninth lookup and breaks before wbChoose, the tenth, so the message
      // names waTitle.
      ImageView gbChoose = ViewBindings.findChildViewById(rootView, id);
      if (gbChoose == null) {
        break missingId;
      }

      id = R.id.gbGroup;
      LinearLayout gbGroup = ViewBindings.findChildViewById(rootView, id);
      if (gbGroup == null) {
        break missingId;
      }

      id = R.id.gbTitle;
      TextView gbTitle = ViewBindings.findChildViewById(rootView, id);
      if (gbTitle == null) {
        break missingId;
      }

      id = R.id.gdChoose;
      ImageView gdChoose = ViewBindings.findChildViewById(rootView, id);
      if (gdChoose == null) {
        break missingId;
      }

      id = R.id.gdGroup;
      LinearLayout gdGroup = ViewBindings.findChildViewById(rootView, id);
      if (gdGroup == null) {
        break missingId;
      }

      id = R.id.gdTitle;
      TextView gdTitle = ViewBindings.findChildViewById(rootView, id);
      if (gdTitle == null) {
        break missingId;
      }

      id = R.id.waChoose;
      ImageView waChoose = ViewBindings.findChildViewById(rootView, id);
      if (waChoose == null) {
        break missingId;
      }

      id = R.id.waGroup;
      LinearLayout waGroup = ViewBindings.findChildViewById(rootView, id);
      if (waGroup == null) {
        break missingId;
      }

      id = R.id.waTitle;
      TextView waTitle = ViewBindings.findChildViewById(rootView, id);
      if (waTitle == null) {
        break missingId;
      }

      id = R.id.wbChoose;
      ImageView wbChoose = ViewBindings.findChildViewById(rootView, id);
      if (wbChoose == null) {
        break missingId;
      }

      id = R.id.wbGroup;
      LinearLayout wbGroup = ViewBindings.findChildViewById(rootView, id);
      if (wbGroup == null) {
        break missingId;
      }

      id = R.id.wbTitle;
      TextView wbTitle = ViewBindings.findChildViewById(rootView, id);
      if (wbTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws a
      // ClassCastException.
      return new PopupWaChooseBinding((LinearLayout) rootView, gbChoose, gbGroup, gbTitle, gdChoose,
          gdGroup, gdTitle, waChoose, waGroup, waTitle, wbChoose, wbGroup, wbTitle);
    }
    // id is left at the lookup that failed, and getResourceName turns it into the resource name
    // given in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
