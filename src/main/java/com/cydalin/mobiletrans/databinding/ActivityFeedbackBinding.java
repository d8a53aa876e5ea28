package com.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cydalin.mobiletrans.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final LinearLayout llAddImg;

  @NonNull
  public final RecyclerView rcImgList;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final TextView tvEmailErr;

  @NonNull
  public final CheckBox cbAcceptFeedback;

  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull Spinner spinner, @NonNull LinearLayout llAddImg, @NonNull RecyclerView rcImgList, @NonNull EditText etContent, @NonNull EditText etEmail, @NonNull TextView tvEmailErr, @NonNull CheckBox cbAcceptFeedback) {
    this.rootView = rootView;
    this.spinner = spinner;
    this.llAddImg = llAddImg;
    this.rcImgList = rcImgList;
    this.etContent = etContent;
    this.etEmail = etEmail;
    this.tvEmailErr = tvEmailErr;
    this.cbAcceptFeedback = cbAcceptFeedback;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.spinner;
      Spinner spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.ll_add_img;
      LinearLayout llAddImg = rootView.findViewById(id);
      if (llAddImg == null) {
        break missingId;
      }

      id = R.id.rc_img_list;
      RecyclerView rcImgList = rootView.findViewById(id);
      if (rcImgList == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.tv_email_err;
      TextView tvEmailErr = rootView.findViewById(id);
      if (tvEmailErr == null) {
        break missingId;
      }

      id = R.id.cb_accept_feedback;
      CheckBox cbAcceptFeedback = rootView.findViewById(id);
      if (cbAcceptFeedback == null) {
        break missingId;
      }

      return new ActivityFeedbackBinding((LinearLayout) rootView, spinner, llAddImg, rcImgList, etContent, etEmail, tvEmailErr, cbAcceptFeedback);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
