/*
 * Binds the activity_to_and_transfer layout to typed fields, so callers get a submit button, a
 * toolbar, a step view, a call-log row and a set of transfer labels without looking them up by id.
 * Both inflate overloads build the view tree and pass its root to bind. bind finds each of the
 * nineteen required children in a fixed order and calls the private constructor only when all are
 * present. A binding therefore never holds a null field, and a layout that lacks any listed id
 * makes bind throw instead. The object keeps no state beyond these final references.
 */
package com.cydalin.res.databinding;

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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;
import com.ws.wutsandroid.widget.ToAndroidStepView;

public final class ActivityToAndTransferBinding implements ViewBinding {
  /**
   * Top-level view of the layout. It is the same object bind received, cast to LinearLayout, and
   * getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView billTipsToAndroid;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final ImageView ivTransCallLogs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTransCallLogs;

  @NonNull
  public final TextView tvTransText;

  @NonNull
  public final TextView tvTransferAnimatedGif;

  @NonNull
  public final TextView tvTransferAudio;

  @NonNull
  public final TextView tvTransferEmoji;

  @NonNull
  public final TextView tvTransferFile;

  @NonNull
  public final TextView tvTransferLocation;

  @NonNull
  public final TextView tvTransferPhoto;

  @NonNull
  public final TextView tvTransferVideo;

  @NonNull
  public final TextView tvTransferVoiceNotes;

  @NonNull
  public final TextView tvWACallLogsDetail;

  @NonNull
  public final TextView tvWaOtherDatabase;

  @NonNull
  public final LinearLayout viewBillItem1;

  @NonNull
  public final ToAndroidStepView viewStep;

  @NonNull
  public final RelativeLayout viewTransCallLogs;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already passed
   * its null check by the time it gets here.
   */
  private ActivityToAndTransferBinding(@NonNull LinearLayout rootView,
      @NonNull TextView billTipsToAndroid, @NonNull Button btnSubmit,
      @NonNull ImageView ivTransCallLogs, @NonNull Toolbar toolbar,
      @NonNull TextView tvTransCallLogs, @NonNull TextView tvTransText,
      @NonNull TextView tvTransferAnimatedGif, @NonNull TextView tvTransferAudio,
      @NonNull TextView tvTransferEmoji, @NonNull TextView tvTransferFile,
      @NonNull TextView tvTransferLocation, @NonNull TextView tvTransferPhoto,
      @NonNull TextView tvTransferVideo, @NonNull TextView tvTransferVoiceNotes,
      @NonNull TextView tvWACallLogsDetail, @NonNull TextView tvWaOtherDatabase,
      @NonNull LinearLayout viewBillItem1, @NonNull ToAndroidStepView viewStep,
      @NonNull RelativeLayout viewTransCallLogs) {
    this.rootView = rootView;
    this.billTipsToAndroid = billTipsToAndroid;
    this.btnSubmit = btnSubmit;
    this.ivTransCallLogs = ivTransCallLogs;
    this.toolbar = toolbar;
    this.tvTransCallLogs = tvTransCallLogs;
    this.tvTransText = tvTransText;
    this.tvTransferAnimatedGif = tvTransferAnimatedGif;
    this.tvTransferAudio = tvTransferAudio;
    this.tvTransferEmoji = tvTransferEmoji;
    this.tvTransferFile = tvTransferFile;
    this.tvTransferLocation = tvTransferLocation;
    this.tvTransferPhoto = tvTransferPhoto;
    this.tvTransferVideo = tvTransferVideo;
    this.tvTransferVoiceNotes = tvTransferVoiceNotes;
    this.tvWACallLogsDetail = tvWACallLogsDetail;
    this.tvWaOtherDatabase = tvWaOtherDatabase;
    this.viewBillItem1 = viewBillItem1;
    this.viewStep = viewStep;
    this.viewTransCallLogs = viewTransCallLogs;
  }

