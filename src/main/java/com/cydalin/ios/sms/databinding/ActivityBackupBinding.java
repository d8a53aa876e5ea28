/*
 * Gives typed access to the views of the activity_backup layout. A binding comes either from
 * inflate, which inflates R.layout.activity_backup and passes the result to bind, or from calling
 * bind on a root that is already inflated. bind resolves each required child by id in a fixed
 * order and builds the binding only when every one is found. Otherwise it throws a
 * NullPointerException naming the first id that is absent.
 */
package com.cydalin.ios.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.ios.sms.R;

public final class ActivityBackupBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView imageAll;

  @NonNull
  public final AppCompatImageView imageRefresh;

  @NonNull
  public final LinearLayoutCompat llItems;

  @NonNull
  public final AppCompatTextView selectAll;

  @NonNull
  public final Button selectDoneButton;

  /**
   * This view is not found by id. bind assigns the root view itself to this field, so it is the
   * same object that getRoot returns.
   */
  @NonNull
  public final LinearLayoutCompat sendSelect;

  @NonNull
  public final LinearLayoutCompat topLayout;

  private ActivityBackupBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView imageAll, @NonNull AppCompatImageView imageRefresh,
      @NonNull LinearLayoutCompat llItems, @NonNull AppCompatTextView selectAll,
      @NonNull Button selectDoneButton, @NonNull LinearLayoutCompat sendSelect,
      @NonNull LinearLayoutCompat topLayout) {
    this.rootView = rootView;
    this.imageAll = imageAll;
    this.imageRefresh = imageRefresh;
    this.llItems = llItems;
    this.selectAll = selectAll;
    this.selectDoneButton = selectDoneButton;
    this.sendSelect = sendSelect;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater uses parent only to build layout
    // params, and the addView below does the attaching. When attachToParent is true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackupBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.image_all;
      AppCompatImageView imageAll = ViewBindings.findChildViewById(rootView, id);
      if (imageAll == null) {
        break missingId;
      }

      id = R.id.image_refresh;
      AppCompatImageView imageRefresh = ViewBindings.findChildViewById(rootView, id);
      if (imageRefresh == null) {
        break missingId;
      }

      id = R.id.ll_items;
      LinearLayoutCompat llItems = ViewBindings.findChildViewById(rootView, id);
      if (llItems == null) {
        break missingId;
      }

      id = R.id.select_all;
      AppCompatTextView selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.select_done_button;
      Button selectDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (selectDoneButton == null) {
        break missingId;
      }

      // There is no lookup here because ViewBindings.findChildViewById searches only the root's
      // descendants, so the root is used directly. The cast throws ClassCastException if the
      // layout's root is not a LinearLayoutCompat.
      LinearLayoutCompat sendSelect = (LinearLayoutCompat) rootView;

      id = R.id.top_layout;
      LinearLayoutCompat topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      return new ActivityBackupBinding((LinearLayoutCompat) rootView, imageAll, imageRefresh,
          llItems, selectAll, selectDoneButton, sendSelect, topLayout);
    }
    // Reached only through a break, with id still holding the id that failed. getResourceName
    // expands it to a full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
