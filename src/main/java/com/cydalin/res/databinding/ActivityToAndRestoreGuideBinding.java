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

import com.cydalin.res.R;
import com.ws.wutsandroid.widget.ToAndroidStepView;

public final class ActivityToAndRestoreGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ToAndroidStepView viewStep;

  @NonNull
  public final TextView toAndroidDoneTitle;

  @NonNull
  public final TextView tvResultTip;

  @NonNull
  public final TextView tvCrypt14FileRemind;

  @NonNull
  public final LinearLayout viewRestoreGuideCrypt15;

  @NonNull
  public final LinearLayout viewRestoreGuideCrypt152;

  @NonNull
  public final TextView tvToAndroidDoneStep1;

  @NonNull
  public final ImageView ivImgToAndroidDoneStep1;

  @NonNull
  public final TextView tvToAndroidDoneStep2;

  @NonNull
  public final ImageView ivImgToAndroidDoneStep2;

  @NonNull
  public final TextView tvToAndroidDoneStep21;

  @NonNull
  public final ImageView ivImgToAndroidDoneStep21;

  @NonNull
  public final TextView tvToAndroidDoneStep22;

  @NonNull
  public final ImageView ivImgToAndroidDoneStep22;

  @NonNull
  public final TextView tvToAndroidDoneStep23;

  @NonNull
  public final TextView tvToAndroidDoneStep25;

  @NonNull
  public final TextView tvToAndroidDoneStep3;

  @NonNull
  public final TextView tvToAndroidDoneStep5;

  @NonNull
  public final LinearLayout viewGoogleDriveBackup;

  @NonNull
  public final ImageView ivGoogleDriveBackup;

  @NonNull
  public final TextView viewGoogleDriveBackupPrompt;

  @NonNull
  public final LinearLayout viewRestoreScreen;

  @NonNull
  public final ImageView ivRestoreScreenPrompt;

  @NonNull
  public final TextView viewRestoreScreenPrompt;

  @NonNull
  public final TextView tvVideo;

  @NonNull
  public final TextView tvFeedback1;

  @NonNull
  public final Button btnInstall;

  @NonNull
  public final Button btnTransDone;

  @NonNull
  public final Button btnTrialDone;

  private ActivityToAndRestoreGuideBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ToAndroidStepView viewStep, @NonNull TextView toAndroidDoneTitle, @NonNull TextView tvResultTip, @NonNull TextView tvCrypt14FileRemind, @NonNull LinearLayout viewRestoreGuideCrypt15, @NonNull LinearLayout viewRestoreGuideCrypt152, @NonNull TextView tvToAndroidDoneStep1, @NonNull ImageView ivImgToAndroidDoneStep1, @NonNull TextView tvToAndroidDoneStep2, @NonNull ImageView ivImgToAndroidDoneStep2, @NonNull TextView tvToAndroidDoneStep21, @NonNull ImageView ivImgToAndroidDoneStep21, @NonNull TextView tvToAndroidDoneStep22, @NonNull ImageView ivImgToAndroidDoneStep22, @NonNull TextView tvToAndroidDoneStep23, @NonNull TextView tvToAndroidDoneStep25, @NonNull TextView tvToAndroidDoneStep3, @NonNull TextView tvToAndroidDoneStep5, @NonNull LinearLayout viewGoogleDriveBackup, @NonNull ImageView ivGoogleDriveBackup, @NonNull TextView viewGoogleDriveBackupPrompt, @NonNull LinearLayout viewRestoreScreen, @NonNull ImageView ivRestoreScreenPrompt, @NonNull TextView viewRestoreScreenPrompt, @NonNull TextView tvVideo, @NonNull TextView tvFeedback1, @NonNull Button btnInstall, @NonNull Button btnTransDone, @NonNull Button btnTrialDone) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.viewStep = viewStep;
    this.toAndroidDoneTitle = toAndroidDoneTitle;
    this.tvResultTip = tvResultTip;
    this.tvCrypt14FileRemind = tvCrypt14FileRemind;
    this.viewRestoreGuideCrypt15 = viewRestoreGuideCrypt15;
    this.viewRestoreGuideCrypt152 = viewRestoreGuideCrypt152;
    this.tvToAndroidDoneStep1 = tvToAndroidDoneStep1;
    this.ivImgToAndroidDoneStep1 = ivImgToAndroidDoneStep1;
    this.tvToAndroidDoneStep2 = tvToAndroidDoneStep2;
    this.ivImgToAndroidDoneStep2 = ivImgToAndroidDoneStep2;
    this.tvToAndroidDoneStep21 = tvToAndroidDoneStep21;
    this.ivImgToAndroidDoneStep21 = ivImgToAndroidDoneStep21;
    this.tvToAndroidDoneStep22 = tvToAndroidDoneStep22;
    this.ivImgToAndroidDoneStep22 = ivImgToAndroidDoneStep22;
    this.tvToAndroidDoneStep23 = tvToAndroidDoneStep23;
    this.tvToAndroidDoneStep25 = tvToAndroidDoneStep25;
    this.tvToAndroidDoneStep3 = tvToAndroidDoneStep3;
    this.tvToAndroidDoneStep5 = tvToAndroidDoneStep5;
    this.viewGoogleDriveBackup = viewGoogleDriveBackup;
    this.ivGoogleDriveBackup = ivGoogleDriveBackup;
    this.viewGoogleDriveBackupPrompt = viewGoogleDriveBackupPrompt;
    this.viewRestoreScreen = viewRestoreScreen;
    this.ivRestoreScreenPrompt = ivRestoreScreenPrompt;
    this.viewRestoreScreenPrompt = viewRestoreScreenPrompt;
    this.tvVideo = tvVideo;
    this.tvFeedback1 = tvFeedback1;
    this.btnInstall = btnInstall;
    this.btnTransDone = btnTransDone;
    this.btnTrialDone = btnTrialDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToAndRestoreGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToAndRestoreGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_to_and_restore_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToAndRestoreGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewStep;
      ToAndroidStepView viewStep = rootView.findViewById(id);
      if (viewStep == null) {
        break missingId;
      }

      id = R.id.toAndroidDoneTitle;
      TextView toAndroidDoneTitle = rootView.findViewById(id);
      if (toAndroidDoneTitle == null) {
        break missingId;
      }

      id = R.id.tvResultTip;
      TextView tvResultTip = rootView.findViewById(id);
      if (tvResultTip == null) {
        break missingId;
      }

      id = R.id.tvCrypt14FileRemind;
      TextView tvCrypt14FileRemind = rootView.findViewById(id);
      if (tvCrypt14FileRemind == null) {
        break missingId;
      }

      id = R.id.viewRestoreGuideCrypt15;
      LinearLayout viewRestoreGuideCrypt15 = rootView.findViewById(id);
      if (viewRestoreGuideCrypt15 == null) {
        break missingId;
      }

      id = R.id.viewRestoreGuideCrypt152;
      LinearLayout viewRestoreGuideCrypt152 = rootView.findViewById(id);
      if (viewRestoreGuideCrypt152 == null) {
        break missingId;
      }

      id = R.id.tvToAndroidDoneStep1;
      TextView tvToAndroidDoneStep1 = rootView.findViewById(id);
      if (tvToAndroidDoneStep1 == null) {
        break missingId;
      }

      id = R.id.ivImgToAndroidDoneStep1;
      ImageView ivImgToAndroidDoneStep1 = rootView.findViewById(id);
      if (ivImgToAndroidDoneStep1 == null) {
        break missingId;
      }

      id = R.id.tvToAndroidDoneStep2;
      TextView tvToAndroidDoneStep2 = rootView.findViewById(id);
      if (tvToAndroidDoneStep2 == null) {
        break missingId;
      }

      id = R.id.ivImgToAndroidDoneStep2;
      ImageView ivImgToAndroidDoneStep2 = rootView.findViewById(id);
      if (ivImgToAndroidDoneStep2 == null) {
        break missingId;
      }

      id = R.id.tvToAndroidDoneStep21;
      TextView tvToAndroidDoneStep21 = rootView.findViewById(id);
      if (tvToAndroidDoneStep21 == null) {
        break missingId;
      }

      id = R.id.ivImgToAndroidDoneStep21;
      ImageView ivImgToAndroidDoneStep21 = rootView.findViewById(id);
      if (ivImgToAndroidDoneStep21 == null) {
        break missingId;
      }

      id = R.id.tvToAndroidDoneStep22;
      TextView tvToAndroidDoneStep22 = rootView.findViewById(id);
      if (tvToAndroidDoneStep22 == null) {
        break missingId;
      }

      id = R.id.ivImgToAndroidDoneStep22;
      ImageView ivImgToAndroidDoneStep22 = rootView.findViewById(id);
      if (ivImgToAndroidDoneStep22 == null) {
        break missingId;
      }

      id = R.id.tvToAndroidDoneStep23;
      TextView tvToAndroidDoneStep23 = rootView.findViewById(id);
      if (tvToAndroidDoneStep23 == null) {
        break missingId;
      }

      id = R.id.tvToAndroidDoneStep25;
      TextView tvToAndroidDoneStep25 = rootView.findViewById(id);
      if (tvToAndroidDoneStep25 == null) {
        break missingId;
      }

      id = R.id.tvToAndroidDoneStep3;
      TextView tvToAndroidDoneStep3 = rootView.findViewById(id);
      if (tvToAndroidDoneStep3 == null) {
        break missingId;
      }

      id = R.id.tvToAndroidDoneStep5;
      TextView tvToAndroidDoneStep5 = rootView.findViewById(id);
      if (tvToAndroidDoneStep5 == null) {
        break missingId;
      }

      id = R.id.viewGoogleDriveBackup;
      LinearLayout viewGoogleDriveBackup = rootView.findViewById(id);
      if (viewGoogleDriveBackup == null) {
        break missingId;
      }

      id = R.id.ivGoogleDriveBackup;
      ImageView ivGoogleDriveBackup = rootView.findViewById(id);
      if (ivGoogleDriveBackup == null) {
        break missingId;
      }

      id = R.id.viewGoogleDriveBackupPrompt;
      TextView viewGoogleDriveBackupPrompt = rootView.findViewById(id);
      if (viewGoogleDriveBackupPrompt == null) {
        break missingId;
      }

      id = R.id.viewRestoreScreen;
      LinearLayout viewRestoreScreen = rootView.findViewById(id);
      if (viewRestoreScreen == null) {
        break missingId;
      }

      id = R.id.ivRestoreScreenPrompt;
      ImageView ivRestoreScreenPrompt = rootView.findViewById(id);
      if (ivRestoreScreenPrompt == null) {
        break missingId;
      }

      id = R.id.viewRestoreScreenPrompt;
      TextView viewRestoreScreenPrompt = rootView.findViewById(id);
      if (viewRestoreScreenPrompt == null) {
        break missingId;
      }

      id = R.id.tvVideo;
      TextView tvVideo = rootView.findViewById(id);
      if (tvVideo == null) {
        break missingId;
      }

      id = R.id.tvFeedback1;
      TextView tvFeedback1 = rootView.findViewById(id);
      if (tvFeedback1 == null) {
        break missingId;
      }

      id = R.id.btnInstall;
      Button btnInstall = rootView.findViewById(id);
      if (btnInstall == null) {
        break missingId;
      }

      id = R.id.btnTransDone;
      Button btnTransDone = rootView.findViewById(id);
      if (btnTransDone == null) {
        break missingId;
      }

      id = R.id.btnTrialDone;
      Button btnTrialDone = rootView.findViewById(id);
      if (btnTrialDone == null) {
        break missingId;
      }

      return new ActivityToAndRestoreGuideBinding((LinearLayout) rootView, toolbar, viewStep, toAndroidDoneTitle, tvResultTip, tvCrypt14FileRemind, viewRestoreGuideCrypt15, viewRestoreGuideCrypt152, tvToAndroidDoneStep1, ivImgToAndroidDoneStep1, tvToAndroidDoneStep2, ivImgToAndroidDoneStep2, tvToAndroidDoneStep21, ivImgToAndroidDoneStep21, tvToAndroidDoneStep22, ivImgToAndroidDoneStep22, tvToAndroidDoneStep23, tvToAndroidDoneStep25, tvToAndroidDoneStep3, tvToAndroidDoneStep5, viewGoogleDriveBackup, ivGoogleDriveBackup, viewGoogleDriveBackupPrompt, viewRestoreScreen, ivRestoreScreenPrompt, viewRestoreScreenPrompt, tvVideo, tvFeedback1, btnInstall, btnTransDone, btnTrialDone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
