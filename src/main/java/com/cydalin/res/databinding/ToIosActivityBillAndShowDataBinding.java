/*
 * Turns the to_ios_activity_bill_and_show_data layout into one object that holds a typed, final
 * reference to each of its 54 required child views plus the root LinearLayout. Callers can call
 * inflate, which builds the view tree without attaching it, optionally adds it to a parent, and
 * then hands it to bind. They can also call bind directly on a tree built elsewhere. bind looks
 * every id up in a fixed order and reaches the private constructor only when all of them are
 * found. The first absent id ends the search with a NullPointerException that names that resource.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;

import mt.cydalin.baselibrary.widget.CircleProgressBar;

/**
 * Implements ViewBinding, whose only requirement here is getRoot. Every public field is fixed at
 * construction, and none can be null once bind has returned.
 */
public final class ToIosActivityBillAndShowDataBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot. bind fills it by casting the view it
   * was given, so it is the exact object passed to bind or produced by inflate.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView billTips;

  @NonNull
  public final Button btnSubmit;

  /**
   * The twelve checkboxes from cbCheckTransCallLogs through cbCheckWaVoice are separate views,
   * each bound from a camel-case id of the same name.
   */
  @NonNull
  public final CheckBox cbCheckTransCallLogs;

  @NonNull
  public final CheckBox cbCheckTransContacts;

  @NonNull
  public final CheckBox cbCheckWaAudios;

  @NonNull
  public final CheckBox cbCheckWaBigGif;

  @NonNull
  public final CheckBox cbCheckWaEmojis;

  @NonNull
  public final CheckBox cbCheckWaFiles;

  @NonNull
  public final CheckBox cbCheckWaGif;

  @NonNull
  public final CheckBox cbCheckWaLocation;

  @NonNull
  public final CheckBox cbCheckWaPhoto;

  @NonNull
  public final CheckBox cbCheckWaTxt;

  @NonNull
  public final CheckBox cbCheckWaVideos;

  @NonNull
  public final CheckBox cbCheckWaVoice;

  /**
   * The nine CircleProgressBar fields come from the snake_case ids cp_trans_text and
   * cp_transfer_*, each stored under the camel-case form of its id.
   */
  @NonNull
  public final CircleProgressBar cpTransText;

  @NonNull
  public final CircleProgressBar cpTransferAnimatedGif;

  @NonNull
  public final CircleProgressBar cpTransferAudio;

  @NonNull
  public final CircleProgressBar cpTransferEmoji;

  @NonNull
  public final CircleProgressBar cpTransferFile;

  @NonNull
  public final CircleProgressBar cpTransferLocation;

  @NonNull
  public final CircleProgressBar cpTransferPhoto;

  @NonNull
  public final CircleProgressBar cpTransferVideo;

  @NonNull
  public final CircleProgressBar cpTransferVoiceNotes;

  @NonNull
  public final ImageView ivTransCallLogs;

  @NonNull
  public final ImageView ivTransContacts;

  @NonNull
  public final ImageView ivWaBigGif;

  @NonNull
  public final TextView tvChooseTime;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvTransCallLogs;

  @NonNull
  public final TextView tvTransContacts;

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
  public final TextView tvWAContactDetail;

  /**
   * Bound to R.id.tvWaBigGif, which is a different view from the one held in tvWaBigGif1.
   */
  @NonNull
  public final TextView tvWaBigGif;

  /**
   * Bound to R.id.tv_wa_big_gif, not to R.id.tvWaBigGif. Both fields are TextViews, so exchanging
   * them in bind or in the constructor call would still compile while each field pointed at the
   * other view.
   */
  @NonNull
  public final TextView tvWaBigGif1;

  @NonNull
  public final LinearLayout viewAudios;

  @NonNull
  public final LinearLayout viewEmojis;

  @NonNull
  public final LinearLayout viewFiles;

  @NonNull
  public final LinearLayout viewGif;

  @NonNull
  public final LinearLayout viewPhotos;

  /**
   * viewTransCallLogs, viewTransContacts and viewWaBigGif are RelativeLayouts, while the other
   * view* containers are LinearLayouts. If a container's class changes in the layout, its field
   * type here must change too, or the lookup in bind fails with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout viewTransCallLogs;

  @NonNull
  public final RelativeLayout viewTransContacts;

  @NonNull
  public final LinearLayout viewTxt;

  @NonNull
  public final LinearLayout viewVideos;

  @NonNull
  public final LinearLayout viewVoice;

  @NonNull
  public final RelativeLayout viewWaBigGif;

  /**
   * Private, so bind is the only path to an instance, and every argument has already been checked
   * against null. Many parameters share a type, so their order must match the call in bind
   * exactly; a swapped pair compiles and silently binds the wrong view.
   */
  private ToIosActivityBillAndShowDataBinding(@NonNull LinearLayout rootView,
      @NonNull TextView billTips, @NonNull Button btnSubmit, @NonNull CheckBox cbCheckTransCallLogs,
      @NonNull CheckBox cbCheckTransContacts, @NonNull CheckBox cbCheckWaAudios,
      @NonNull CheckBox cbCheckWaBigGif, @NonNull CheckBox cbCheckWaEmojis,
      @NonNull CheckBox cbCheckWaFiles, @NonNull CheckBox cbCheckWaGif,
      @NonNull CheckBox cbCheckWaLocation, @NonNull CheckBox cbCheckWaPhoto,
      @NonNull CheckBox cbCheckWaTxt, @NonNull CheckBox cbCheckWaVideos,
      @NonNull CheckBox cbCheckWaVoice, @NonNull CircleProgressBar cpTransText,
      @NonNull CircleProgressBar cpTransferAnimatedGif,
      @NonNull CircleProgressBar cpTransferAudio, @NonNull CircleProgressBar cpTransferEmoji,
      @NonNull CircleProgressBar cpTransferFile, @NonNull CircleProgressBar cpTransferLocation,
      @NonNull CircleProgressBar cpTransferPhoto, @NonNull CircleProgressBar cpTransferVideo,
      @NonNull CircleProgressBar cpTransferVoiceNotes, @NonNull ImageView ivTransCallLogs,
      @NonNull ImageView ivTransContacts, @NonNull ImageView ivWaBigGif, @NonNull TextView tvChooseTime,
      @NonNull TextView tvSelectAll, @NonNull TextView tvTransCallLogs,
      @NonNull TextView tvTransContacts, @NonNull TextView tvTransText,
      @NonNull TextView tvTransferAnimatedGif, @NonNull TextView tvTransferAudio,
      @NonNull TextView tvTransferEmoji, @NonNull TextView tvTransferFile,
      @NonNull TextView tvTransferLocation, @NonNull TextView tvTransferPhoto,
      @NonNull TextView tvTransferVideo, @NonNull TextView tvTransferVoiceNotes,
      @NonNull TextView tvWACallLogsDetail, @NonNull TextView tvWAContactDetail,
      @NonNull TextView tvWaBigGif, @NonNull TextView tvWaBigGif1, @NonNull LinearLayout viewAudios,
      @NonNull LinearLayout viewEmojis, @NonNull LinearLayout viewFiles,
      @NonNull LinearLayout viewGif, @NonNull LinearLayout viewPhotos,
      @NonNull RelativeLayout viewTransCallLogs, @NonNull RelativeLayout viewTransContacts,
      @NonNull LinearLayout viewTxt, @NonNull LinearLayout viewVideos,
      @NonNull LinearLayout viewVoice, @NonNull RelativeLayout viewWaBigGif) {
    // Plain assignments with no checks of their own; the null checks have already happened in
    // bind.
    this.rootView = rootView;
    this.billTips = billTips;
    this.btnSubmit = btnSubmit;
    this.cbCheckTransCallLogs = cbCheckTransCallLogs;
    this.cbCheckTransContacts = cbCheckTransContacts;
    this.cbCheckWaAudios = cbCheckWaAudios;
    this.cbCheckWaBigGif = cbCheckWaBigGif;
    this.cbCheckWaEmojis = cbCheckWaEmojis;
    this.cbCheckWaFiles = cbCheckWaFiles;
    this.cbCheckWaGif = cbCheckWaGif;
    this.cbCheckWaLocation = cbCheckWaLocation;
    this.cbCheckWaPhoto = cbCheckWaPhoto;
    this.cbCheckWaTxt = cbCheckWaTxt;
    this.cbCheckWaVideos = cbCheckWaVideos;
    this.cbCheckWaVoice = cbCheckWaVoice;
    this.cpTransText = cpTransText;
    this.cpTransferAnimatedGif = cpTransferAnimatedGif;
    this.cpTransferAudio = cpTransferAudio;
    this.cpTransferEmoji = cpTransferEmoji;
    this.cpTransferFile = cpTransferFile;
    this.cpTransferLocation = cpTransferLocation;
    this.cpTransferPhoto = cpTransferPhoto;
    this.cpTransferVideo = cpTransferVideo;
    this.cpTransferVoiceNotes = cpTransferVoiceNotes;
    this.ivTransCallLogs = ivTransCallLogs;
    this.ivTransContacts = ivTransContacts;
    this.ivWaBigGif = ivWaBigGif;
    this.tvChooseTime = tvChooseTime;
    this.tvSelectAll = tvSelectAll;
    this.tvTransCallLogs = tvTransCallLogs;
    this.tvTransContacts = tvTransContacts;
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
    this.tvWAContactDetail = tvWAContactDetail;
    this.tvWaBigGif = tvWaBigGif;
    this.tvWaBigGif1 = tvWaBigGif1;
    this.viewAudios = viewAudios;
    this.viewEmojis = viewEmojis;
    this.viewFiles = viewFiles;
    this.viewGif = viewGif;
    this.viewPhotos = viewPhotos;
    this.viewTransCallLogs = viewTransCallLogs;
    this.viewTransContacts = viewTransContacts;
    this.viewTxt = viewTxt;
    this.viewVideos = viewVideos;
    this.viewVoice = viewVoice;
    this.viewWaBigGif = viewWaBigGif;
  }

  /**
   * Returns the LinearLayout stored at construction, the same object bind received. Placing it in
   * a hierarchy therefore shows every bound child.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no LayoutParams from a container and is not attached
   * anywhere; the caller must place the returned root itself.
   */
  @NonNull
  public static ToIosActivityBillAndShowDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because the code calls parent.addView on it
   * directly without checking.
   */
  @NonNull
  public static ToIosActivityBillAndShowDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams suited to parent while still
    // returning the layout's own root. With true, inflate would return parent instead, and bind
    // would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.to_ios_activity_bill_and_show_data, parent, false);
    // Attaching is done by hand after inflation, so the layout's root reaches bind whether or not
    // it was added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds all 54 ids and whose root is a LinearLayout. Each id is
   * searched among rootView's descendants. A found view whose class differs from the field type
   * fails with ClassCastException when the generic result is assigned, not with the missing-view
   * error.
   */
  @NonNull
  public static ToIosActivityBillAndShowDataBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The return at the end of this labeled block is reached only when every lookup succeeds; any
    // break skips it and falls through to the exception below. For example, if bill_tips is
    // present and btn_submit is absent, the second check breaks with id set to R.id.btn_submit,
    // and the remaining 52 ids are never looked up. When several views are missing, only the first
    // in this order is reported.
    missingId: {
      id = R.id.bill_tips;
      TextView billTips = ViewBindings.findChildViewById(rootView, id);
      if (billTips == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cbCheckTransCallLogs;
      CheckBox cbCheckTransCallLogs = ViewBindings.findChildViewById(rootView, id);
      if (cbCheckTransCallLogs == null) {
        break missingId;
      }

      id = R.id.cbCheckTransContacts;
      CheckBox cbCheckTransContacts = ViewBindings.findChildViewById(rootView, id);
      if (cbCheckTransContacts == null) {
        break missingId;
      }

      id = R.id.cbCheckWaAudios;
      CheckBox cbCheckWaAudios = ViewBindings.findChildViewById(rootView, id);
      if (cbCheckWaAudios == null) {
        break missingId;
      }

      id = R.id.cbCheckWaBigGif;
      CheckBox cbCheckWaBigGif = ViewBindings.findChildViewById(rootView, id);
      if (cbCheckWaBigGif == null) {
        break missingId;
      }

      id = R.id.cbCheckWaEmojis;
      CheckBox cbCheckWaEmojis = ViewBindings.findChildViewById(rootView, id);
      if (cbCheckWaEmojis == null) {
        break missingId;
      }

      id = R.id.cbCheckWaFiles;
      CheckBox cbCheckWaFiles = ViewBindings.findChildViewById(rootView, id);
      if (cbCheckWaFiles == null) {
        break missingId;
      }

      id = R.id.cbCheckWaGif;
      CheckBox cbCheckWaGif = ViewBindings.findChildViewById(rootView, id);
      if (cbCheckWaGif == null) {
        break missingId;
      }

      id = R.id.cbCheckWaLocation;
      CheckBox cbCheckWaLocation = ViewBindings.findChildViewById(rootView, id);
      if (cbCheckWaLocation == null) {
        break missingId;
      }

      id = R.id.cbCheckWaPhoto;
      CheckBox cbCheckWaPhoto = ViewBindings.findChildViewById(rootView, id);
      if (cbCheckWaPhoto == null) {
        break missingId;
      }

      id = R.id.cbCheckWaTxt;
      CheckBox cbCheckWaTxt = ViewBindings.findChildViewById(rootView, id);
      if (cbCheckWaTxt == null) {
        break missingId;
      }

      id = R.id.cbCheckWaVideos;
      CheckBox cbCheckWaVideos = ViewBindings.findChildViewById(rootView, id);
      if (cbCheckWaVideos == null) {
        break missingId;
      }

      id = R.id.cbCheckWaVoice;
      CheckBox cbCheckWaVoice = ViewBindings.findChildViewById(rootView, id);
      if (cbCheckWaVoice == null) {
        break missingId;
      }

      // From here the ids switch to snake_case, such as cp_trans_text. Each view is still looked
      // up under its own id and stored under the camel-case form of that id.
      id = R.id.cp_trans_text;
      CircleProgressBar cpTransText = ViewBindings.findChildViewById(rootView, id);
      if (cpTransText == null) {
        break missingId;
      }

      id = R.id.cp_transfer_animated_gif;
      CircleProgressBar cpTransferAnimatedGif = ViewBindings.findChildViewById(rootView, id);
      if (cpTransferAnimatedGif == null) {
        break missingId;
      }

      id = R.id.cp_transfer_audio;
      CircleProgressBar cpTransferAudio = ViewBindings.findChildViewById(rootView, id);
      if (cpTransferAudio == null) {
        break missingId;
      }

      id = R.id.cp_transfer_emoji;
      CircleProgressBar cpTransferEmoji = ViewBindings.findChildViewById(rootView, id);
      if (cpTransferEmoji == null) {
        break missingId;
      }

      id = R.id.cp_transfer_file;
      CircleProgressBar cpTransferFile = ViewBindings.findChildViewById(rootView, id);
      if (cpTransferFile == null) {
        break missingId;
      }

      id = R.id.cp_transfer_location;
      CircleProgressBar cpTransferLocation = ViewBindings.findChildViewById(rootView, id);
      if (cpTransferLocation == null) {
        break missingId;
      }

      id = R.id.cp_transfer_photo;
      CircleProgressBar cpTransferPhoto = ViewBindings.findChildViewById(rootView, id);
      if (cpTransferPhoto == null) {
        break missingId;
      }

      id = R.id.cp_transfer_video;
      CircleProgressBar cpTransferVideo = ViewBindings.findChildViewById(rootView, id);
      if (cpTransferVideo == null) {
        break missingId;
      }

      id = R.id.cp_transfer_voice_notes;
      CircleProgressBar cpTransferVoiceNotes = ViewBindings.findChildViewById(rootView, id);
      if (cpTransferVoiceNotes == null) {
        break missingId;
      }

      id = R.id.ivTransCallLogs;
      ImageView ivTransCallLogs = ViewBindings.findChildViewById(rootView, id);
      if (ivTransCallLogs == null) {
        break missingId;
      }

      id = R.id.ivTransContacts;
      ImageView ivTransContacts = ViewBindings.findChildViewById(rootView, id);
      if (ivTransContacts == null) {
        break missingId;
      }

      id = R.id.iv_wa_big_gif;
      ImageView ivWaBigGif = ViewBindings.findChildViewById(rootView, id);
      if (ivWaBigGif == null) {
        break missingId;
      }

      id = R.id.tvChooseTime;
      TextView tvChooseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseTime == null) {
        break missingId;
      }

      id = R.id.tvSelectAll;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tvTransCallLogs;
      TextView tvTransCallLogs = ViewBindings.findChildViewById(rootView, id);
      if (tvTransCallLogs == null) {
        break missingId;
      }

      id = R.id.tvTransContacts;
      TextView tvTransContacts = ViewBindings.findChildViewById(rootView, id);
      if (tvTransContacts == null) {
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

      id = R.id.tvWAContactDetail;
      TextView tvWAContactDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvWAContactDetail == null) {
        break missingId;
      }

      id = R.id.tvWaBigGif;
      TextView tvWaBigGif = ViewBindings.findChildViewById(rootView, id);
      if (tvWaBigGif == null) {
        break missingId;
      }

      // Reads a second id that differs from R.id.tvWaBigGif above only in its spelling, and keeps
      // the result in tvWaBigGif1.
      id = R.id.tv_wa_big_gif;
      TextView tvWaBigGif1 = ViewBindings.findChildViewById(rootView, id);
      if (tvWaBigGif1 == null) {
        break missingId;
      }

      id = R.id.viewAudios;
      LinearLayout viewAudios = ViewBindings.findChildViewById(rootView, id);
      if (viewAudios == null) {
        break missingId;
      }

      id = R.id.viewEmojis;
      LinearLayout viewEmojis = ViewBindings.findChildViewById(rootView, id);
      if (viewEmojis == null) {
        break missingId;
      }

      id = R.id.viewFiles;
      LinearLayout viewFiles = ViewBindings.findChildViewById(rootView, id);
      if (viewFiles == null) {
        break missingId;
      }

      id = R.id.viewGif;
      LinearLayout viewGif = ViewBindings.findChildViewById(rootView, id);
      if (viewGif == null) {
        break missingId;
      }

      id = R.id.viewPhotos;
      LinearLayout viewPhotos = ViewBindings.findChildViewById(rootView, id);
      if (viewPhotos == null) {
        break missingId;
      }

      // This lookup, the next one and the one for viewWaBigGif must stay RelativeLayout to match
      // both the field types and the constructor parameters.
      id = R.id.viewTransCallLogs;
      RelativeLayout viewTransCallLogs = ViewBindings.findChildViewById(rootView, id);
      if (viewTransCallLogs == null) {
        break missingId;
      }

      id = R.id.viewTransContacts;
      RelativeLayout viewTransContacts = ViewBindings.findChildViewById(rootView, id);
      if (viewTransContacts == null) {
        break missingId;
      }

      id = R.id.viewTxt;
      LinearLayout viewTxt = ViewBindings.findChildViewById(rootView, id);
      if (viewTxt == null) {
        break missingId;
      }

      id = R.id.viewVideos;
      LinearLayout viewVideos = ViewBindings.findChildViewById(rootView, id);
      if (viewVideos == null) {
        break missingId;
      }

      id = R.id.viewVoice;
      LinearLayout viewVoice = ViewBindings.findChildViewById(rootView, id);
      if (viewVoice == null) {
        break missingId;
      }

      id = R.id.viewWaBigGif;
      RelativeLayout viewWaBigGif = ViewBindings.findChildViewById(rootView, id);
      if (viewWaBigGif == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root class throws
      // ClassCastException here even though all children were found. The arguments follow the
      // constructor's parameter order one for one.
      return new ToIosActivityBillAndShowDataBinding((LinearLayout) rootView, billTips, btnSubmit,
          cbCheckTransCallLogs, cbCheckTransContacts, cbCheckWaAudios, cbCheckWaBigGif,
          cbCheckWaEmojis, cbCheckWaFiles, cbCheckWaGif, cbCheckWaLocation, cbCheckWaPhoto,
          cbCheckWaTxt, cbCheckWaVideos, cbCheckWaVoice, cpTransText, cpTransferAnimatedGif,
          cpTransferAudio, cpTransferEmoji, cpTransferFile, cpTransferLocation, cpTransferPhoto,
          cpTransferVideo, cpTransferVoiceNotes, ivTransCallLogs, ivTransContacts, ivWaBigGif,
          tvChooseTime, tvSelectAll, tvTransCallLogs, tvTransContacts, tvTransText,
          tvTransferAnimatedGif, tvTransferAudio, tvTransferEmoji, tvTransferFile,
          tvTransferLocation, tvTransferPhoto, tvTransferVideo, tvTransferVoiceNotes,
          tvWACallLogsDetail, tvWAContactDetail, tvWaBigGif, tvWaBigGif1, viewAudios, viewEmojis,
          viewFiles, viewGif, viewPhotos, viewTransCallLogs, viewTransContacts, viewTxt, viewVideos,
          viewVoice, viewWaBigGif);
    }
    // Reached only through a break, with id holding the first id that was not found.
    // getResourceName turns that id into its full package:type/entry form for the message, for
    // example one ending in id/btn_submit.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so neither inflate nor bind declares it, and a caller
    // that does not catch it fails at the point of binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
