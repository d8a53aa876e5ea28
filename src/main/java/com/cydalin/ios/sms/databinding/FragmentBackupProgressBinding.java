/*
 * Gives typed access to the views of the fragment_backup_progress layout, whose root is a
 * RelativeLayout. A binding comes from inflate, which inflates that layout and delegates to bind,
 * or from calling bind directly, as ActivityBackupProgressBinding does on an included view. bind
 * looks up each required child by id in field order. It stops at the first one missing and throws
 * with its resource name; otherwise it passes all views to the private constructor. Several views
 * come in pairs whose ids differ only by a 1 suffix.
 */
package com.cydalin.ios.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cydalin.ios.sms.R;

public final class FragmentBackupProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView animationViewClick;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ImageView imageIcon1;

  @NonNull
  public final ImageView imageState;

  @NonNull
  public final ImageView imageState1;

  @NonNull
  public final LottieAnimationView imageStateWait;

  @NonNull
  public final LottieAnimationView imageStateWait1;

  /**
   * Typed as plain View, so the lookup accepts any view class under the line id; only its presence
   * is checked.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llData;

  /**
   * This view is not found by id. bind stores the root view itself here, so this field and getRoot
   * return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout progressContent;

  @NonNull
  public final TextView progressTipView;

  @NonNull
  public final TextView progressView;

  @NonNull
  public final RelativeLayout rlCall;

  @NonNull
  public final RelativeLayout rlSms;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textContent1;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textName1;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView tvImport;

  /**
   * Many parameters share a type, so the argument order in bind is all that keeps pairs such as
   * imageIcon and imageIcon1, or textName and textName1, apart. Swapping two of them still
   * compiles and silently binds the wrong views.
   */
  private FragmentBackupProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animationViewClick, @NonNull Button cancelButton,
      @NonNull ImageView imageIcon, @NonNull ImageView imageIcon1, @NonNull ImageView imageState,
      @NonNull ImageView imageState1, @NonNull LottieAnimationView imageStateWait,
      @NonNull LottieAnimationView imageStateWait1, @NonNull View line,
      @NonNull LinearLayout llData, @NonNull RelativeLayout progressContent,
      @NonNull TextView progressTipView, @NonNull TextView progressView,
      @NonNull RelativeLayout rlCall, @NonNull RelativeLayout rlSms,
      @NonNull TextView textContent, @NonNull TextView textContent1, @NonNull TextView textName,
      @NonNull TextView textName1, @NonNull RelativeLayout topLayout, @NonNull TextView tvImport) {
    this.rootView = rootView;
    this.animationViewClick = animationViewClick;
    this.cancelButton = cancelButton;
    this.imageIcon = imageIcon;
    this.imageIcon1 = imageIcon1;
    this.imageState = imageState;
    this.imageState1 = imageState1;
    this.imageStateWait = imageStateWait;
    this.imageStateWait1 = imageStateWait1;
    this.line = line;
    this.llData = llData;
    this.progressContent = progressContent;
    this.progressTipView = progressTipView;
    this.progressView = progressView;
    this.rlCall = rlCall;
    this.rlSms = rlSms;
    this.textContent = textContent;
    this.textContent1 = textContent1;
    this.textName = textName;
    this.textName1 = textName1;
    this.topLayout = topLayout;
    this.tvImport = tvImport;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackupProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackupProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent only supplies layout params and addView
    // below attaches the root. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_backup_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackupProgressBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Suffixed ids are separate resources. A layout with image_icon but no image_icon1 passes the
    // first of those lookups and breaks out at the second, so image_icon1 is the id reported.
    missingId: {
      id = R.id.animation_view_click;
      LottieAnimationView animationViewClick = ViewBindings.findChildViewById(rootView, id);
      if (animationViewClick == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.image_icon1;
      ImageView imageIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon1 == null) {
        break missingId;
      }

      id = R.id.image_state;
      ImageView imageState = ViewBindings.findChildViewById(rootView, id);
      if (imageState == null) {
        break missingId;
      }

      id = R.id.image_state1;
      ImageView imageState1 = ViewBindings.findChildViewById(rootView, id);
      if (imageState1 == null) {
        break missingId;
      }

      id = R.id.image_state_wait;
      LottieAnimationView imageStateWait = ViewBindings.findChildViewById(rootView, id);
      if (imageStateWait == null) {
        break missingId;
      }

      id = R.id.image_state_wait1;
      LottieAnimationView imageStateWait1 = ViewBindings.findChildViewById(rootView, id);
      if (imageStateWait1 == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_data;
      LinearLayout llData = ViewBindings.findChildViewById(rootView, id);
      if (llData == null) {
        break missingId;
      }

      // Taken from the root instead of searched, because ViewBindings.findChildViewById only looks
      // below the root. The cast throws ClassCastException if the inflated or included root is not
      // a RelativeLayout.
      RelativeLayout progressContent = (RelativeLayout) rootView;

      id = R.id.progress_tip_view;
      TextView progressTipView = ViewBindings.findChildViewById(rootView, id);
      if (progressTipView == null) {
        break missingId;
      }

      id = R.id.progress_view;
      TextView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.rlCall;
      RelativeLayout rlCall = ViewBindings.findChildViewById(rootView, id);
      if (rlCall == null) {
        break missingId;
      }

      id = R.id.rlSms;
      RelativeLayout rlSms = ViewBindings.findChildViewById(rootView, id);
      if (rlSms == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_content1;
      TextView textContent1 = ViewBindings.findChildViewById(rootView, id);
      if (textContent1 == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_name1;
      TextView textName1 = ViewBindings.findChildViewById(rootView, id);
      if (textName1 == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_import;
      TextView tvImport = ViewBindings.findChildViewById(rootView, id);
      if (tvImport == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded, so each argument is non-null, matching the
      // @NonNull fields. The root is cast again here for the rootView field and is the same object
      // as progressContent.
      return new FragmentBackupProgressBinding((RelativeLayout) rootView, animationViewClick,
          cancelButton, imageIcon, imageIcon1, imageState, imageState1, imageStateWait,
          imageStateWait1, line, llData, progressContent, progressTipView, progressView, rlCall,
          rlSms, textContent, textContent1, textName, textName1, topLayout, tvImport);
    }
    // Reached only by break, with id holding the failing lookup's id. getResourceName expands it
    // to the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
