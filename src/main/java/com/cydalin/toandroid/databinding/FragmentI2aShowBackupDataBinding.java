/*
 * Binds the views of layout fragment_i2a_show_backup_data into one object with a public final
 * field for each of its nineteen required children, so callers reach them without lookups of their
 * own. Both inflate overloads end in bind. bind finds every child id in a fixed order and builds
 * the object only if all are present; otherwise it throws a NullPointerException naming the first
 * absent id. getRoot returns the LinearLayout at the top of the layout. An instance holds only
 * these references and never changes after construction.
 */
package com.cydalin.toandroid.databinding;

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

import com.cydalin.toandroid.R;
import com.ws.wutsandroid.widget.ToAndroidStepView;

public final class FragmentI2aShowBackupDataBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. Its LinearLayout type depends on bind, which casts
   * the root to LinearLayout and throws ClassCastException if the layout's top element is any
   * other type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is non-null by construction: bind is the only caller of the private
   * constructor, and it calls it only after every lookup has succeeded. Field names follow the
   * layout ids with underscores turned into camel case, so bill_tips_to_android becomes
   * billTipsToAndroid, while ids already in camel case, such as tvWACallLogsDetail, keep their
   * spelling.
   */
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
  public final TextView tvTransferText;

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

  /**
   * The element with id viewStep must be a ToAndroidStepView or a subclass of it. The lookup in
   * bind assigns the generic result of findChildViewById to this type, so a mismatch shows up
   * there as a ClassCastException rather than as a missing view.
   */
  @NonNull
  public final ToAndroidStepView viewStep;

  @NonNull
  public final RelativeLayout viewTransCallLogs;

  /**
   * Private so that only bind can create instances, which keeps the non-null guarantee. It only
   * stores the references, in the order bind passes them.
   */
  private FragmentI2aShowBackupDataBinding(@NonNull LinearLayout rootView,
      @NonNull TextView billTipsToAndroid, @NonNull Button btnSubmit,
      @NonNull ImageView ivTransCallLogs, @NonNull Toolbar toolbar,
      @NonNull TextView tvTransCallLogs, @NonNull TextView tvTransferAnimatedGif,
      @NonNull TextView tvTransferAudio, @NonNull TextView tvTransferEmoji,
      @NonNull TextView tvTransferFile, @NonNull TextView tvTransferLocation,
      @NonNull TextView tvTransferPhoto, @NonNull TextView tvTransferText,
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
    this.tvTransferAnimatedGif = tvTransferAnimatedGif;
    this.tvTransferAudio = tvTransferAudio;
    this.tvTransferEmoji = tvTransferEmoji;
    this.tvTransferFile = tvTransferFile;
    this.tvTransferLocation = tvTransferLocation;
    this.tvTransferPhoto = tvTransferPhoto;
    this.tvTransferText = tvTransferText;
    this.tvTransferVideo = tvTransferVideo;
    this.tvTransferVoiceNotes = tvTransferVoiceNotes;
    this.tvWACallLogsDetail = tvWACallLogsDetail;
    this.tvWaOtherDatabase = tvWaOtherDatabase;
    this.viewBillItem1 = viewBillItem1;
    this.viewStep = viewStep;
    this.viewTransCallLogs = viewTransCallLogs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * For callers with no parent. The layout is inflated with no parent and left detached, so the
   * root's layout_ attributes produce no LayoutParams until the view is added to a container.
   */
  @NonNull
  public static FragmentI2aShowBackupDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with attachToParent true and a null
   * parent, parent.addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentI2aShowBackupDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build LayoutParams of the parent's type from the root's
    // layout attributes. Passes false for attaching because an attaching inflate returns the
    // parent rather than the inflated root, and bind needs the root itself.
    View root = inflater.inflate(R.layout.fragment_i2a_show_backup_data, parent, false);
    // Adding the view here rather than inside inflate means the same root view object goes to
    // parent and to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already-inflated tree whose top view is a LinearLayout, not only one produced by
   * inflate; it neither inflates nor attaches anything.
   */
  @NonNull
  public static FragmentI2aShowBackupDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores its id in id before the lookup, so whichever check breaks out leaves id
    // holding exactly the absent view's id. Checks run in field order: if btn_submit and toolbar
    // were both absent, the checks stop at btn_submit and only that name is reported.
    missingId: {
      id = R.id.bill_tips_to_android;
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

      id = R.id.tv_transfer_text;
      TextView tvTransferText = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferText == null) {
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
      ToAndroidStepView viewStep = ViewBindings.findChildViewById(rootView, id);
      if (viewStep == null) {
        break missingId;
      }

      id = R.id.viewTransCallLogs;
      RelativeLayout viewTransCallLogs = ViewBindings.findChildViewById(rootView, id);
      if (viewTransCallLogs == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null. The cast of rootView to
      // LinearLayout happens here, after the child checks, so a tree with the wrong root type but
      // all children present fails with ClassCastException instead.
      return new FragmentI2aShowBackupDataBinding((LinearLayout) rootView, billTipsToAndroid,
          btnSubmit, ivTransCallLogs, toolbar, tvTransCallLogs, tvTransferAnimatedGif,
          tvTransferAudio, tvTransferEmoji, tvTransferFile, tvTransferLocation, tvTransferPhoto,
          tvTransferText, tvTransferVideo, tvTransferVoiceNotes, tvWACallLogsDetail,
          tvWaOtherDatabase, viewBillItem1, viewStep, viewTransCallLogs);
    }
    // Turns the numeric id into its resource name, in the form package:id/entry, so the message
    // names the layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a partly filled binding, and no field can be null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
