/*
 * Exposes the parts of the fragment_a2i_transfer_remind layout, whose root is a LinearLayout, as
 * final typed fields. inflate produces the root detached, attaches it only on request, and
 * delegates to bind, which resolves the eight child ids in a fixed sequence. A binding exists only
 * once every child has been found, and a single missing id aborts the whole bind with an exception
 * naming it.
 */
package com.cydalin.whatsapp.toios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.whatsapp.toios.R;

public final class FragmentA2iTransferRemindBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the incoming root to LinearLayout, so the layout's top-level
   * element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnStartTrans;

  /**
   * cb_accept must be declared on an ImageView or a subclass, because bind assigns it to an
   * ImageView variable.
   */
  @NonNull
  public final ImageView cbAccept;

  @NonNull
  public final ImageView ivMergeHelp;

  @NonNull
  public final ImageView ivTransAppLogo;

  @NonNull
  public final TextView tvLicense1;

  /**
   * viewIsMerge is looked up by id like any other child. It is not the root, even though both are
   * LinearLayouts.
   */
  @NonNull
  public final LinearLayout viewIsMerge;

  @NonNull
  public final TextView whatsappTips;

  @NonNull
  public final TextView whatsappTipsThree;

  private FragmentA2iTransferRemindBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnStartTrans, @NonNull ImageView cbAccept, @NonNull ImageView ivMergeHelp,
      @NonNull ImageView ivTransAppLogo, @NonNull TextView tvLicense1,
      @NonNull LinearLayout viewIsMerge, @NonNull TextView whatsappTips,
      @NonNull TextView whatsappTipsThree) {
    this.rootView = rootView;
    this.btnStartTrans = btnStartTrans;
    this.cbAccept = cbAccept;
    this.ivMergeHelp = ivMergeHelp;
    this.ivTransAppLogo = ivTransAppLogo;
    this.tvLicense1 = tvLicense1;
    this.viewIsMerge = viewIsMerge;
    this.whatsappTips = whatsappTips;
    this.whatsappTipsThree = whatsappTipsThree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentA2iTransferRemindBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params are not built from a container at this
    // point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentA2iTransferRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_a2i_transfer_remind, parent, false);
    // Only this branch attaches the root, and it needs a non-null parent, because the inflate call
    // above always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentA2iTransferRemindBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The checks follow field order, from btn_start_trans to whatsapp_tips_three. When several ids
    // are missing, only the earliest in that sequence reaches the message.
    missingId: {
      id = R.id.btn_start_trans;
      Button btnStartTrans = ViewBindings.findChildViewById(rootView, id);
      if (btnStartTrans == null) {
        break missingId;
      }

      id = R.id.cb_accept;
      ImageView cbAccept = ViewBindings.findChildViewById(rootView, id);
      if (cbAccept == null) {
        break missingId;
      }

      id = R.id.ivMergeHelp;
      ImageView ivMergeHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivMergeHelp == null) {
        break missingId;
      }

      id = R.id.ivTransAppLogo;
      ImageView ivTransAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivTransAppLogo == null) {
        break missingId;
      }

      id = R.id.tv_license1;
      TextView tvLicense1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLicense1 == null) {
        break missingId;
      }

      id = R.id.viewIsMerge;
      LinearLayout viewIsMerge = ViewBindings.findChildViewById(rootView, id);
      if (viewIsMerge == null) {
        break missingId;
      }

      id = R.id.whatsapp_tips;
      TextView whatsappTips = ViewBindings.findChildViewById(rootView, id);
      if (whatsappTips == null) {
        break missingId;
      }

      id = R.id.whatsapp_tips_three;
      TextView whatsappTipsThree = ViewBindings.findChildViewById(rootView, id);
      if (whatsappTipsThree == null) {
        break missingId;
      }

      return new FragmentA2iTransferRemindBinding((LinearLayout) rootView, btnStartTrans, cbAccept,
          ivMergeHelp, ivTransAppLogo, tvLicense1, viewIsMerge, whatsappTips, whatsappTipsThree);
    }
    // Runs only after a break, with id holding the failed lookup, and the resource name makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
