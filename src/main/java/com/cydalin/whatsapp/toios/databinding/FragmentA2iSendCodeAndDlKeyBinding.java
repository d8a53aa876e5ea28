package com.cydalin.whatsapp.toios.databinding;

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
import androidx.viewbinding.ViewBinding;

import com.cydalin.whatsapp.toios.R;

public final class FragmentA2iSendCodeAndDlKeyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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
  public final TextView tvToLinkWeb;

  @NonNull
  public final LinearLayout viewKeyTipsClose;

  private FragmentA2iSendCodeAndDlKeyBinding(@NonNull LinearLayout rootView, @NonNull EditText etNum1, @NonNull EditText etNum2, @NonNull EditText etNum3, @NonNull EditText etNum4, @NonNull EditText etNum5, @NonNull EditText etNum6, @NonNull ImageView ivCallMe, @NonNull ImageView ivRecentSms, @NonNull TextView keyTip, @NonNull RelativeLayout rlCallMe, @NonNull RelativeLayout rlSendSms, @NonNull TextView tvCallMe, @NonNull TextView tvCallMeTime, @NonNull TextView tvKeyFailed, @NonNull ImageView tvKeyTipsClose, @NonNull TextView tvKeyTitle, @NonNull TextView tvRecentSms, @NonNull TextView tvRecentSmsTime, @NonNull TextView tvToLinkWeb, @NonNull LinearLayout viewKeyTipsClose) {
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
    this.tvCallMe = tvCallMe;
    this.tvCallMeTime = tvCallMeTime;
    this.tvKeyFailed = tvKeyFailed;
    this.tvKeyTipsClose = tvKeyTipsClose;
    this.tvKeyTitle = tvKeyTitle;
    this.tvRecentSms = tvRecentSms;
    this.tvRecentSmsTime = tvRecentSmsTime;
    this.tvToLinkWeb = tvToLinkWeb;
    this.viewKeyTipsClose = viewKeyTipsClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentA2iSendCodeAndDlKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentA2iSendCodeAndDlKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_a2i_send_code_and_dl_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentA2iSendCodeAndDlKeyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etNum1;
      EditText etNum1 = rootView.findViewById(id);
      if (etNum1 == null) {
        break missingId;
      }

      id = R.id.etNum2;
      EditText etNum2 = rootView.findViewById(id);
      if (etNum2 == null) {
        break missingId;
      }

      id = R.id.etNum3;
      EditText etNum3 = rootView.findViewById(id);
      if (etNum3 == null) {
        break missingId;
      }

      id = R.id.etNum4;
      EditText etNum4 = rootView.findViewById(id);
      if (etNum4 == null) {
        break missingId;
      }

      id = R.id.etNum5;
      EditText etNum5 = rootView.findViewById(id);
      if (etNum5 == null) {
        break missingId;
      }

      id = R.id.etNum6;
      EditText etNum6 = rootView.findViewById(id);
      if (etNum6 == null) {
        break missingId;
      }

      id = R.id.ivCallMe;
      ImageView ivCallMe = rootView.findViewById(id);
      if (ivCallMe == null) {
        break missingId;
      }

      id = R.id.ivRecentSms;
      ImageView ivRecentSms = rootView.findViewById(id);
      if (ivRecentSms == null) {
        break missingId;
      }

      id = R.id.keyTip;
      TextView keyTip = rootView.findViewById(id);
      if (keyTip == null) {
        break missingId;
      }

      id = R.id.rlCallMe;
      RelativeLayout rlCallMe = rootView.findViewById(id);
      if (rlCallMe == null) {
        break missingId;
      }

      id = R.id.rlSendSms;
      RelativeLayout rlSendSms = rootView.findViewById(id);
      if (rlSendSms == null) {
        break missingId;
      }

      id = R.id.tvCallMe;
      TextView tvCallMe = rootView.findViewById(id);
      if (tvCallMe == null) {
        break missingId;
      }

      id = R.id.tvCallMeTime;
      TextView tvCallMeTime = rootView.findViewById(id);
      if (tvCallMeTime == null) {
        break missingId;
      }

      id = R.id.tvKeyFailed;
      TextView tvKeyFailed = rootView.findViewById(id);
      if (tvKeyFailed == null) {
        break missingId;
      }

      id = R.id.tvKeyTipsClose;
      ImageView tvKeyTipsClose = rootView.findViewById(id);
      if (tvKeyTipsClose == null) {
        break missingId;
      }

      id = R.id.tvKeyTitle;
      TextView tvKeyTitle = rootView.findViewById(id);
      if (tvKeyTitle == null) {
        break missingId;
      }

      id = R.id.tvRecentSms;
      TextView tvRecentSms = rootView.findViewById(id);
      if (tvRecentSms == null) {
        break missingId;
      }

      id = R.id.tvRecentSmsTime;
      TextView tvRecentSmsTime = rootView.findViewById(id);
      if (tvRecentSmsTime == null) {
        break missingId;
      }

      id = R.id.tvToLinkWeb;
      TextView tvToLinkWeb = rootView.findViewById(id);
      if (tvToLinkWeb == null) {
        break missingId;
      }

      id = R.id.viewKeyTipsClose;
      LinearLayout viewKeyTipsClose = rootView.findViewById(id);
      if (viewKeyTipsClose == null) {
        break missingId;
      }

      return new FragmentA2iSendCodeAndDlKeyBinding((LinearLayout) rootView, etNum1, etNum2, etNum3, etNum4, etNum5, etNum6, ivCallMe, ivRecentSms, keyTip, rlCallMe, rlSendSms, tvCallMe, tvCallMeTime, tvKeyFailed, tvKeyTipsClose, tvKeyTitle, tvRecentSms, tvRecentSmsTime, tvToLinkWeb, viewKeyTipsClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
