/*
 * Binds fragment_cloud_select, a RelativeLayout screen with a toolbar, a top area, a list,
 * select-all controls, size and time readouts with their tips, and a done button. inflate builds
 * the tree from R.layout.fragment_cloud_select, and bind resolves twelve child IDs, stopping at
 * the first absent one. sendSelect is the only field not found by ID; it is the root view itself.
 * The result exposes every found view, the root and sendSelect as final fields.
 */
package com.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cydalin.mobiletrans.R;

public final class FragmentCloudSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageAll;

  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView selectAll;

  @NonNull
  public final RelativeLayout selectContainer;

  @NonNull
  public final Button selectDoneButton;

  /**
   * This is the same object as rootView, so any change made through it, such as visibility or
   * listeners, applies to the whole screen.
   */
  @NonNull
  public final RelativeLayout sendSelect;

  @NonNull
  public final TextView sizeInfo;

  @NonNull
  public final TextView sizeTip;

  @NonNull
  public final TextView timeInfo;

  @NonNull
  public final TextView timeTip;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * The constructor is private, so instances come only from bind, which has already rejected
   * nulls. It stores each reference unchanged.
   */
  private FragmentCloudSelectBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageAll,
      @NonNull LinearLayout layoutInfo, @NonNull RecyclerView list, @NonNull TextView selectAll,
      @NonNull RelativeLayout selectContainer, @NonNull Button selectDoneButton,
      @NonNull RelativeLayout sendSelect, @NonNull TextView sizeInfo, @NonNull TextView sizeTip,
      @NonNull TextView timeInfo, @NonNull TextView timeTip, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.imageAll = imageAll;
    this.layoutInfo = layoutInfo;
    this.list = list;
    this.selectAll = selectAll;
    this.selectContainer = selectContainer;
    this.selectDoneButton = selectDoneButton;
    this.sendSelect = sendSelect;
    this.sizeInfo = sizeInfo;
    this.sizeTip = sizeTip;
    this.timeInfo = timeInfo;
    this.timeTip = timeTip;
    this.toolbar = toolbar;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloudSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root gets no container layout params and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloudSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params. If attachToParent is true and parent is null,
    // addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_cloud_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloudSelectBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.image_all;
      ImageView imageAll = rootView.findViewById(id);
      if (imageAll == null) {
        break missingId;
      }

      id = R.id.layout_info;
      LinearLayout layoutInfo = rootView.findViewById(id);
      if (layoutInfo == null) {
        break missingId;
      }

      // The local is named list to match its ID and holds a RecyclerView. A view of another class
      // with this ID throws ClassCastException at the assignment instead of being reported as
      // missing.
      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.select_all;
      TextView selectAll = rootView.findViewById(id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.select_container;
      RelativeLayout selectContainer = rootView.findViewById(id);
      if (selectContainer == null) {
        break missingId;
      }

      id = R.id.select_done_button;
      Button selectDoneButton = rootView.findViewById(id);
      if (selectDoneButton == null) {
        break missingId;
      }

      // The root is cast instead of searched. There is no ID check, so this step cannot break out.
      // A root that is not a RelativeLayout throws ClassCastException here, before size_info and
      // the later lookups run.
      RelativeLayout sendSelect = (RelativeLayout) rootView;

      id = R.id.size_info;
      TextView sizeInfo = rootView.findViewById(id);
      if (sizeInfo == null) {
        break missingId;
      }

      id = R.id.size_tip;
      TextView sizeTip = rootView.findViewById(id);
      if (sizeTip == null) {
        break missingId;
      }

      id = R.id.time_info;
      TextView timeInfo = rootView.findViewById(id);
      if (timeInfo == null) {
        break missingId;
      }

      id = R.id.time_tip;
      TextView timeTip = rootView.findViewById(id);
      if (timeTip == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      // rootView is cast again for the root field, which yields the same object as sendSelect.
      return new FragmentCloudSelectBinding((RelativeLayout) rootView, imageAll, layoutInfo, list,
          selectAll, selectContainer, selectDoneButton, sendSelect, sizeInfo, sizeTip, timeInfo,
          timeTip, toolbar, topLayout);
    }
    // id still holds the last ID attempted. The cast step above never changes it, so the name
    // always belongs to a real lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
