package com.cydalin.res.databinding;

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

import com.cydalin.res.R;
import com.ws.wutsandroid.widget.ToAndroidStepView;

public final class ActivityToAndGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field here, this is set once by the constructor and is never null. The
   * binding does not notice if the view is later removed from the tree.
   */
  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final Button btnInstall;

  @NonNull
  public final Button btnTransDone;

  @NonNull
  public final Button btnTrialDone;

  @NonNull
  public final ImageView ivImgToAndroidDoneStep2;

  @NonNull
  public final ImageView ivImgToAndroidDoneStep3;

  @NonNull
  public final ImageView ivImgToAndroidDoneStep4;

  @NonNull
  public final ImageView ivImgToAndroidDoneStep51;

  @NonNull
  public final ImageView ivImgToAndroidDoneStep52;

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
  public final TextView tvToAndroidDoneStep5;

  @NonNull
  public final TextView tvVideo;

  /**
   * Typed as the custom ToAndroidStepView. The view under the viewStep ID must be that class or a
   * subclass, or the typed assignment in bind fails.
   */
  @NonNull
  public final ToAndroidStepView viewStep;

  /**
   * Takes 24 arguments in the same order that bind finds them. Several arguments share a type, so
   * swapping two TextView or ImageView arguments would still compile but bind the wrong views.
   * Keep this order aligned with bind.
   */
  private ActivityToAndGuideBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomView, @NonNull Button btnInstall, @NonNull Button btnTransDone,
      @NonNull Button btnTrialDone, @NonNull ImageView ivImgToAndroidDoneStep2,
      @NonNull ImageView ivImgToAndroidDoneStep3, @NonNull ImageView ivImgToAndroidDoneStep4,
      @NonNull ImageView ivImgToAndroidDoneStep51, @NonNull ImageView ivImgToAndroidDoneStep52,
      @NonNull LinearLayout jcVideo, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llNoWhatsapp, @NonNull TextView toAndroidDoneTitle,
      @NonNull Toolbar toolbar, @NonNull TextView tvFeedback1, @NonNull TextView tvFeedback2,
      @NonNull TextView tvResultTip, @NonNull TextView tvToAndroidDoneStep2,
      @NonNull TextView tvToAndroidDoneStep3, @NonNull TextView tvToAndroidDoneStep4,
      @NonNull TextView tvToAndroidDoneStep5, @NonNull TextView tvVideo,
      @NonNull ToAndroidStepView viewStep) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.btnInstall = btnInstall;
    this.btnTransDone = btnTransDone;
    this.btnTrialDone = btnTrialDone;
    this.ivImgToAndroidDoneStep2 = ivImgToAndroidDoneStep2;
    this.ivImgToAndroidDoneStep3 = ivImgToAndroidDoneStep3;
    this.ivImgToAndroidDoneStep4 = ivImgToAndroidDoneStep4;
    this.ivImgToAndroidDoneStep51 = ivImgToAndroidDoneStep51;
    this.ivImgToAndroidDoneStep52 = ivImgToAndroidDoneStep52;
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
    this.tvToAndroidDoneStep5 = tvToAndroidDoneStep5;
    this.tvVideo = tvVideo;
    this.viewStep = viewStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind cast from its argument, the top of the inflated tree.
    return rootView;
  }

  @NonNull
  public static ActivityToAndGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's layout_ attributes from the XML
    // are not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToAndGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the container without
    // attaching yet.
    View root = inflater.inflate(R.layout.activity_to_and_guide, parent, false);
    if (attachToParent) {
      // Attaching happens only here and only on request. A true attachToParent with a null parent
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToAndGuideBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID to report it.
    int id;
    missingId: {
      // IDs mix naming styles, such as bottomView, tvResultTip and viewStep beside snake_case
      // ones, and each must match the layout exactly. An ID missing from this layout but defined
      // in another layout still compiles, then fails here at runtime.
      id = R.id.bottomView;
      LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.btn_install;
      // The generic lookup is assigned straight to Button. If the view under this ID were a
      // different View type, the assignment would throw ClassCastException instead of the
      // missing-view error.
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

      // The step5_1 and step5_2 IDs map to the fields ivImgToAndroidDoneStep51 and
      // ivImgToAndroidDoneStep52, with the underscore between the digits dropped.
      id = R.id.iv_img_to_android_done_step5_1;
      ImageView ivImgToAndroidDoneStep51 = ViewBindings.findChildViewById(rootView, id);
      if (ivImgToAndroidDoneStep51 == null) {
        break missingId;
      }

      id = R.id.iv_img_to_android_done_step5_2;
      ImageView ivImgToAndroidDoneStep52 = ViewBindings.findChildViewById(rootView, id);
      if (ivImgToAndroidDoneStep52 == null) {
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

      // This is the androidx.appcompat Toolbar. A platform android.widget.Toolbar under the same
      // ID would fail this typed assignment.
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

      id = R.id.tv_to_android_done_step5;
      TextView tvToAndroidDoneStep5 = ViewBindings.findChildViewById(rootView, id);
      if (tvToAndroidDoneStep5 == null) {
        break missingId;
      }

      id = R.id.tv_video;
      TextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      // Last of the 23 checks. Passing it means every local above is non-null.
      id = R.id.viewStep;
      ToAndroidStepView viewStep = ViewBindings.findChildViewById(rootView, id);
      if (viewStep == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityToAndGuideBinding((LinearLayout) rootView, bottomView, btnInstall,
          btnTransDone, btnTrialDone, ivImgToAndroidDoneStep2, ivImgToAndroidDoneStep3,
          ivImgToAndroidDoneStep4, ivImgToAndroidDoneStep51, ivImgToAndroidDoneStep52, jcVideo,
          llContent, llNoWhatsapp, toAndroidDoneTitle, toolbar, tvFeedback1, tvFeedback2,
          tvResultTip, tvToAndroidDoneStep2, tvToAndroidDoneStep3, tvToAndroidDoneStep4,
          tvToAndroidDoneStep5, tvVideo, viewStep);
    }
    // When several views are missing, only the first in lookup order, starting from bottomView, is
    // reported. Restoring it can expose the next missing one on the following run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
