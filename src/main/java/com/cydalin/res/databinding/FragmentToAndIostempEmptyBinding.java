/*
 * Binds the fragment_to_and_iostemp_empty layout, whose root is a RelativeLayout, to six typed
 * fields: a retry Button, an ImageView, three TextViews and a LinearLayout. Either inflate
 * overload builds the tree and passes its root to bind. bind resolves the children in field order
 * and returns a binding only when all six exist. The first missing id stops the chain and becomes
 * the message of a NullPointerException, so callers never get a partly filled binding.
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

public final class FragmentToAndIostempEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final ImageView ivFail;

  @NonNull
  public final TextView tvFailTitle;

  @NonNull
  public final TextView tvFeedback1Fail;

  @NonNull
  public final TextView tvFeedback2Fail;

  @NonNull
  public final LinearLayout viewBottom;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private FragmentToAndIostempEmptyBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnRetry, @NonNull ImageView ivFail, @NonNull TextView tvFailTitle,
      @NonNull TextView tvFeedback1Fail, @NonNull TextView tvFeedback2Fail,
      @NonNull LinearLayout viewBottom) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.ivFail = ivFail;
    this.tvFailTitle = tvFailTitle;
    this.tvFeedback1Fail = tvFeedback1Fail;
    this.tvFeedback2Fail = tvFeedback2Fail;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToAndIostempEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes take no effect until the caller adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToAndIostempEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_to_and_iostemp_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToAndIostempEmptyBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      // Checks run in this order, so if several views are absent the exception names only the
      // earliest; for example, btn_retry is reported ahead of iv_fail.
      id = R.id.btn_retry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.iv_fail;
      ImageView ivFail = ViewBindings.findChildViewById(rootView, id);
      if (ivFail == null) {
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

      id = R.id.tv_feedback2_fail;
      TextView tvFeedback2Fail = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback2Fail == null) {
        break missingId;
      }

      id = R.id.viewBottom;
      LinearLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      return new FragmentToAndIostempEmptyBinding((RelativeLayout) rootView, btnRetry, ivFail,
          tvFailTitle, tvFeedback1Fail, tvFeedback2Fail, viewBottom);
    }
    // Reached only through a break, with id still holding the failed lookup; getResourceName turns
    // it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
