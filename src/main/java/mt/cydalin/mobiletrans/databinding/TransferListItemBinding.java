/*
 * Binds transfer_list_item, a FrameLayout root with sixteen children of several kinds (four
 * ImageViews, three LinearLayouts, a RelativeLayout, a ProgressBar and seven TextViews), to final
 * fields. Both inflate overloads hand the tree to bind. bind looks up all sixteen ids in the fixed
 * order of the fields and calls the private constructor only when every one is present. A single
 * missing view makes bind throw, so a row layout that drops any of these ids cannot be bound at
 * all, even when its caller never touches that view.
 */
package mt.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mt.cydalin.mobiletrans.R;

public final class TransferListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout llActivityContent;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final LinearLayout llResult;

  @NonNull
  public final ImageView nofileimage;

  @NonNull
  public final RelativeLayout rlEmpty;

  @NonNull
  public final ProgressBar sendingProgress;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTotalSize;

  /**
   * The parameters follow the same order as the lookups in bind, and many of them share a type. A
   * swapped pair of same-typed arguments would still compile, so a change to one list must be
   * matched in the other.
   */
  private TransferListItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPic,
      @NonNull ImageView ivShare, @NonNull ImageView ivStatus,
      @NonNull LinearLayout llActivityContent, @NonNull LinearLayout llProgress,
      @NonNull LinearLayout llResult, @NonNull ImageView nofileimage,
      @NonNull RelativeLayout rlEmpty, @NonNull ProgressBar sendingProgress,
      @NonNull TextView tvCancel, @NonNull TextView tvDesc, @NonNull TextView tvName,
      @NonNull TextView tvNum, @NonNull TextView tvProgress, @NonNull TextView tvTime,
      @NonNull TextView tvTotalSize) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.ivShare = ivShare;
    this.ivStatus = ivStatus;
    this.llActivityContent = llActivityContent;
    this.llProgress = llProgress;
    this.llResult = llResult;
    this.nofileimage = nofileimage;
    this.rlEmpty = rlEmpty;
    this.sendingProgress = sendingProgress;
    this.tvCancel = tvCancel;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.tvProgress = tvProgress;
    this.tvTime = tvTime;
    this.tvTotalSize = tvTotalSize;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a root with no parent layout params; the three-argument form, given the target
    // parent, lets the root take that parent's params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The flag is honoured by addView below, so parent may be null
    // only when attachToParent is false.
    View root = inflater.inflate(R.layout.transfer_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferListItemBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // The order of lookups decides which id is reported. For example, with both iv_share and
    // tv_time missing, the break at iv_share fires first and the message names only iv_share.
    missingId: {
      id = R.id.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.ll_activity_content;
      LinearLayout llActivityContent = ViewBindings.findChildViewById(rootView, id);
      if (llActivityContent == null) {
        break missingId;
      }

      id = R.id.ll_progress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.ll_result;
      LinearLayout llResult = ViewBindings.findChildViewById(rootView, id);
      if (llResult == null) {
        break missingId;
      }

      // The nofileimage id is also used by fragment_transfer_send_video. Lookups are scoped to the
      // rootView passed in, so each binding finds the copy in its own tree.
      id = R.id.nofileimage;
      ImageView nofileimage = ViewBindings.findChildViewById(rootView, id);
      if (nofileimage == null) {
        break missingId;
      }

      id = R.id.rl_empty;
      RelativeLayout rlEmpty = ViewBindings.findChildViewById(rootView, id);
      if (rlEmpty == null) {
        break missingId;
      }

      id = R.id.sending_progress;
      ProgressBar sendingProgress = ViewBindings.findChildViewById(rootView, id);
      if (sendingProgress == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_total_size;
      TextView tvTotalSize = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSize == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeeded; the root must also be a FrameLayout or
      // this cast throws a ClassCastException.
      return new TransferListItemBinding((FrameLayout) rootView, ivPic, ivShare, ivStatus,
          llActivityContent, llProgress, llResult, nofileimage, rlEmpty, sendingProgress, tvCancel,
          tvDesc, tvName, tvNum, tvProgress, tvTime, tvTotalSize);
    }
    // id holds the first id whose lookup returned null; getResourceName expands it to
    // package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
