/*
 * Gives typed access to the to_ios_fragment_iostemp_empty view tree: a RelativeLayout root with a
 * retry button, a failure image, three text views and a bottom LinearLayout. Both inflate
 * overloads build the tree and hand it to bind. bind fetches the six children in a fixed order and
 * throws on the first one absent. Once a binding exists, every public field is non-null, and
 * getRoot returns the same view that bind received.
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

public final class ToIosFragmentIostempEmptyBinding implements ViewBinding {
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

  private ToIosFragmentIostempEmptyBinding(@NonNull RelativeLayout rootView,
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
  public static ToIosFragmentIostempEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere. The
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToIosFragmentIostempEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. The addView below does that, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate( R.layout.to_ios_fragment_iostemp_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToIosFragmentIostempEmptyBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Each step sets id before its lookup. Breaking out of this labeled block skips the return and
    // lands on the throw, with id naming exactly the child that failed. Later children are not
    // examined.
    missingId: {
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

      // The cast requires the layout root to be a RelativeLayout. Any other root type throws
      // ClassCastException instead of the missing-view error.
      return new ToIosFragmentIostempEmptyBinding((RelativeLayout) rootView, btnRetry, ivFail,
          tvFailTitle, tvFeedback1Fail, tvFeedback2Fail, viewBottom);
    }
    // For example, if only tv_fail_title is absent, btn_retry and iv_fail pass, id stays
    // R.id.tv_fail_title, and the message ends in ":id/tv_fail_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
