/*
 * Gives typed access to the to_ios_fragment_transfer_fail view tree: a RelativeLayout root with a
 * retry button, a failure image, three TextViews and a bottom LinearLayout. The inflate overloads
 * build the tree and hand it to bind. bind resolves the six children in declaration order and
 * throws on the first missing one. Any binding returned has all its public fields non-null.
 */
package com.cydalin.res.databinding;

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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;

public final class ToIosFragmentTransferFailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnTryFail;

  @NonNull
  public final ImageView ivFail;

  @NonNull
  public final TextView tvFailMsg;

  @NonNull
  public final TextView tvFailTitle;

  @NonNull
  public final TextView tvFeedback1Fail;

  /**
   * In this layout viewBottom is a LinearLayout, so a view with that ID of another type would fail
   * on assignment in bind.
   */
  @NonNull
  public final LinearLayout viewBottom;

  private ToIosFragmentTransferFailBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnTryFail, @NonNull ImageView ivFail, @NonNull TextView tvFailMsg,
      @NonNull TextView tvFailTitle, @NonNull TextView tvFeedback1Fail,
      @NonNull LinearLayout viewBottom) {
    this.rootView = rootView;
    this.btnTryFail = btnTryFail;
    this.ivFail = ivFail;
    this.tvFailMsg = tvFailMsg;
    this.tvFailTitle = tvFailTitle;
    this.tvFeedback1Fail = tvFeedback1Fail;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToIosFragmentTransferFailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and remains unattached for the
    // caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToIosFragmentTransferFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done only by the addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate( R.layout.to_ios_fragment_transfer_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToIosFragmentTransferFailBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // id is reassigned before each lookup, so the break carries exactly the failed child's ID to
    // the throw, and no further children are checked.
    missingId: {
      id = R.id.btn_try_fail;
      Button btnTryFail = ViewBindings.findChildViewById(rootView, id);
      if (btnTryFail == null) {
        break missingId;
      }

      id = R.id.iv_fail;
      ImageView ivFail = ViewBindings.findChildViewById(rootView, id);
      if (ivFail == null) {
        break missingId;
      }

      id = R.id.tv_fail_msg;
      TextView tvFailMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvFailMsg == null) {
        break missingId;
      }

      id = R.id.tv_fail_title;
      TextView tvFailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFailTitle == null) {
        break missingId;
      }

      id = R.id.tv_feedback1_fail;
      TextView tvFeedback1Fail = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback1Fail == null) {
        break missingId;
      }

      id = R.id.viewBottom;
      LinearLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root. Otherwise ClassCastException is thrown instead of
      // the missing-view error.
      return new ToIosFragmentTransferFailBinding((RelativeLayout) rootView, btnTryFail, ivFail,
          tvFailMsg, tvFailTitle, tvFeedback1Fail, viewBottom);
    }
    // For example, if btn_try_fail, iv_fail and tv_fail_msg resolve but tv_fail_title does not,
    // the message ends in ":id/tv_fail_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
