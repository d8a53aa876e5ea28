/*
 * Gives typed access to the views of the activity_to_and_parse_key layout, including progress
 * wheels, a retry button, a scroll container and several text views. inflate builds the tree and
 * forwards its root to bind. bind resolves sixteen child views by ID in a fixed order and passes
 * them to the private constructor. The first ID that cannot be found ends the process with an
 * exception carrying that ID's resource name, so construction either yields every reference or
 * none.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;
import com.ws.wutsandroid.widget.ToAndroidStepView;

import mt.cydalin.baselibrary.widget.ProgressWheel;

public final class ActivityToAndParseKeyBinding implements ViewBinding {
  /**
   * The layout's root view, returned by getRoot. Every public field below is a descendant of it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRetryFail;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivInsideShadow;

  @NonNull
  public final ImageView ivInsideShadowFail;

  @NonNull
  public final LinearLayout llTips;

  @NonNull
  public final ProgressWheel parseProgressbar;

  @NonNull
  public final ProgressWheel parseProgressbarFail;

  @NonNull
  public final NestedScrollView rlConverting;

  @NonNull
  public final LinearLayout rlFailed;

  @NonNull
  public final FrameLayout rlPro;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvConvertBackupFailed;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvLossTips;

  @NonNull
  public final TextView tvParseTip;

  @NonNull
  public final ToAndroidStepView viewStep;

  /**
   * Reached only from bind, after every lookup has been checked for null, so no field is ever
   * null.
   */
  private ActivityToAndParseKeyBinding(@NonNull LinearLayout rootView, @NonNull Button btnRetryFail,
      @NonNull ImageView ivClose, @NonNull ImageView ivInsideShadow,
      @NonNull ImageView ivInsideShadowFail, @NonNull LinearLayout llTips,
      @NonNull ProgressWheel parseProgressbar, @NonNull ProgressWheel parseProgressbarFail,
      @NonNull NestedScrollView rlConverting, @NonNull LinearLayout rlFailed,
      @NonNull FrameLayout rlPro, @NonNull Toolbar toolbar,
      @NonNull TextView tvConvertBackupFailed, @NonNull TextView tvFeedback,
      @NonNull TextView tvLossTips, @NonNull TextView tvParseTip,
      @NonNull ToAndroidStepView viewStep) {
    this.rootView = rootView;
    this.btnRetryFail = btnRetryFail;
    this.ivClose = ivClose;
    this.ivInsideShadow = ivInsideShadow;
    this.ivInsideShadowFail = ivInsideShadowFail;
    this.llTips = llTips;
    this.parseProgressbar = parseProgressbar;
    this.parseProgressbarFail = parseProgressbarFail;
    this.rlConverting = rlConverting;
    this.rlFailed = rlFailed;
    this.rlPro = rlPro;
    this.toolbar = toolbar;
    this.tvConvertBackupFailed = tvConvertBackupFailed;
    this.tvFeedback = tvFeedback;
    this.tvLossTips = tvLossTips;
    this.tvParseTip = tvParseTip;
    this.viewStep = viewStep;
  }

  /**
   * Returns the same LinearLayout given to bind, not a copy or a wrapper.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root's layout params come only from the
   * layout itself.
   */
  @NonNull
  public static ActivityToAndParseKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Calling this with attachToParent true and a null parent fails at addView, so the flag needs a
   * real container.
   */
  @NonNull
  public static ActivityToAndParseKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself, whereas passing true
    // would make it return parent. parent is still given for its layout params.
    View root = inflater.inflate(R.layout.activity_to_and_parse_key, parent, false);
    // Adding the root manually keeps bind working on the layout root in both cases.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToAndParseKeyBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being looked up, so the exception below can name the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this block to the exception. Only when all sixteen succeed
    // does the return inside it run.
    missingId: {
      id = R.id.btn_retry_fail;
      // The same descendant search is used for every view, whether it is a platform widget or one
      // of the library views such as ProgressWheel and ToAndroidStepView.
      Button btnRetryFail = ViewBindings.findChildViewById(rootView, id);
      if (btnRetryFail == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivInsideShadow;
      ImageView ivInsideShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivInsideShadow == null) {
        break missingId;
      }

      id = R.id.ivInsideShadowFail;
      ImageView ivInsideShadowFail = ViewBindings.findChildViewById(rootView, id);
      if (ivInsideShadowFail == null) {
        break missingId;
      }

      id = R.id.ll_tips;
      LinearLayout llTips = ViewBindings.findChildViewById(rootView, id);
      if (llTips == null) {
        break missingId;
      }

      id = R.id.parse_progressbar;
      ProgressWheel parseProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (parseProgressbar == null) {
        break missingId;
      }

      id = R.id.parseProgressbarFail;
      ProgressWheel parseProgressbarFail = ViewBindings.findChildViewById(rootView, id);
      if (parseProgressbarFail == null) {
        break missingId;
      }

      id = R.id.rl_converting;
      // The variable's static type must match the view actually declared in the layout, or the
      // assignment from findChildViewById throws ClassCastException instead of reaching the null
      // check.
      NestedScrollView rlConverting = ViewBindings.findChildViewById(rootView, id);
      if (rlConverting == null) {
        break missingId;
      }

      id = R.id.rl_failed;
      LinearLayout rlFailed = ViewBindings.findChildViewById(rootView, id);
      if (rlFailed == null) {
        break missingId;
      }

      id = R.id.rl_pro;
      FrameLayout rlPro = ViewBindings.findChildViewById(rootView, id);
      if (rlPro == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_convert_backup_failed;
      TextView tvConvertBackupFailed = ViewBindings.findChildViewById(rootView, id);
      if (tvConvertBackupFailed == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_loss_tips;
      TextView tvLossTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLossTips == null) {
        break missingId;
      }

      id = R.id.tv_parse_tip;
      TextView tvParseTip = ViewBindings.findChildViewById(rootView, id);
      if (tvParseTip == null) {
        break missingId;
      }

      id = R.id.viewStep;
      ToAndroidStepView viewStep = ViewBindings.findChildViewById(rootView, id);
      if (viewStep == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is another type fails here after
      // all children are found.
      return new ActivityToAndParseKeyBinding((LinearLayout) rootView, btnRetryFail, ivClose,
          ivInsideShadow, ivInsideShadowFail, llTips, parseProgressbar, parseProgressbarFail,
          rlConverting, rlFailed, rlPro, toolbar, tvConvertBackupFailed, tvFeedback, tvLossTips,
          tvParseTip, viewStep);
    }
    // Lookups run in a fixed order, so when several views are missing, only the first one in that
    // order is named. For example, if both iv_close and tv_feedback are absent, the message
    // reports iv_close.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the failure as a NullPointerException with the resource name appended.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
