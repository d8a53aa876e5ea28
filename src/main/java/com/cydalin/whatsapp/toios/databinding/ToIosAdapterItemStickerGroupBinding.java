/*
 * Ties a layout rooted in a LinearLayout to nineteen views. These are two TextViews, an ImageView
 * named ivToAllStickerFile, and five numbered slots. Each slot is made of an ImageView (ivDataN),
 * a SimpleDraweeView (sdvDataN) and a SquareRelativeLayout (viewStickerDataN). The shared number
 * is the only thing tying each trio together; the class groups them in no other way. Both inflate
 * overloads hand the inflated tree to bind, which requires every one of the nineteen views before
 * building an instance, and no field changes after construction.
 */
package com.cydalin.whatsapp.toios.databinding;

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

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydalin.whatsapp.toios.R;

import mt.cydalin.baselibrary.widget.SquareRelativeLayout;

public final class ToIosAdapterItemStickerGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Five ImageViews, one per slot; ivData1 through ivData5 line up with sdvData1 through sdvData5
   * and viewStickerData1 through viewStickerData5 by number.
   */
  @NonNull
  public final ImageView ivData1;

  @NonNull
  public final ImageView ivData2;

  @NonNull
  public final ImageView ivData3;

  @NonNull
  public final ImageView ivData4;

  @NonNull
  public final ImageView ivData5;

  /**
   * Belongs to no numbered slot; it is looked up right after the five ivData views.
   */
  @NonNull
  public final ImageView ivToAllStickerFile;

  @NonNull
  public final SimpleDraweeView sdvData1;

  @NonNull
  public final SimpleDraweeView sdvData2;

  @NonNull
  public final SimpleDraweeView sdvData3;

  @NonNull
  public final SimpleDraweeView sdvData4;

  @NonNull
  public final SimpleDraweeView sdvData5;

  /**
   * tvStickerGroupName and tvStickerGroupSize are plain TextViews; this class never sets their
   * text.
   */
  @NonNull
  public final TextView tvStickerGroupName;

  @NonNull
  public final TextView tvStickerGroupSize;

  @NonNull
  public final SquareRelativeLayout viewStickerData1;

  @NonNull
  public final SquareRelativeLayout viewStickerData2;

  @NonNull
  public final SquareRelativeLayout viewStickerData3;

  @NonNull
  public final SquareRelativeLayout viewStickerData4;

  @NonNull
  public final SquareRelativeLayout viewStickerData5;

  private ToIosAdapterItemStickerGroupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivData1, @NonNull ImageView ivData2, @NonNull ImageView ivData3,
      @NonNull ImageView ivData4, @NonNull ImageView ivData5,
      @NonNull ImageView ivToAllStickerFile, @NonNull SimpleDraweeView sdvData1,
      @NonNull SimpleDraweeView sdvData2, @NonNull SimpleDraweeView sdvData3,
      @NonNull SimpleDraweeView sdvData4, @NonNull SimpleDraweeView sdvData5,
      @NonNull TextView tvStickerGroupName, @NonNull TextView tvStickerGroupSize,
      @NonNull SquareRelativeLayout viewStickerData1,
      @NonNull SquareRelativeLayout viewStickerData2,
      @NonNull SquareRelativeLayout viewStickerData3,
      @NonNull SquareRelativeLayout viewStickerData4,
      @NonNull SquareRelativeLayout viewStickerData5) {
    this.rootView = rootView;
    this.ivData1 = ivData1;
    this.ivData2 = ivData2;
    this.ivData3 = ivData3;
    this.ivData4 = ivData4;
    this.ivData5 = ivData5;
    this.ivToAllStickerFile = ivToAllStickerFile;
    this.sdvData1 = sdvData1;
    this.sdvData2 = sdvData2;
    this.sdvData3 = sdvData3;
    this.sdvData4 = sdvData4;
    this.sdvData5 = sdvData5;
    this.tvStickerGroupName = tvStickerGroupName;
    this.tvStickerGroupSize = tvStickerGroupSize;
    this.viewStickerData1 = viewStickerData1;
    this.viewStickerData2 = viewStickerData2;
    this.viewStickerData3 = viewStickerData3;
    this.viewStickerData4 = viewStickerData4;
    this.viewStickerData5 = viewStickerData5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToIosAdapterItemStickerGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root gets no layout params from a parent, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToIosAdapterItemStickerGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. When it is true, the root is added with
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.to_ios_adapter_item_sticker_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToIosAdapterItemStickerGroupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order: ivData1 to ivData5, ivToAllStickerFile, sdvData1 to sdvData5,
    // the two TextViews, then viewStickerData1 to viewStickerData5. id is reassigned before each
    // one, so the first null breaks out with id naming that view. For example, if only sdvData4
    // and viewStickerData2 are absent, the exception names sdvData4 and the lookups after it never
    // run.
    missingId: {
      id = R.id.ivData1;
      // The assignment checks the returned view's class, so a view of another type under this id
      // throws ClassCastException instead of reaching the missing-id path; the same holds for each
      // lookup below.
      ImageView ivData1 = ViewBindings.findChildViewById(rootView, id);
      if (ivData1 == null) {
        break missingId;
      }

      id = R.id.ivData2;
      ImageView ivData2 = ViewBindings.findChildViewById(rootView, id);
      if (ivData2 == null) {
        break missingId;
      }

      id = R.id.ivData3;
      ImageView ivData3 = ViewBindings.findChildViewById(rootView, id);
      if (ivData3 == null) {
        break missingId;
      }

      id = R.id.ivData4;
      ImageView ivData4 = ViewBindings.findChildViewById(rootView, id);
      if (ivData4 == null) {
        break missingId;
      }

      id = R.id.ivData5;
      ImageView ivData5 = ViewBindings.findChildViewById(rootView, id);
      if (ivData5 == null) {
        break missingId;
      }

      id = R.id.ivToAllStickerFile;
      ImageView ivToAllStickerFile = ViewBindings.findChildViewById(rootView, id);
      if (ivToAllStickerFile == null) {
        break missingId;
      }

      id = R.id.sdvData1;
      SimpleDraweeView sdvData1 = ViewBindings.findChildViewById(rootView, id);
      if (sdvData1 == null) {
        break missingId;
      }

      id = R.id.sdvData2;
      SimpleDraweeView sdvData2 = ViewBindings.findChildViewById(rootView, id);
      if (sdvData2 == null) {
        break missingId;
      }

      id = R.id.sdvData3;
      SimpleDraweeView sdvData3 = ViewBindings.findChildViewById(rootView, id);
      if (sdvData3 == null) {
        break missingId;
      }

      id = R.id.sdvData4;
      SimpleDraweeView sdvData4 = ViewBindings.findChildViewById(rootView, id);
      if (sdvData4 == null) {
        break missingId;
      }

      id = R.id.sdvData5;
      SimpleDraweeView sdvData5 = ViewBindings.findChildViewById(rootView, id);
      if (sdvData5 == null) {
        break missingId;
      }

      id = R.id.tvStickerGroupName;
      TextView tvStickerGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvStickerGroupName == null) {
        break missingId;
      }

      id = R.id.tvStickerGroupSize;
      TextView tvStickerGroupSize = ViewBindings.findChildViewById(rootView, id);
      if (tvStickerGroupSize == null) {
        break missingId;
      }

      id = R.id.viewStickerData1;
      SquareRelativeLayout viewStickerData1 = ViewBindings.findChildViewById(rootView, id);
      if (viewStickerData1 == null) {
        break missingId;
      }

      id = R.id.viewStickerData2;
      SquareRelativeLayout viewStickerData2 = ViewBindings.findChildViewById(rootView, id);
      if (viewStickerData2 == null) {
        break missingId;
      }

      id = R.id.viewStickerData3;
      SquareRelativeLayout viewStickerData3 = ViewBindings.findChildViewById(rootView, id);
      if (viewStickerData3 == null) {
        break missingId;
      }

      id = R.id.viewStickerData4;
      SquareRelativeLayout viewStickerData4 = ViewBindings.findChildViewById(rootView, id);
      if (viewStickerData4 == null) {
        break missingId;
      }

      id = R.id.viewStickerData5;
      SquareRelativeLayout viewStickerData5 = ViewBindings.findChildViewById(rootView, id);
      if (viewStickerData5 == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed; the root cast requires rootView to be a
      // LinearLayout.
      return new ToIosAdapterItemStickerGroupBinding((LinearLayout) rootView, ivData1, ivData2,
          ivData3, ivData4, ivData5, ivToAllStickerFile, sdvData1, sdvData2, sdvData3, sdvData4,
          sdvData5, tvStickerGroupName, tvStickerGroupSize, viewStickerData1, viewStickerData2,
          viewStickerData3, viewStickerData4, viewStickerData5);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, which
    // is thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
