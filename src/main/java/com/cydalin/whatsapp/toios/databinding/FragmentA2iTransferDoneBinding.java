/*
 * Gives typed access to the six required children of the fragment_a2i_transfer_done layout, which
 * has a RelativeLayout root. Callers get an instance from inflate, which inflates the layout and
 * then binds it, or from bind on a view tree they already have. The lookups run in a fixed order
 * and stop at the first absent id, which is reported in a NullPointerException, so a half-filled
 * binding is never returned.
 */
package com.cydalin.whatsapp.toios.databinding;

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

import com.cydalin.whatsapp.toios.R;

/**
 * Instances are only made by bind, so every final field below is set and non-null for the whole
 * life of the object.
 */
public final class FragmentA2iTransferDoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnTransDone;

  /**
   * bind assigns the view found under iv_done to a LinearLayout variable, so the layout must
   * declare that id on a LinearLayout or a subclass. Otherwise the assignment fails with a
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout ivDone;

  @NonNull
  public final TextView tvDoneTitle;

  @NonNull
  public final TextView tvFeedback1;

  @NonNull
  public final TextView tvTransTitle;

  @NonNull
  public final FrameLayout viewBottom;

  private FragmentA2iTransferDoneBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnTransDone, @NonNull LinearLayout ivDone, @NonNull TextView tvDoneTitle,
      @NonNull TextView tvFeedback1, @NonNull TextView tvTransTitle,
      @NonNull FrameLayout viewBottom) {
    this.rootView = rootView;
    this.btnTransDone = btnTransDone;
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
  public static FragmentA2iTransferDoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build the root's layout params from, so
    // they are only set once the root is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentA2iTransferDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_a2i_transfer_done, parent, false);
    if (attachToParent) {
      // Attaching is done here rather than by the inflater, and parent must be non-null whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentA2iTransferDoneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The block ends with a return when every lookup succeeds, so the code after it only runs
    // after a break.
    missingId: {
      id = R.id.btn_trans_done;
      Button btnTransDone = ViewBindings.findChildViewById(rootView, id);
      if (btnTransDone == null) {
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

      return new FragmentA2iTransferDoneBinding((RelativeLayout) rootView, btnTransDone, ivDone,
          tvDoneTitle, tvFeedback1, tvTransTitle, viewBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
