/*
 * Wraps a layout whose root and thirteen named descendants are resolved once in bind and exposed
 * as final typed fields. inflate builds the tree and always ends in bind, and bind either returns
 * a fully populated binding or throws naming the first missing id. One field, sendSelect, is not
 * looked up at all. It is the root view itself, so it and getRoot() refer to the same object.
 * Lookups run in a fixed order, and that order decides which id an error reports when several
 * views are absent.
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

public final class ActivityFromIosSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView imageAll;

  @NonNull
  public final AppCompatImageView imageRefresh;

  @NonNull
  public final LinearLayoutCompat layoutInfo;

  @NonNull
  public final LinearLayoutCompat llItems;

  @NonNull
  public final AppCompatTextView selectAll;

  @NonNull
  public final Button selectDoneButton;

  @NonNull
  public final LinearLayoutCompat sendSelect;

  @NonNull
  public final AppCompatTextView sizeInfo;

  @NonNull
  public final AppCompatTextView sizeInfoWarning;

  @NonNull
  public final AppCompatTextView sizeTip;

  @NonNull
  public final AppCompatTextView timeInfo;

  @NonNull
  public final AppCompatTextView timeTip;

  @NonNull
  public final AppCompatTextView tips;

  @NonNull
  public final LinearLayoutCompat topLayout;

  private ActivityFromIosSelectBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView imageAll, @NonNull AppCompatImageView imageRefresh,
      @NonNull LinearLayoutCompat layoutInfo, @NonNull LinearLayoutCompat llItems,
      @NonNull AppCompatTextView selectAll, @NonNull Button selectDoneButton,
      @NonNull LinearLayoutCompat sendSelect, @NonNull AppCompatTextView sizeInfo,
      @NonNull AppCompatTextView sizeInfoWarning, @NonNull AppCompatTextView sizeTip,
      @NonNull AppCompatTextView timeInfo, @NonNull AppCompatTextView timeTip,
      @NonNull AppCompatTextView tips, @NonNull LinearLayoutCompat topLayout) {
    this.rootView = rootView;
    this.imageAll = imageAll;
    this.imageRefresh = imageRefresh;
    this.layoutInfo = layoutInfo;
    this.llItems = llItems;
    this.selectAll = selectAll;
    this.selectDoneButton = selectDoneButton;
    this.sendSelect = sendSelect;
    this.sizeInfo = sizeInfo;
    this.sizeInfoWarning = sizeInfoWarning;
    this.sizeTip = sizeTip;
    this.timeInfo = timeInfo;
    this.timeTip = timeTip;
    this.tips = tips;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFromIosSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. It is equivalent to calling the
    // three-argument form with null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFromIosSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the addView below does it when asked. If attachToParent
    // is true, a null parent makes the addView call throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_from_ios_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFromIosSelectBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported below.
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

      id = R.id.layout_info;
      LinearLayoutCompat layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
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

      // The root is taken directly, not searched for, because findChildViewById only looks below
      // the root. This step cannot fail, so id is left unchanged; the next lookup reassigns it
      // before it can matter.
      LinearLayoutCompat sendSelect = (LinearLayoutCompat) rootView;

      id = R.id.size_info;
      AppCompatTextView sizeInfo = ViewBindings.findChildViewById(rootView, id);
      if (sizeInfo == null) {
        break missingId;
      }

      id = R.id.size_info_warning;
      AppCompatTextView sizeInfoWarning = ViewBindings.findChildViewById(rootView, id);
      if (sizeInfoWarning == null) {
        break missingId;
      }

      id = R.id.size_tip;
      AppCompatTextView sizeTip = ViewBindings.findChildViewById(rootView, id);
      if (sizeTip == null) {
        break missingId;
      }

      id = R.id.time_info;
      AppCompatTextView timeInfo = ViewBindings.findChildViewById(rootView, id);
      if (timeInfo == null) {
        break missingId;
      }

      id = R.id.time_tip;
      AppCompatTextView timeTip = ViewBindings.findChildViewById(rootView, id);
      if (timeTip == null) {
        break missingId;
      }

      id = R.id.tips;
      AppCompatTextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayoutCompat topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The root is cast twice, here and for sendSelect above. A root that is not a
      // LinearLayoutCompat throws ClassCastException at the earlier cast, before size_info is even
      // looked up.
      return new ActivityFromIosSelectBinding((LinearLayoutCompat) rootView, imageAll, imageRefresh,
          layoutInfo, llItems, selectAll, selectDoneButton, sendSelect, sizeInfo, sizeInfoWarning,
          sizeTip, timeInfo, timeTip, tips, topLayout);
    }
    // id names the lookup that failed. For example, if image_all and image_refresh are found but
    // layout_info is not, R.id.layout_info is reported. getResourceName turns it into the full
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
