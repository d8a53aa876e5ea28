/*
 * Binds the wutsapper_dialog_crypt15_enter_pwd layout, the largest in this set, exposing eleven
 * children: an ok button, a CircleProgressBar, a password EditText, a close ImageView, four
 * TextViews, a FrameLayout and two LinearLayouts. Both inflate overloads end in bind, which
 * resolves the eleven ids in a fixed order and calls the private constructor only when every one
 * is found. A single missing view makes bind throw, naming the first absent id, so callers never
 * see a partly filled binding.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;

import mt.cydalin.baselibrary.widget.CircleProgressBar;

public final class WutsapperDialogCrypt15EnterPwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDialogOk;

  /**
   * Its class comes from mt.cydalin.baselibrary.widget; the layout must declare that class or
   * a subclass, otherwise the cast in bind throws ClassCastException.
   */
  @NonNull
  public final CircleProgressBar cpKeyDownload;

  /**
   * Typed as EditText, so the layout element must be an EditText or a subclass for bind to
   * succeed.
   */
  @NonNull
  public final EditText etPwd;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvDialogMsg;

  @NonNull
  public final TextView tvErrorTxt;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final TextView tvPswdWaitTime;

  /**
   * A FrameLayout found by viewCenterContain; declaring another container class there fails the
   * cast in bind.
   */
  @NonNull
  public final FrameLayout viewCenterContain;

  /**
   * Found by R.id.viewPswdErrorWaiting and required to be a LinearLayout.
   */
  @NonNull
  public final LinearLayout viewPswdErrorWaiting;

  /**
   * Found by R.id.viewPwsdEnter, spelled differently from the field above it; both are required
   * LinearLayouts.
   */
  @NonNull
  public final LinearLayout viewPwsdEnter;

  /**
   * Private; bind reaches it only after all eleven lookups return non-null, so every field here is
   * set.
   */
  private WutsapperDialogCrypt15EnterPwdBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDialogOk, @NonNull CircleProgressBar cpKeyDownload,
      @NonNull EditText etPwd, @NonNull ImageView ivClose, @NonNull TextView tvDialogMsg,
      @NonNull TextView tvErrorTxt, @NonNull TextView tvForgetPwd,
      @NonNull TextView tvPswdWaitTime, @NonNull FrameLayout viewCenterContain,
      @NonNull LinearLayout viewPswdErrorWaiting, @NonNull LinearLayout viewPwsdEnter) {
    this.rootView = rootView;
    this.btnDialogOk = btnDialogOk;
    this.cpKeyDownload = cpKeyDownload;
    this.etPwd = etPwd;
    this.ivClose = ivClose;
    this.tvDialogMsg = tvDialogMsg;
    this.tvErrorTxt = tvErrorTxt;
    this.tvForgetPwd = tvForgetPwd;
    this.tvPswdWaitTime = tvPswdWaitTime;
    this.viewCenterContain = viewCenterContain;
    this.viewPswdErrorWaiting = viewPswdErrorWaiting;
    this.viewPwsdEnter = viewPwsdEnter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WutsapperDialogCrypt15EnterPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root gets no LayoutParams from a container and must be placed
    // by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WutsapperDialogCrypt15EnterPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only provides LayoutParams, and the addView below
    // attaches so bind is handed the root rather than the parent.
    View root = inflater.inflate(R.layout.wutsapper_dialog_crypt15_enter_pwd, parent, false);
    // When attachToParent is true, parent must not be null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WutsapperDialogCrypt15EnterPwdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup. If, say, the first five succeed and tv_error_txt is
    // absent, the break leaves id at R.id.tv_error_txt and the remaining five are never searched.
    missingId: {
      id = R.id.btn_dialog_ok;
      Button btnDialogOk = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogOk == null) {
        break missingId;
      }

      id = R.id.cpKeyDownload;
      // The found view is cast to CircleProgressBar on assignment; a view with this id of another
      // class throws here rather than being reported as missing.
      CircleProgressBar cpKeyDownload = ViewBindings.findChildViewById(rootView, id);
      if (cpKeyDownload == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_dialog_msg;
      TextView tvDialogMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMsg == null) {
        break missingId;
      }

      id = R.id.tv_error_txt;
      TextView tvErrorTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTxt == null) {
        break missingId;
      }

      id = R.id.tv_forget_pwd;
      TextView tvForgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPwd == null) {
        break missingId;
      }

      id = R.id.tvPswdWaitTime;
      TextView tvPswdWaitTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPswdWaitTime == null) {
        break missingId;
      }

      id = R.id.viewCenterContain;
      FrameLayout viewCenterContain = ViewBindings.findChildViewById(rootView, id);
      if (viewCenterContain == null) {
        break missingId;
      }

      id = R.id.viewPswdErrorWaiting;
      LinearLayout viewPswdErrorWaiting = ViewBindings.findChildViewById(rootView, id);
      if (viewPswdErrorWaiting == null) {
        break missingId;
      }

      id = R.id.viewPwsdEnter;
      LinearLayout viewPwsdEnter = ViewBindings.findChildViewById(rootView, id);
      if (viewPwsdEnter == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout for this cast to succeed.
      return new WutsapperDialogCrypt15EnterPwdBinding((LinearLayout) rootView, btnDialogOk,
          cpKeyDownload, etPwd, ivClose, tvDialogMsg, tvErrorTxt, tvForgetPwd, tvPswdWaitTime,
          viewCenterContain, viewPswdErrorWaiting, viewPwsdEnter);
    }
    // Reached only via a break; for instance with no et_pwd, id is R.id.et_pwd and the message
    // ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
