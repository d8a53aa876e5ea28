/*
 * Gives typed access to the to_ios_fragment_transfer_done view tree: a RelativeLayout root with
 * two buttons, a LinearLayout, three TextViews and a bottom FrameLayout. Either inflate overload
 * builds the tree and delegates to bind. bind looks up the seven children in a fixed order and
 * throws on the first one absent. The result is a binding whose public fields are all non-null,
 * with getRoot returning the original RelativeLayout.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;

public final class ToIosFragmentTransferDoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnTransDone;

  @NonNull
  public final Button btnTrialDone;

  /**
   * Typed as a LinearLayout, so the view carrying iv_done in this layout must be a LinearLayout or
   * subclass.
   */
  @NonNull
  public final LinearLayout ivDone;

  @NonNull
  public final TextView tvDoneTitle;

  @NonNull
  public final TextView tvFeedback1;

  @NonNull
  public final TextView tvTransTitle;

  /**
   * Here viewBottom is a FrameLayout. Views with the same ID in other layouts of this package are
   * bound with other types, so the type depends on the layout.
   */
  @NonNull
  public final FrameLayout viewBottom;

  private ToIosFragmentTransferDoneBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnTransDone, @NonNull Button btnTrialDone, @NonNull LinearLayout ivDone,
      @NonNull TextView tvDoneTitle, @NonNull TextView tvFeedback1,
      @NonNull TextView tvTransTitle, @NonNull FrameLayout viewBottom) {
    this.rootView = rootView;
    this.btnTransDone = btnTransDone;
    this.btnTrialDone = btnTrialDone;
    this.ivDone = ivDone;
    this.tvDoneTitle = tvDoneTitle;
    this.tvFeedback1 = tvFeedback1;
    this.tvTransTitle = tvTransTitle;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToIosFragmentTransferDoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToIosFragmentTransferDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root. The addView below does, and it throws if parent is
    // null while attachToParent is true.
    View root = inflater.inflate( R.layout.to_ios_fragment_transfer_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToIosFragmentTransferDoneBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // A break from this labeled block skips construction and reaches the throw, with id still set
    // to the child that failed. Children after it are not looked up.
    missingId: {
      id = R.id.btn_trans_done;
      Button btnTransDone = ViewBindings.findChildViewById(rootView, id);
      if (btnTransDone == null) {
        break missingId;
      }

      id = R.id.btn_trial_done;
      Button btnTrialDone = ViewBindings.findChildViewById(rootView, id);
      if (btnTrialDone == null) {
        break missingId;
      }

      id = R.id.iv_done;
      LinearLayout ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.tv_done_title;
      TextView tvDoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDoneTitle == null) {
        break missingId;
      }

      id = R.id.tv_feedback1;
      TextView tvFeedback1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback1 == null) {
        break missingId;
      }

      id = R.id.tv_trans_title;
      TextView tvTransTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTransTitle == null) {
        break missingId;
      }

      id = R.id.viewBottom;
      FrameLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout, or a ClassCastException is thrown.
      return new ToIosFragmentTransferDoneBinding((RelativeLayout) rootView, btnTransDone,
          btnTrialDone, ivDone, tvDoneTitle, tvFeedback1, tvTransTitle, viewBottom);
    }
    // For example, if the first five children resolve but tv_trans_title does not, the message
    // ends in ":id/tv_trans_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
