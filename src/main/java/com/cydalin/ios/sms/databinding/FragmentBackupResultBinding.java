/*
 * Holds typed references to the views of the fragment_backup_result layout, whose root is a
 * RelativeLayout. Callers either inflate the layout through one of the two inflate overloads or
 * pass an existing view tree to bind. Both paths end in bind, which looks up each required child
 * by id and hands the views it finds to the private constructor. Once built, the object is a fixed
 * set of final view references: callers reach the views through its public fields and the root
 * through getRoot.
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

import com.cydalin.ios.sms.R;

/**
 * Each instance belongs to one inflated tree, and its fields never change after construction, so a
 * freshly inflated tree needs a new binding.
 */
public final class FragmentBackupResultBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as RelativeLayout rather
   * than as a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageView doneImage;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ImageView imageSmsIcon;

  @NonNull
  public final ImageView imageSmsState;

  @NonNull
  public final ImageView imageState;

  @NonNull
  public final RelativeLayout layoutCall;

  @NonNull
  public final RelativeLayout layoutSms;

  @NonNull
  public final LinearLayout llDetail;

  @NonNull
  public final LinearLayout llViewFile;

  /**
   * This is not a child lookup: bind sets it to the root itself, so this field and getRoot() refer
   * to the same RelativeLayout object.
   */
  @NonNull
  public final RelativeLayout progressResult;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textSmsContent;

  @NonNull
  public final TextView textSmsName;

  @NonNull
  public final TextView titleDetailText;

  @NonNull
  public final TextView titleText;

  private FragmentBackupResultBinding(@NonNull RelativeLayout rootView, @NonNull Button cancelButton,
      @NonNull ImageView doneImage, @NonNull ImageView imageIcon, @NonNull ImageView imageSmsIcon,
      @NonNull ImageView imageSmsState, @NonNull ImageView imageState,
      @NonNull RelativeLayout layoutCall, @NonNull RelativeLayout layoutSms,
      @NonNull LinearLayout llDetail, @NonNull LinearLayout llViewFile,
      @NonNull RelativeLayout progressResult, @NonNull TextView textContent,
      @NonNull TextView textName, @NonNull TextView textSmsContent, @NonNull TextView textSmsName,
      @NonNull TextView titleDetailText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.doneImage = doneImage;
    this.imageIcon = imageIcon;
    this.imageSmsIcon = imageSmsIcon;
    this.imageSmsState = imageSmsState;
    this.imageState = imageState;
    this.layoutCall = layoutCall;
    this.layoutSms = layoutSms;
    this.llDetail = llDetail;
    this.llViewFile = llViewFile;
    this.progressResult = progressResult;
    this.textContent = textContent;
    this.textName = textName;
    this.textSmsContent = textSmsContent;
    this.textSmsName = textSmsName;
    this.titleDetailText = titleDetailText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentBackupResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackupResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent for the root. Attaching is done separately, so bind always receives the layout's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_backup_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids in a fixed order and stops at the first one it cannot find. id is assigned
   * before each lookup, so after a break out of the labeled block it still holds the id that
   * failed.
   */
  @NonNull
  public static FragmentBackupResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.done_image;
      ImageView doneImage = ViewBindings.findChildViewById(rootView, id);
      if (doneImage == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.image_sms_icon;
      ImageView imageSmsIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageSmsIcon == null) {
        break missingId;
      }

      id = R.id.image_sms_state;
      ImageView imageSmsState = ViewBindings.findChildViewById(rootView, id);
      if (imageSmsState == null) {
        break missingId;
      }

      id = R.id.image_state;
      ImageView imageState = ViewBindings.findChildViewById(rootView, id);
      if (imageState == null) {
        break missingId;
      }

      id = R.id.layout_call;
      RelativeLayout layoutCall = ViewBindings.findChildViewById(rootView, id);
      if (layoutCall == null) {
        break missingId;
      }

      id = R.id.layout_sms;
      RelativeLayout layoutSms = ViewBindings.findChildViewById(rootView, id);
      if (layoutSms == null) {
        break missingId;
      }

      id = R.id.ll_detail;
      LinearLayout llDetail = ViewBindings.findChildViewById(rootView, id);
      if (llDetail == null) {
        break missingId;
      }

      id = R.id.llViewFile;
      LinearLayout llViewFile = ViewBindings.findChildViewById(rootView, id);
      if (llViewFile == null) {
        break missingId;
      }

      // The root is taken here with no lookup and no null check. If rootView is not a
      // RelativeLayout, this cast, like the one in the constructor call, throws
      // ClassCastException.
      RelativeLayout progressResult = (RelativeLayout) rootView;

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_sms_content;
      TextView textSmsContent = ViewBindings.findChildViewById(rootView, id);
      if (textSmsContent == null) {
        break missingId;
      }

      id = R.id.text_sms_name;
      TextView textSmsName = ViewBindings.findChildViewById(rootView, id);
      if (textSmsName == null) {
        break missingId;
      }

      id = R.id.title_detail_text;
      TextView titleDetailText = ViewBindings.findChildViewById(rootView, id);
      if (titleDetailText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all sixteen child lookups have succeeded.
      return new FragmentBackupResultBinding((RelativeLayout) rootView, cancelButton, doneImage,
          imageIcon, imageSmsIcon, imageSmsState, imageState, layoutCall, layoutSms, llDetail,
          llViewFile, progressResult, textContent, textName, textSmsContent, textSmsName,
          titleDetailText, titleText);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing
    // title_text is reported by that name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull result true, which means the layout
    // and this class must declare the same ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
