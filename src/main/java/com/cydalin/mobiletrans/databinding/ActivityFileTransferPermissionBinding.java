/*
 * Holds typed references to the views of the activity_file_transfer_permission layout, whose root
 * must be a RelativeLayout. There are sixteen child views. Fifteen of them form three parallel
 * groups, named calendar, contact and sdcard. Each group has an allow TextView, an ok ImageView,
 * error and top LinearLayouts and a RelativeLayout. The sixteenth is a single next Button. Both
 * inflate overloads end in bind, which resolves every id under the root in a fixed order before
 * the private constructor runs. Callers therefore get either all the views or a
 * NullPointerException naming the first absent id.
 */
package com.cydalin.mobiletrans.databinding;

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

import com.cydalin.mobiletrans.R;

/**
 * Every reference is final and fixed at construction, so it stays tied to the one view tree that
 * bind was given.
 */
public final class ActivityFileTransferPermissionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView buttonCalendarAllow;

  @NonNull
  public final TextView buttonContactAllow;

  /**
   * buttonNext is the only field typed Button; the three allow controls are bound as TextView.
   */
  @NonNull
  public final Button buttonNext;

  @NonNull
  public final TextView buttonSdcardAllow;

  @NonNull
  public final ImageView imageCalendarOk;

  @NonNull
  public final ImageView imageContactOk;

  @NonNull
  public final ImageView imageSdcardOk;

  @NonNull
  public final LinearLayout layoutCalendarError;

  @NonNull
  public final LinearLayout layoutCalendarTop;

  @NonNull
  public final LinearLayout layoutContactError;

  @NonNull
  public final LinearLayout layoutContactTop;

  @NonNull
  public final LinearLayout layoutSdcardError;

  @NonNull
  public final LinearLayout layoutSdcardTop;

  @NonNull
  public final RelativeLayout rlCalendar;

  @NonNull
  public final RelativeLayout rlContact;

  @NonNull
  public final RelativeLayout rlSdcard;

  /**
   * Private; bind passes the root and the sixteen found views in the same order as these
   * parameters.
   */
  private ActivityFileTransferPermissionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView buttonCalendarAllow, @NonNull TextView buttonContactAllow,
      @NonNull Button buttonNext, @NonNull TextView buttonSdcardAllow,
      @NonNull ImageView imageCalendarOk, @NonNull ImageView imageContactOk,
      @NonNull ImageView imageSdcardOk, @NonNull LinearLayout layoutCalendarError,
      @NonNull LinearLayout layoutCalendarTop, @NonNull LinearLayout layoutContactError,
      @NonNull LinearLayout layoutContactTop, @NonNull LinearLayout layoutSdcardError,
      @NonNull LinearLayout layoutSdcardTop, @NonNull RelativeLayout rlCalendar,
      @NonNull RelativeLayout rlContact, @NonNull RelativeLayout rlSdcard) {
    this.rootView = rootView;
    this.buttonCalendarAllow = buttonCalendarAllow;
    this.buttonContactAllow = buttonContactAllow;
    this.buttonNext = buttonNext;
    this.buttonSdcardAllow = buttonSdcardAllow;
    this.imageCalendarOk = imageCalendarOk;
    this.imageContactOk = imageContactOk;
    this.imageSdcardOk = imageSdcardOk;
    this.layoutCalendarError = layoutCalendarError;
    this.layoutCalendarTop = layoutCalendarTop;
    this.layoutContactError = layoutContactError;
    this.layoutContactTop = layoutContactTop;
    this.layoutSdcardError = layoutSdcardError;
    this.layoutSdcardTop = layoutSdcardTop;
    this.rlCalendar = rlCalendar;
    this.rlContact = rlContact;
    this.rlSdcard = rlSdcard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileTransferPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileTransferPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the returned view is always the layout
    // root, and the parent is used only to create layout params.
    View root = inflater.inflate(R.layout.activity_file_transfer_permission, parent, false);
    // Attaches by hand after inflation; a null parent here throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileTransferPermissionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in alphabetical order of id name. A layout missing both rl_contact and
    // button_sdcard_allow therefore reports button_sdcard_allow, which is checked first.
    missingId: {
      id = R.id.button_calendar_allow;
      TextView buttonCalendarAllow = ViewBindings.findChildViewById(rootView, id);
      if (buttonCalendarAllow == null) {
        break missingId;
      }

      id = R.id.button_contact_allow;
      TextView buttonContactAllow = ViewBindings.findChildViewById(rootView, id);
      if (buttonContactAllow == null) {
        break missingId;
      }

      id = R.id.button_next;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.button_sdcard_allow;
      TextView buttonSdcardAllow = ViewBindings.findChildViewById(rootView, id);
      if (buttonSdcardAllow == null) {
        break missingId;
      }

      id = R.id.image_calendar_ok;
      ImageView imageCalendarOk = ViewBindings.findChildViewById(rootView, id);
      if (imageCalendarOk == null) {
        break missingId;
      }

      id = R.id.image_contact_ok;
      ImageView imageContactOk = ViewBindings.findChildViewById(rootView, id);
      if (imageContactOk == null) {
        break missingId;
      }

      id = R.id.image_sdcard_ok;
      ImageView imageSdcardOk = ViewBindings.findChildViewById(rootView, id);
      if (imageSdcardOk == null) {
        break missingId;
      }

      id = R.id.layout_calendar_error;
      LinearLayout layoutCalendarError = ViewBindings.findChildViewById(rootView, id);
      if (layoutCalendarError == null) {
        break missingId;
      }

      id = R.id.layout_calendar_top;
      LinearLayout layoutCalendarTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutCalendarTop == null) {
        break missingId;
      }

      id = R.id.layout_contact_error;
      LinearLayout layoutContactError = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactError == null) {
        break missingId;
      }

      id = R.id.layout_contact_top;
      LinearLayout layoutContactTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactTop == null) {
        break missingId;
      }

      id = R.id.layout_sdcard_error;
      LinearLayout layoutSdcardError = ViewBindings.findChildViewById(rootView, id);
      if (layoutSdcardError == null) {
        break missingId;
      }

      id = R.id.layout_sdcard_top;
      LinearLayout layoutSdcardTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutSdcardTop == null) {
        break missingId;
      }

      id = R.id.rl_calendar;
      RelativeLayout rlCalendar = ViewBindings.findChildViewById(rootView, id);
      if (rlCalendar == null) {
        break missingId;
      }

      id = R.id.rl_contact;
      RelativeLayout rlContact = ViewBindings.findChildViewById(rootView, id);
      if (rlContact == null) {
        break missingId;
      }

      id = R.id.rl_sdcard;
      RelativeLayout rlSdcard = ViewBindings.findChildViewById(rootView, id);
      if (rlSdcard == null) {
        break missingId;
      }

      // This is reached only when all sixteen lookups succeeded. The cast throws
      // ClassCastException if the root is not a RelativeLayout.
      return new ActivityFileTransferPermissionBinding((RelativeLayout) rootView,
          buttonCalendarAllow, buttonContactAllow, buttonNext, buttonSdcardAllow, imageCalendarOk,
          imageContactOk, imageSdcardOk, layoutCalendarError, layoutCalendarTop,
          layoutContactError, layoutContactTop, layoutSdcardError, layoutSdcardTop, rlCalendar,
          rlContact, rlSdcard);
    }
    // The id left in id at the break is turned into its package:type/entry name, so the message
    // shows which layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding stops with this exception instead of returning a partly filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