  /**
   * Meets the ViewBinding contract by returning the view bind received; no lookup happens here.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root therefore gets no layout parameters from a container and is
   * not attached anywhere; the caller must add it to a hierarchy.
   */
  @NonNull
  public static ActivityToAndTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToAndTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout parameters from
    // parent while leaving attachment to the lines below. That way bind always receives the
    // layout's own root, not the parent.
    View root = inflater.inflate(R.layout.activity_to_and_transfer, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly; the view goes after parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated tree, as long as its root is a LinearLayout and all nineteen ids
   * appear among its descendants.
   */
  @NonNull
  public static ActivityToAndTransferBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order. When several ids are absent, the first one reached (here
      // bill_tips_to_android) is the one reported.
      id = R.id.bill_tips_to_android;
      // findChildViewById is generic, so the result is cast to TextView on assignment. A view with
      // this id but a different class throws ClassCastException instead of reaching the null
      // check.
      TextView billTipsToAndroid = ViewBindings.findChildViewById(rootView, id);
      if (billTipsToAndroid == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.ivTransCallLogs;
      ImageView ivTransCallLogs = ViewBindings.findChildViewById(rootView, id);
      if (ivTransCallLogs == null) {
        break missingId;
      }

      // The view under this id must be the AndroidX AppCompat Toolbar; a platform
      // android.widget.Toolbar would fail the cast on assignment.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTransCallLogs;
      TextView tvTransCallLogs = ViewBindings.findChildViewById(rootView, id);
      if (tvTransCallLogs == null) {
        break missingId;
      }

      id = R.id.tv_trans_text;
      TextView tvTransText = ViewBindings.findChildViewById(rootView, id);
      if (tvTransText == null) {
        break missingId;
      }

      id = R.id.tv_transfer_animated_gif;
      TextView tvTransferAnimatedGif = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferAnimatedGif == null) {
        break missingId;
      }

      id = R.id.tv_transfer_audio;
      TextView tvTransferAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferAudio == null) {
        break missingId;
      }

      id = R.id.tv_transfer_emoji;
      TextView tvTransferEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferEmoji == null) {
        break missingId;
      }

      id = R.id.tv_transfer_file;
      TextView tvTransferFile = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferFile == null) {
        break missingId;
      }

      id = R.id.tv_transfer_location;
      TextView tvTransferLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferLocation == null) {
        break missingId;
      }

      id = R.id.tv_transfer_photo;
      TextView tvTransferPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferPhoto == null) {
        break missingId;
      }

      id = R.id.tv_transfer_video;
      TextView tvTransferVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferVideo == null) {
        break missingId;
      }

      id = R.id.tv_transfer_voice_notes;
      TextView tvTransferVoiceNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferVoiceNotes == null) {
        break missingId;
      }

      id = R.id.tvWACallLogsDetail;
      TextView tvWACallLogsDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvWACallLogsDetail == null) {
        break missingId;
      }

      id = R.id.tvWaOtherDatabase;
      TextView tvWaOtherDatabase = ViewBindings.findChildViewById(rootView, id);
      if (tvWaOtherDatabase == null) {
        break missingId;
      }

      id = R.id.viewBillItem1;
      LinearLayout viewBillItem1 = ViewBindings.findChildViewById(rootView, id);
      if (viewBillItem1 == null) {
        break missingId;
      }

      id = R.id.viewStep;
      // The view under R.id.viewStep must be a ToAndroidStepView or a subclass of it, or the
      // assignment throws ClassCastException.
      ToAndroidStepView viewStep = ViewBindings.findChildViewById(rootView, id);
      if (viewStep == null) {
        break missingId;
      }

      id = R.id.viewTransCallLogs;
      RelativeLayout viewTransCallLogs = ViewBindings.findChildViewById(rootView, id);
      if (viewTransCallLogs == null) {
        break missingId;
      }

      // rootView is cast only here, so a root that is not a LinearLayout throws ClassCastException
      // even after every child was found.
      return new ActivityToAndTransferBinding((LinearLayout) rootView, billTipsToAndroid, btnSubmit,
          ivTransCallLogs, toolbar, tvTransCallLogs, tvTransText, tvTransferAnimatedGif,
          tvTransferAudio, tvTransferEmoji, tvTransferFile, tvTransferLocation, tvTransferPhoto,
          tvTransferVideo, tvTransferVoiceNotes, tvWACallLogsDetail, tvWaOtherDatabase,
          viewBillItem1, viewStep, viewTransCallLogs);
    }
    // Reached only through a break, so id holds the resource whose lookup returned null.
    // getResourceName turns it into the package:type/entry form; for example, if btn_submit is
    // missing, the message ends in id/btn_submit.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
