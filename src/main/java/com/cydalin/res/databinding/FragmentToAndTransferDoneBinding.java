/*
 * Binds the fragment_to_and_transfer_done layout, a RelativeLayout root holding nine required
 * children: two Buttons, an ImageView, a Toolbar, four TextViews and a plain View. Either inflate
 * overload ends in bind, which resolves the ids one after another and returns a binding only when
 * every one is found. This is the longest chain here, so the order of checks decides which id
 * appears in the error when several are absent. Fields are final and set once in the constructor.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;

public final class FragmentToAndTransferDoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnTransDone;

  @NonNull
  public final Button btnTrialDone;

  @NonNull
  public final ImageView ivDone;

  /**
   * This is the androidx.appcompat Toolbar, so the view under the toolbar id must be of that
   * class. Otherwise the typed assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDoneTitle;

  @NonNull
  public final TextView tvFeedback1;

  @NonNull
  public final TextView tvFeedback2;

  @NonNull
  public final TextView tvTransTitle;

  /**
   * Typed only as View, so any widget under view_line satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  /**
   * Parameter order matches the field order and the order in which bind resolves the views; keep
   * all three aligned when adding a view.
   */
  private FragmentToAndTransferDoneBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnTransDone, @NonNull Button btnTrialDone, @NonNull ImageView ivDone,
      @NonNull Toolbar toolbar, @NonNull TextView tvDoneTitle, @NonNull TextView tvFeedback1,
      @NonNull TextView tvFeedback2, @NonNull TextView tvTransTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnTransDone = btnTransDone;
    this.btnTrialDone = btnTrialDone;
    this.ivDone = ivDone;
    this.toolbar = toolbar;
    this.tvDoneTitle = tvDoneTitle;
    this.tvFeedback1 = tvFeedback1;
    this.tvFeedback2 = tvFeedback2;
    this.tvTransTitle = tvTransTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToAndTransferDoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToAndTransferDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_to_and_transfer_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToAndTransferDoneBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name the missing one.
    int id;
    // Each break leaves the block with id set to the failed lookup and skips the return below. For
    // example, a missing tv_feedback2 exits after six successful lookups, before tv_trans_title
    // and view_line are tried.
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
      ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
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

      id = R.id.tv_feedback2;
      TextView tvFeedback2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback2 == null) {
        break missingId;
      }

      id = R.id.tv_trans_title;
      TextView tvTransTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTransTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new FragmentToAndTransferDoneBinding((RelativeLayout) rootView, btnTransDone,
          btnTrialDone, ivDone, toolbar, tvDoneTitle, tvFeedback1, tvFeedback2, tvTransTitle,
          viewLine);
    }
    // The message is the prefix joined with the full resource name, for example ending in
    // id/view_line when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
