/*
 * Holds typed, final references to the views of the fragment_send_select layout, so callers reach
 * them through fields instead of repeated lookups. A caller either uses one of the inflate
 * methods, which build the tree and hand it to bind, or passes an already inflated root straight
 * to bind. bind resolves every required child ID once, up front. It builds the binding only when
 * all are present; otherwise it throws with the resource name of the first absent ID. The class
 * sets no text, listeners or visibility; it only holds references.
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

public final class FragmentSendSelectBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. It is the same object as sendSelect, because bind
   * passes the root in for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageAll;

  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final LinearLayout layoutTime;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView selectAll;

  @NonNull
  public final RelativeLayout selectContainer;

  @NonNull
  public final Button selectDoneButton;

  /**
   * Not found by ID: bind takes it from the root view itself, so it always refers to the same
   * object as rootView.
   */
  @NonNull
  public final RelativeLayout sendSelect;

  @NonNull
  public final TextView sizeInfo;

  @NonNull
  public final TextView sizeInfoWarning;

  @NonNull
  public final TextView sizeTip;

  @NonNull
  public final ImageView switchImage;

  @NonNull
  public final TextView switchText;

  @NonNull
  public final TextView timeInfo;

  @NonNull
  public final TextView timeTip;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout topLayout;

  private FragmentSendSelectBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageAll,
      @NonNull LinearLayout layoutInfo, @NonNull LinearLayout layoutTime,
      @NonNull RecyclerView list, @NonNull TextView selectAll,
      @NonNull RelativeLayout selectContainer, @NonNull Button selectDoneButton,
      @NonNull RelativeLayout sendSelect, @NonNull TextView sizeInfo,
      @NonNull TextView sizeInfoWarning, @NonNull TextView sizeTip, @NonNull ImageView switchImage,
      @NonNull TextView switchText, @NonNull TextView timeInfo, @NonNull TextView timeTip,
      @NonNull Toolbar toolbar, @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.imageAll = imageAll;
    this.layoutInfo = layoutInfo;
    this.layoutTime = layoutTime;
    this.list = list;
    this.selectAll = selectAll;
    this.selectContainer = selectContainer;
    this.selectDoneButton = selectDoneButton;
    this.sendSelect = sendSelect;
    this.sizeInfo = sizeInfo;
    this.sizeInfoWarning = sizeInfoWarning;
    this.sizeTip = sizeTip;
    this.switchImage = switchImage;
    this.switchText = switchText;
    this.timeInfo = timeInfo;
    this.timeTip = timeTip;
    this.toolbar = toolbar;
    this.topLayout = topLayout;
  }

  /**
   * Returns the outermost view. This is the view a host must place on screen, since the binding
   * object is not itself a view.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. LayoutInflater then has nothing to build LayoutParams from, so the
   * layout_ attributes on the layout's root are dropped.
   */
  @NonNull
  public static FragmentSendSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater returns the layout's own root and not the parent. A
    // non-null parent is used only to build matching LayoutParams, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_send_select, parent, false);
    // If attachToParent is true while parent is null, addView throws NullPointerException, so
    // attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind can still throw if the layout lacks a required ID. When attachToParent was true, the
    // root has already been added to parent by that point.
    return bind(root);
  }

  @NonNull
  public static FragmentSendSelectBinding bind(@NonNull View rootView) {
    // Holds the ID under lookup. Each step sets it before calling findViewById, so after a break
    // it names exactly the view that was missing.
    int id;
    // Labeled block: a missing view breaks out to the error path after the block, while a full set
    // returns from inside it. Lookups run alphabetically by ID, so if both size_tip and toolbar
    // are absent, only size_tip is reported.
    missingId: {
      id = R.id.image_all;
      // findViewById searches the whole subtree under rootView, the root included. The cast throws
      // ClassCastException if a view with this ID has another type.
      ImageView imageAll = (ImageView) rootView.findViewById(id);
      if (imageAll == null) {
        break missingId;
      }

      id = R.id.layout_info;
      LinearLayout layoutInfo = (LinearLayout) rootView.findViewById(id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.layout_time;
      LinearLayout layoutTime = (LinearLayout) rootView.findViewById(id);
      if (layoutTime == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = (RecyclerView) rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.select_all;
      TextView selectAll = (TextView) rootView.findViewById(id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.select_container;
      RelativeLayout selectContainer = (RelativeLayout) rootView.findViewById(id);
      if (selectContainer == null) {
        break missingId;
      }

      id = R.id.select_done_button;
      Button selectDoneButton = (Button) rootView.findViewById(id);
      if (selectDoneButton == null) {
        break missingId;
      }

      // Taken from the root instead of being looked up, so this step has no null check and cannot
      // break out. A root that is not a RelativeLayout fails here with ClassCastException.
      RelativeLayout sendSelect = (RelativeLayout) rootView;

      id = R.id.size_info;
      TextView sizeInfo = (TextView) rootView.findViewById(id);
      if (sizeInfo == null) {
        break missingId;
      }

      id = R.id.size_info_warning;
      TextView sizeInfoWarning = (TextView) rootView.findViewById(id);
      if (sizeInfoWarning == null) {
        break missingId;
      }

      id = R.id.size_tip;
      TextView sizeTip = (TextView) rootView.findViewById(id);
      if (sizeTip == null) {
        break missingId;
      }

      id = R.id.switch_image;
      ImageView switchImage = (ImageView) rootView.findViewById(id);
      if (switchImage == null) {
        break missingId;
      }

      id = R.id.switch_text;
      TextView switchText = (TextView) rootView.findViewById(id);
      if (switchText == null) {
        break missingId;
      }

      id = R.id.time_info;
      TextView timeInfo = (TextView) rootView.findViewById(id);
      if (timeInfo == null) {
        break missingId;
      }

      id = R.id.time_tip;
      TextView timeTip = (TextView) rootView.findViewById(id);
      if (timeTip == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = (RelativeLayout) rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      // Reached only after all sixteen child lookups succeed. The root is passed as both rootView
      // and sendSelect.
      return new FragmentSendSelectBinding((RelativeLayout) rootView, imageAll, layoutInfo,
          layoutTime, list, selectAll, selectContainer, selectDoneButton, sendSelect, sizeInfo,
          sizeInfoWarning, sizeTip, switchImage, switchText, timeInfo, timeTip, toolbar, topLayout);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so a missing size_tip
    // gives a name ending in id/size_tip. It throws Resources.NotFoundException if the ID has no
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses an unchecked NullPointerException, so callers need no try block. A layout that no
    // longer matches this class fails at bind time and not later at a field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
