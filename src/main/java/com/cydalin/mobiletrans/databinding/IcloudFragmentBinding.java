/*
 * Gives typed access to the icloud_fragment layout. Its FrameLayout root contains two
 * RelativeLayout groups, rl_login and rl_check_code, six EditText fields et_num1 to et_num6, a
 * PasswordEditText, two buttons and several TextView labels. inflate builds the tree and passes it
 * to bind, and bind can also be called on a tree inflated elsewhere. bind needs all sixteen child
 * IDs; it checks them in alphabetical order and throws with the first missing one's resource name.
 * The class sets no text, listeners or visibility itself.
 */
package com.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydalin.mobiletrans.R;
import com.cydalin.mobiletrans.ui.widget.PasswordEditText;

public final class IcloudFragmentBinding implements ViewBinding {
  /**
   * Root FrameLayout returned by getRoot. Unlike some layouts here, no public field aliases it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button codeButton;

  @NonNull
  public final TextView codeTipView;

  @NonNull
  public final EditText etAppleId;

  /**
   * First of six separate EditText fields, etNum1 to etNum6. Each is looked up on its own, so all
   * six IDs must exist in the layout.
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

  /**
   * Typed as the app's own PasswordEditText, so the view with ID et_pwd must be that class or a
   * subclass, or the cast in bind throws.
   */
  @NonNull
  public final PasswordEditText etPwd;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final TextView modeSwitch;

  @NonNull
  public final TextView nameErrorView;

  @NonNull
  public final TextView passwordErrorView;

  @NonNull
  public final RelativeLayout rlCheckCode;

  @NonNull
  public final RelativeLayout rlLogin;

  private IcloudFragmentBinding(@NonNull FrameLayout rootView, @NonNull Button codeButton,
      @NonNull TextView codeTipView, @NonNull EditText etAppleId, @NonNull EditText etNum1,
      @NonNull EditText etNum2, @NonNull EditText etNum3, @NonNull EditText etNum4,
      @NonNull EditText etNum5, @NonNull EditText etNum6, @NonNull PasswordEditText etPwd,
      @NonNull Button loginButton, @NonNull TextView modeSwitch, @NonNull TextView nameErrorView,
      @NonNull TextView passwordErrorView, @NonNull RelativeLayout rlCheckCode,
      @NonNull RelativeLayout rlLogin) {
    this.rootView = rootView;
    this.codeButton = codeButton;
    this.codeTipView = codeTipView;
    this.etAppleId = etAppleId;
    this.etNum1 = etNum1;
    this.etNum2 = etNum2;
    this.etNum3 = etNum3;
    this.etNum4 = etNum4;
    this.etNum5 = etNum5;
    this.etNum6 = etNum6;
    this.etPwd = etPwd;
    this.loginButton = loginButton;
    this.modeSwitch = modeSwitch;
    this.nameErrorView = nameErrorView;
    this.passwordErrorView = passwordErrorView;
    this.rlCheckCode = rlCheckCode;
    this.rlLogin = rlLogin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IcloudFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IcloudFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout's own root as the return value. parent only shapes LayoutParams, and
    // the addView below attaches when asked.
    View root = inflater.inflate(R.layout.icloud_fragment, parent, false);
    // A null parent with attachToParent set to true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IcloudFragmentBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it holds the ID of the view that was not
    // found.
    int id;
    // Any missing view breaks to the throw after this block. With several views missing, say
    // et_num3 and login_button, only et_num3 is reported, since it comes first in this order.
    missingId: {
      id = R.id.code_button;
      Button codeButton = (Button) rootView.findViewById(id);
      if (codeButton == null) {
        break missingId;
      }

      id = R.id.code_tip_view;
      TextView codeTipView = (TextView) rootView.findViewById(id);
      if (codeTipView == null) {
        break missingId;
      }

      id = R.id.et_apple_id;
      EditText etAppleId = (EditText) rootView.findViewById(id);
      if (etAppleId == null) {
        break missingId;
      }

      id = R.id.et_num1;
      EditText etNum1 = (EditText) rootView.findViewById(id);
      if (etNum1 == null) {
        break missingId;
      }

      id = R.id.et_num2;
      EditText etNum2 = (EditText) rootView.findViewById(id);
      if (etNum2 == null) {
        break missingId;
      }

      id = R.id.et_num3;
      EditText etNum3 = (EditText) rootView.findViewById(id);
      if (etNum3 == null) {
        break missingId;
      }

      id = R.id.et_num4;
      EditText etNum4 = (EditText) rootView.findViewById(id);
      if (etNum4 == null) {
        break missingId;
      }

      id = R.id.et_num5;
      EditText etNum5 = (EditText) rootView.findViewById(id);
      if (etNum5 == null) {
        break missingId;
      }

      id = R.id.et_num6;
      EditText etNum6 = (EditText) rootView.findViewById(id);
      if (etNum6 == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      PasswordEditText etPwd = (PasswordEditText) rootView.findViewById(id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = (Button) rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.mode_switch;
      TextView modeSwitch = (TextView) rootView.findViewById(id);
      if (modeSwitch == null) {
        break missingId;
      }

      id = R.id.name_error_view;
      TextView nameErrorView = (TextView) rootView.findViewById(id);
      if (nameErrorView == null) {
        break missingId;
      }

      id = R.id.password_error_view;
      TextView passwordErrorView = (TextView) rootView.findViewById(id);
      if (passwordErrorView == null) {
        break missingId;
      }

      id = R.id.rl_check_code;
      RelativeLayout rlCheckCode = (RelativeLayout) rootView.findViewById(id);
      if (rlCheckCode == null) {
        break missingId;
      }

      id = R.id.rl_login;
      RelativeLayout rlLogin = (RelativeLayout) rootView.findViewById(id);
      if (rlLogin == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, the type getRoot then returns. A root of another type
      // throws ClassCastException even after every child was found.
      return new IcloudFragmentBinding((FrameLayout) rootView, codeButton, codeTipView, etAppleId,
          etNum1, etNum2, etNum3, etNum4, etNum5, etNum6, etPwd, loginButton, modeSwitch,
          nameErrorView, passwordErrorView, rlCheckCode, rlLogin);
    }
    // Builds the message from the resource name of the failing ID. getResourceName throws
    // Resources.NotFoundException instead if that ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
