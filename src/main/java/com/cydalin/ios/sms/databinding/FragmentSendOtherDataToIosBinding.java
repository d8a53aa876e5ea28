/*
 * Holds typed references to the child views of the fragment_send_other_data_to_ios layout, so
 * callers need no findViewById calls or casts. Both inflate overloads end in bind. bind looks up
 * every required id under the root in a fixed order and only then calls the private constructor,
 * so an instance exists only when every view was found. The first absent id stops binding with a
 * NullPointerException that names it, and a root that is not a LinearLayoutCompat fails with a
 * ClassCastException.
 */
package com.cydalin.ios.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.ios.sms.R;

/**
 * Every field is final and set once by the private constructor, so a newly inflated view tree
 * needs its own binding.
 */
public final class FragmentSendOtherDataToIosBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView imageAll;

  @NonNull
  public final LinearLayoutCompat layoutInfo;

  @NonNull
  public final LinearLayout layoutTip;

  @NonNull
  public final LinearLayoutCompat llItems;

  @NonNull
  public final AppCompatTextView selectAll;

  @NonNull
  public final Button selectDoneButton;

  /**
   * This one is not looked up by id: bind stores the root view here, so it is the same object that
   * getRoot returns.
   */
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
  public final LinearLayoutCompat topLayout;

  @NonNull
  public final TextView tvMoreType;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, so bind is the only way to build an instance, and the argument order must match the
   * call at the end of bind.
   */
  private FragmentSendOtherDataToIosBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView imageAll, @NonNull LinearLayoutCompat layoutInfo,
      @NonNull LinearLayout layoutTip, @NonNull LinearLayoutCompat llItems,
      @NonNull AppCompatTextView selectAll, @NonNull Button selectDoneButton,
      @NonNull LinearLayoutCompat sendSelect, @NonNull AppCompatTextView sizeInfo,
      @NonNull AppCompatTextView sizeInfoWarning, @NonNull AppCompatTextView sizeTip,
      @NonNull AppCompatTextView timeInfo, @NonNull AppCompatTextView timeTip,
      @NonNull LinearLayoutCompat topLayout, @NonNull TextView tvMoreType, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.imageAll = imageAll;
    this.layoutInfo = layoutInfo;
    this.layoutTip = layoutTip;
    this.llItems = llItems;
    this.selectAll = selectAll;
    this.selectDoneButton = selectDoneButton;
    this.sendSelect = sendSelect;
    this.sizeInfo = sizeInfo;
    this.sizeInfoWarning = sizeInfoWarning;
    this.sizeTip = sizeTip;
    this.timeInfo = timeInfo;
    this.timeTip = timeTip;
    this.topLayout = topLayout;
    this.tvMoreType = tvMoreType;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendOtherDataToIosBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflater no container to build layout params from, so the root's
    // layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendOtherDataToIosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, and parent only supplies layout params. Attaching by
    // hand below keeps root pointing at the layout root, because inflating with attach set to true
    // would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_send_other_data_to_ios, parent, false);
    // With attachToParent true and a null parent, the addView call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendOtherDataToIosBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is written before its lookup, so at a break id holds the one that was not found, and
    // the order here decides which id is reported. For example, if layout_info and tv_tip are both
    // absent, the message names layout_info because it is checked first.
    missingId: {
      id = R.id.image_all;
      AppCompatImageView imageAll = ViewBindings.findChildViewById(rootView, id);
      if (imageAll == null) {
        break missingId;
      }

      id = R.id.layout_info;
      LinearLayoutCompat layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.layout_tip;
      LinearLayout layoutTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutTip == null) {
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

      // The root itself serves as sendSelect, with no null check, and the cast throws
      // ClassCastException if the root is not a LinearLayoutCompat.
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

      id = R.id.top_layout;
      LinearLayoutCompat topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_more_type;
      TextView tvMoreType = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreType == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // This is reached only when all fourteen lookups succeeded. The root is cast again for
      // rootView, which is therefore the same object as sendSelect.
      return new FragmentSendOtherDataToIosBinding((LinearLayoutCompat) rootView, imageAll,
          layoutInfo, layoutTip, llItems, selectAll, selectDoneButton, sendSelect, sizeInfo,
          sizeInfoWarning, sizeTip, timeInfo, timeTip, topLayout, tvMoreType, tvTip);
    }
    // Turns the numeric id into its full package:type/entry resource name, so the message
    // identifies the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
