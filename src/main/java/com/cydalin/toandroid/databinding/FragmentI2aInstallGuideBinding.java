/*
 * Binds the fragment_i2a_install_guide tree: a LinearLayout root with twenty required children,
 * including LinearLayouts, three Buttons, three ImageViews, TextViews, a Toolbar and a
 * ToAndroidStepView. Callers either go through an inflate overload, which ends in bind, or call
 * bind on a root they already hold. bind resolves each child in the same order as the constructor
 * parameters and builds the instance only when all twenty are present. Code reading the public
 * fields therefore needs no null checks, while a single missing child makes the whole bind fail
 * with an exception.
 */
package com.cydalin.toandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.toandroid.R;
import com.ws.wutsandroid.widget.ToAndroidStepView;

public final class FragmentI2aInstallGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final Button btnInstall;

  @NonNull
  public final Button btnTransDone;

  @NonNull
  public final Button btnTrialDone;

  /**
   * The three ImageViews are checked one by one like every other child. A layout that has the
   * step2 view but lacks step3 fails bind entirely rather than leaving one field empty.
   */
  @NonNull
  public final ImageView ivImgToAndroidDoneStep2;

  @NonNull
  public final ImageView ivImgToAndroidDoneStep3;

  @NonNull
  public final ImageView ivImgToAndroidDoneStep4;

  @NonNull
  public final LinearLayout jcVideo;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llNoWhatsapp;

  @NonNull
  public final TextView toAndroidDoneTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvFeedback1;

  @NonNull
  public final TextView tvFeedback2;

  @NonNull
  public final TextView tvResultTip;

  @NonNull
  public final TextView tvToAndroidDoneStep2;

  @NonNull
  public final TextView tvToAndroidDoneStep3;

  @NonNull
  public final TextView tvToAndroidDoneStep4;

  @NonNull
  public final TextView tvVideo;

  @NonNull
  public final ToAndroidStepView viewStep;

  /**
   * Private and reached only from bind, after all twenty lookups have returned a view. The
   * argument order must match the field list: several parameters share a type, so a swap would
   * still compile.
   */
  private FragmentI2aInstallGuideBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomView, @NonNull Button btnInstall, @NonNull Button btnTransDone,
      @NonNull Button btnTrialDone, @NonNull ImageView ivImgToAndroidDoneStep2,
      @NonNull ImageView ivImgToAndroidDoneStep3, @NonNull ImageView ivImgToAndroidDoneStep4,
      @NonNull LinearLayout jcVideo, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llNoWhatsapp, @NonNull TextView toAndroidDoneTitle,
      @NonNull Toolbar toolbar, @NonNull TextView tvFeedback1, @NonNull TextView tvFeedback2,
      @NonNull TextView tvResultTip, @NonNull TextView tvToAndroidDoneStep2,
      @NonNull TextView tvToAndroidDoneStep3, @NonNull TextView tvToAndroidDoneStep4,
      @NonNull TextView tvVideo, @NonNull ToAndroidStepView viewStep) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.btnInstall = btnInstall;
    this.btnTransDone = btnTransDone;
    this.btnTrialDone = btnTrialDone;
    this.ivImgToAndroidDoneStep2 = ivImgToAndroidDoneStep2;
    this.ivImgToAndroidDoneStep3 = ivImgToAndroidDoneStep3;
    this.ivImgToAndroidDoneStep4 = ivImgToAndroidDoneStep4;
    this.jcVideo = jcVideo;
    this.llContent = llContent;
    this.llNoWhatsapp = llNoWhatsapp;
    this.toAndroidDoneTitle = toAndroidDoneTitle;
    this.toolbar = toolbar;
    this.tvFeedback1 = tvFeedback1;
    this.tvFeedback2 = tvFeedback2;
    this.tvResultTip = tvResultTip;
    this.tvToAndroidDoneStep2 = tvToAndroidDoneStep2;
    this.tvToAndroidDoneStep3 = tvToAndroidDoneStep3;
    this.tvToAndroidDoneStep4 = tvToAndroidDoneStep4;
    this.tvVideo = tvVideo;
    this.viewStep = viewStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root on every call. The root and the fields all come from one bind and
    // never change, since they are final.
    return rootView;
  }

  @NonNull
  public static FragmentI2aInstallGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is returned detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentI2aInstallGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params here, because attachToRoot is false.
    // The explicit addView below does the attaching, and it needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_i2a_install_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentI2aInstallGuideBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Example: with tv_feedback1 and tv_video both absent, the first twelve lookups succeed and id
    // is set to R.id.tv_feedback1. That lookup returns null, and the break jumps past the
    // remaining lookups. tv_video is never checked, so only tv_feedback1 is named.
    missingId: {
      id = R.id.bottomView;
      LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.btn_install;
      Button btnInstall = ViewBindings.findChildViewById(rootView, id);
      if (btnInstall == null) {
        break missingId;
      }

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

      id = R.id.iv_img_to_android_done_step2;
      ImageView ivImgToAndroidDoneStep2 = ViewBindings.findChildViewById(rootView, id);
      if (ivImgToAndroidDoneStep2 == null) {
        break missingId;
      }

      id = R.id.iv_img_to_android_done_step3;
      ImageView ivImgToAndroidDoneStep3 = ViewBindings.findChildViewById(rootView, id);
      if (ivImgToAndroidDoneStep3 == null) {
        break missingId;
      }

      id = R.id.iv_img_to_android_done_step4;
      ImageView ivImgToAndroidDoneStep4 = ViewBindings.findChildViewById(rootView, id);
      if (ivImgToAndroidDoneStep4 == null) {
        break missingId;
      }

      id = R.id.jc_video;
      LinearLayout jcVideo = ViewBindings.findChildViewById(rootView, id);
      if (jcVideo == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_no_whatsapp;
      LinearLayout llNoWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (llNoWhatsapp == null) {
        break missingId;
      }

      id = R.id.to_android_done_title;
      TextView toAndroidDoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (toAndroidDoneTitle == null) {
        break missingId;
      }

      // The Toolbar is searched for only within this root's subtree, so a Toolbar placed elsewhere
      // on the screen does not satisfy this lookup.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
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

      id = R.id.tvResultTip;
      TextView tvResultTip = ViewBindings.findChildViewById(rootView, id);
      if (tvResultTip == null) {
        break missingId;
      }

      id = R.id.tv_to_android_done_step2;
      TextView tvToAndroidDoneStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvToAndroidDoneStep2 == null) {
        break missingId;
      }

      id = R.id.tv_to_android_done_step3;
      TextView tvToAndroidDoneStep3 = ViewBindings.findChildViewById(rootView, id);
      if (tvToAndroidDoneStep3 == null) {
        break missingId;
      }

      id = R.id.tv_to_android_done_step4;
      TextView tvToAndroidDoneStep4 = ViewBindings.findChildViewById(rootView, id);
      if (tvToAndroidDoneStep4 == null) {
        break missingId;
      }

      id = R.id.tv_video;
      TextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      id = R.id.viewStep;
      ToAndroidStepView viewStep = ViewBindings.findChildViewById(rootView, id);
      if (viewStep == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is given a root that is not a LinearLayout,
      // even if all twenty children exist.
      return new FragmentI2aInstallGuideBinding((LinearLayout) rootView, bottomView, btnInstall,
          btnTransDone, btnTrialDone, ivImgToAndroidDoneStep2, ivImgToAndroidDoneStep3,
          ivImgToAndroidDoneStep4, jcVideo, llContent, llNoWhatsapp, toAndroidDoneTitle, toolbar,
          tvFeedback1, tvFeedback2, tvResultTip, tvToAndroidDoneStep2, tvToAndroidDoneStep3,
          tvToAndroidDoneStep4, tvVideo, viewStep);
    }
    // Reached only through a break, with id still holding the id of the first child that was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing child produces this same exception type, so only the message tells which view
    // was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
