/*
 * Holds typed references to the views of the activity_to_and_key layout so callers can use them
 * without repeated ID lookups. The inflate overloads build the view tree from that layout and pass
 * its root to bind, and bind is the only path to the private constructor. bind checks each lookup
 * before running the next one, and the first missing view stops construction with an exception
 * naming that ID. Once built, the object holds only final references to views of one tree and adds
 * no state of its own.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;
import com.ws.wutsandroid.widget.ToAndroidStepView;

public final class ActivityToAndKeyBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and returned by getRoot as the ViewBinding contract
   * requires.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * etNum1 to etNum6 are resolved in numeric order by bind, and all six must exist or no binding
   * is returned.
   */
  @NonNull
  public final EditText etNum1;

  @NonNull
  public final EditText etNum2;

  @NonNull
  public final EditText etNum3;

  @NonNull
  public final EditText etNum4;

  @NonNull
  public final EditText etNum5;

  @NonNull
  public final EditText etNum6;

  @NonNull
  public final ImageView ivCallMe;

  @NonNull
  public final ImageView ivRecentSms;

  @NonNull
  public final TextView keyTip;

  @NonNull
  public final RelativeLayout rlCallMe;

  @NonNull
  public final RelativeLayout rlSendSms;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCallMe;

  @NonNull
  public final TextView tvCallMeTime;

  @NonNull
  public final TextView tvKeyFailed;

  @NonNull
  public final ImageView tvKeyTipsClose;

  @NonNull
  public final TextView tvKeyTitle;

  @NonNull
  public final TextView tvRecentSms;

  @NonNull
  public final TextView tvRecentSmsTime;

  @NonNull
  public final LinearLayout viewKeyTipsClose;

  @NonNull
  public final ToAndroidStepView viewStep;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view, so each field
   * refers to a live view inside the same tree as rootView.
   */
  private ActivityToAndKeyBinding(@NonNull LinearLayout rootView, @NonNull EditText etNum1,
      @NonNull EditText etNum2, @NonNull EditText etNum3, @NonNull EditText etNum4,
      @NonNull EditText etNum5, @NonNull EditText etNum6, @NonNull ImageView ivCallMe,
      @NonNull ImageView ivRecentSms, @NonNull TextView keyTip, @NonNull RelativeLayout rlCallMe,
      @NonNull RelativeLayout rlSendSms, @NonNull Toolbar toolbar, @NonNull TextView tvCallMe,
      @NonNull TextView tvCallMeTime, @NonNull TextView tvKeyFailed,
      @NonNull ImageView tvKeyTipsClose, @NonNull TextView tvKeyTitle, @NonNull TextView tvRecentSms,
      @NonNull TextView tvRecentSmsTime, @NonNull LinearLayout viewKeyTipsClose,
      @NonNull ToAndroidStepView viewStep) {
    this.rootView = rootView;
    this.etNum1 = etNum1;
    this.etNum2 = etNum2;
    this.etNum3 = etNum3;
    this.etNum4 = etNum4;
    this.etNum5 = etNum5;
    this.etNum6 = etNum6;
    this.ivCallMe = ivCallMe;
    this.ivRecentSms = ivRecentSms;
    this.keyTip = keyTip;
    this.rlCallMe = rlCallMe;
    this.rlSendSms = rlSendSms;
    this.toolbar = toolbar;
    this.tvCallMe = tvCallMe;
    this.tvCallMeTime = tvCallMeTime;
    this.tvKeyFailed = tvKeyFailed;
    this.tvKeyTipsClose = tvKeyTipsClose;
    this.tvKeyTitle = tvKeyTitle;
    this.tvRecentSms = tvRecentSms;
    this.tvRecentSmsTime = tvRecentSmsTime;
    this.viewKeyTipsClose = viewKeyTipsClose;
    this.viewStep = viewStep;
  }

  /**
   * Returns the exact LinearLayout that was passed to bind, so it can be handed to setContentView
   * or added to a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityToAndKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityToAndKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent. Passing parent still lets LayoutInflater generate layout params suited to that
    // container.
    View root = inflater.inflate(R.layout.activity_to_and_key, parent, false);
    // Attaching by hand after inflation keeps root, not parent, as the view handed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToAndKeyBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so on a break it still holds the ID of the view that was not
    // found.
    int id;
    // A break out of this labeled block skips the return and falls through to the exception below.
    // Finishing every lookup returns from inside the block.
    missingId: {
      id = R.id.et_num1;
      // findChildViewById searches the descendants of rootView only, so a view with this ID that
      // lives outside the tree is not matched.
      EditText etNum1 = ViewBindings.findChildViewById(rootView, id);
      if (etNum1 == null) {
        break missingId;
      }

      id = R.id.et_num2;
      EditText etNum2 = ViewBindings.findChildViewById(rootView, id);
      if (etNum2 == null) {
        break missingId;
      }

      id = R.id.et_num3;
      EditText etNum3 = ViewBindings.findChildViewById(rootView, id);
      if (etNum3 == null) {
        break missingId;
      }

      id = R.id.et_num4;
      EditText etNum4 = ViewBindings.findChildViewById(rootView, id);
      if (etNum4 == null) {
        break missingId;
      }

      id = R.id.et_num5;
      EditText etNum5 = ViewBindings.findChildViewById(rootView, id);
      if (etNum5 == null) {
        break missingId;
      }

      id = R.id.et_num6;
      EditText etNum6 = ViewBindings.findChildViewById(rootView, id);
      if (etNum6 == null) {
        break missingId;
      }

      id = R.id.iv_call_me;
      ImageView ivCallMe = ViewBindings.findChildViewById(rootView, id);
      if (ivCallMe == null) {
        break missingId;
      }

      id = R.id.iv_recent_sms;
      ImageView ivRecentSms = ViewBindings.findChildViewById(rootView, id);
      if (ivRecentSms == null) {
        break missingId;
      }

      id = R.id.key_tip;
      TextView keyTip = ViewBindings.findChildViewById(rootView, id);
      if (keyTip == null) {
        break missingId;
      }

      id = R.id.rl_call_me;
      RelativeLayout rlCallMe = ViewBindings.findChildViewById(rootView, id);
      if (rlCallMe == null) {
        break missingId;
      }

      id = R.id.rl_send_sms;
      RelativeLayout rlSendSms = ViewBindings.findChildViewById(rootView, id);
      if (rlSendSms == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_call_me;
      TextView tvCallMe = ViewBindings.findChildViewById(rootView, id);
      if (tvCallMe == null) {
        break missingId;
      }

      id = R.id.tv_call_me_time;
      TextView tvCallMeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCallMeTime == null) {
        break missingId;
      }

      id = R.id.tv_key_failed;
      TextView tvKeyFailed = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyFailed == null) {
        break missingId;
      }

      id = R.id.tvKeyTipsClose;
      ImageView tvKeyTipsClose = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyTipsClose == null) {
        break missingId;
      }

      id = R.id.tv_key_title;
      TextView tvKeyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyTitle == null) {
        break missingId;
      }

      id = R.id.tv_recent_sms;
      TextView tvRecentSms = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentSms == null) {
        break missingId;
      }

      id = R.id.tv_recent_sms_time;
      TextView tvRecentSmsTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentSmsTime == null) {
        break missingId;
      }

      id = R.id.viewKeyTipsClose;
      LinearLayout viewKeyTipsClose = ViewBindings.findChildViewById(rootView, id);
      if (viewKeyTipsClose == null) {
        break missingId;
      }

      id = R.id.viewStep;
      ToAndroidStepView viewStep = ViewBindings.findChildViewById(rootView, id);
      if (viewStep == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type throws
      // ClassCastException here even though every child was found.
      return new ActivityToAndKeyBinding((LinearLayout) rootView, etNum1, etNum2, etNum3, etNum4,
          etNum5, etNum6, ivCallMe, ivRecentSms, keyTip, rlCallMe, rlSendSms, toolbar, tvCallMe,
          tvCallMeTime, tvKeyFailed, tvKeyTipsClose, tvKeyTitle, tvRecentSms, tvRecentSmsTime,
          viewKeyTipsClose, viewStep);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name. For example, if
    // the toolbar lookup failed, the message ends in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
