/*
 * Binds the fragment_a2i_transfer_fail layout, which is a RelativeLayout root plus six required
 * children exposed as final fields. Either inflate overload inflates the layout detached and hands
 * the root to bind. bind checks each id in turn and either builds the binding or throws for the
 * first id that is absent.
 */
package com.cydalin.whatsapp.toios.databinding;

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

import com.cydalin.whatsapp.toios.R;

public final class FragmentA2iTransferFailBinding implements ViewBinding {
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
   * R.id.viewBottom is shared with other layouts in this package. Here it must resolve to a
   * LinearLayout, while the done layout's binding expects a FrameLayout under the same id.
   */
  @NonNull
  public final LinearLayout viewBottom;

  private FragmentA2iTransferFailBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentA2iTransferFailBinding inflate(@NonNull LayoutInflater inflater) {
    // The root returned through getRoot is attached to nothing until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentA2iTransferFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the root's layout params here, and the false flag
    // leaves attaching to the step below.
    View root = inflater.inflate(R.layout.fragment_a2i_transfer_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentA2iTransferFailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in field order, starting from btn_try_fail, so when several ids are missing
    // only the first one is reported.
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

      return new FragmentA2iTransferFailBinding((RelativeLayout) rootView, btnTryFail, ivFail,
          tvFailMsg, tvFailTitle, tvFeedback1Fail, viewBottom);
    }
    // Reached only through a break, with id holding the lookup that returned null, which is turned
    // into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
