/*
 * Binds the fragment_transfer_receive_preparation layout, exposing its root LinearLayout and
 * twenty-nine child views as final fields so they are looked up once and then read directly. Most
 * children form per-item sets for calendar, call, contact, sdcard and sms. Each set has an
 * ImageView ending in Ok, an Error and a Top LinearLayout, and a RelativeLayout with the rl
 * prefix, and every set but sdcard also has an iv ImageView. Beside these are a next button, a
 * toolbar, two text views and ivPermission. inflate always ends in bind, and bind only reaches the
 * private constructor after finding every child, so a returned object never holds a null field.
 */
package mt.cydalin.mobiletrans.databinding;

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

import mt.cydalin.mobiletrans.R;

public final class FragmentTransferReceivePreparationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final ImageView imageCalendarOk;

  @NonNull
  public final ImageView imageCallOk;

  @NonNull
  public final ImageView imageContactOk;

  @NonNull
  public final ImageView imageSdcardOk;

  @NonNull
  public final ImageView imageSmsOk;

  /**
   * The field keeps the iv_calender spelling of the ID it is bound from, while rlCalendar and the
   * calendar layout fields use calendar. A search for one spelling will not find the other.
   */
  @NonNull
  public final ImageView ivCalender;

  @NonNull
  public final ImageView ivCall;

  @NonNull
  public final ImageView ivContact;

  /**
   * ivPermission belongs to none of the per-item sets; no rl, layout or Ok view shares its name.
   */
  @NonNull
  public final ImageView ivPermission;

  @NonNull
  public final ImageView ivSms;

  /**
   * Every item has both an Error and a Top LinearLayout, and bind requires both, so a layout
   * variant that drops either one makes bind throw.
   */
  @NonNull
  public final LinearLayout layoutCalendarError;

  @NonNull
  public final LinearLayout layoutCalendarTop;

  @NonNull
  public final LinearLayout layoutCallError;

  @NonNull
  public final LinearLayout layoutCallTop;

  @NonNull
  public final LinearLayout layoutContactError;

  @NonNull
  public final LinearLayout layoutContactTop;

  @NonNull
  public final LinearLayout layoutSdcardError;

  @NonNull
  public final LinearLayout layoutSdcardTop;

  @NonNull
  public final LinearLayout layoutSmsError;

  @NonNull
  public final LinearLayout layoutSmsTop;

  @NonNull
  public final RelativeLayout rlCalendar;

  @NonNull
  public final RelativeLayout rlCall;

  @NonNull
  public final RelativeLayout rlContact;

  @NonNull
  public final RelativeLayout rlSdcard;

  @NonNull
  public final RelativeLayout rlSms;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAuthorizeAll;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, so bind is its only caller. Many parameters share a type (ten LinearLayouts, ten
   * ImageViews besides buttonNext's Button), so swapping two arguments of the same type compiles
   * silently and binds the wrong view to a field.
   */
  private FragmentTransferReceivePreparationBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonNext, @NonNull ImageView imageCalendarOk,
      @NonNull ImageView imageCallOk, @NonNull ImageView imageContactOk,
      @NonNull ImageView imageSdcardOk, @NonNull ImageView imageSmsOk,
      @NonNull ImageView ivCalender, @NonNull ImageView ivCall, @NonNull ImageView ivContact,
      @NonNull ImageView ivPermission, @NonNull ImageView ivSms,
      @NonNull LinearLayout layoutCalendarError, @NonNull LinearLayout layoutCalendarTop,
      @NonNull LinearLayout layoutCallError, @NonNull LinearLayout layoutCallTop,
      @NonNull LinearLayout layoutContactError, @NonNull LinearLayout layoutContactTop,
      @NonNull LinearLayout layoutSdcardError, @NonNull LinearLayout layoutSdcardTop,
      @NonNull LinearLayout layoutSmsError, @NonNull LinearLayout layoutSmsTop,
      @NonNull RelativeLayout rlCalendar, @NonNull RelativeLayout rlCall,
      @NonNull RelativeLayout rlContact, @NonNull RelativeLayout rlSdcard,
      @NonNull RelativeLayout rlSms, @NonNull Toolbar toolbar, @NonNull TextView tvAuthorizeAll,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.imageCalendarOk = imageCalendarOk;
    this.imageCallOk = imageCallOk;
    this.imageContactOk = imageContactOk;
    this.imageSdcardOk = imageSdcardOk;
    this.imageSmsOk = imageSmsOk;
    this.ivCalender = ivCalender;
    this.ivCall = ivCall;
    this.ivContact = ivContact;
    this.ivPermission = ivPermission;
    this.ivSms = ivSms;
    this.layoutCalendarError = layoutCalendarError;
    this.layoutCalendarTop = layoutCalendarTop;
    this.layoutCallError = layoutCallError;
    this.layoutCallTop = layoutCallTop;
    this.layoutContactError = layoutContactError;
    this.layoutContactTop = layoutContactTop;
    this.layoutSdcardError = layoutSdcardError;
    this.layoutSdcardTop = layoutSdcardTop;
    this.layoutSmsError = layoutSmsError;
    this.layoutSmsTop = layoutSmsTop;
    this.rlCalendar = rlCalendar;
    this.rlCall = rlCall;
    this.rlContact = rlContact;
    this.rlSdcard = rlSdcard;
    this.rlSms = rlSms;
    this.toolbar = toolbar;
    this.tvAuthorizeAll = tvAuthorizeAll;
    this.tvTip = tvTip;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayout, so callers get the root's
   * concrete type without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater builds no layout parameters from the root's layout attributes, so
   * the root is sized by whatever container it is later added to.
   */
  @NonNull
  public static FragmentTransferReceivePreparationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransferReceivePreparationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-derived layout parameters
    // while leaving the choice to add it to attachToParent. A true flag with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_transfer_receive_preparation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransferReceivePreparationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID still held in id.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing, only the first one in this
      // order is reported. For example, with both iv_sms and tv_tip absent, the message names
      // iv_sms.
      id = R.id.button_next;
      // The generic lookup is cast to the declared type at assignment, so a view with this ID but
      // of another class throws ClassCastException here instead of the missing-view error.
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.image_calendar_ok;
      ImageView imageCalendarOk = ViewBindings.findChildViewById(rootView, id);
      if (imageCalendarOk == null) {
        break missingId;
      }

      id = R.id.image_call_ok;
      ImageView imageCallOk = ViewBindings.findChildViewById(rootView, id);
      if (imageCallOk == null) {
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

      id = R.id.image_sms_ok;
      ImageView imageSmsOk = ViewBindings.findChildViewById(rootView, id);
      if (imageSmsOk == null) {
        break missingId;
      }

      id = R.id.iv_calender;
      ImageView ivCalender = ViewBindings.findChildViewById(rootView, id);
      if (ivCalender == null) {
        break missingId;
      }

      id = R.id.iv_call;
      ImageView ivCall = ViewBindings.findChildViewById(rootView, id);
      if (ivCall == null) {
        break missingId;
      }

      id = R.id.iv_contact;
      ImageView ivContact = ViewBindings.findChildViewById(rootView, id);
      if (ivContact == null) {
        break missingId;
      }

      id = R.id.iv_permission;
      ImageView ivPermission = ViewBindings.findChildViewById(rootView, id);
      if (ivPermission == null) {
        break missingId;
      }

      id = R.id.iv_sms;
      ImageView ivSms = ViewBindings.findChildViewById(rootView, id);
      if (ivSms == null) {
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

      id = R.id.layout_call_error;
      LinearLayout layoutCallError = ViewBindings.findChildViewById(rootView, id);
      if (layoutCallError == null) {
        break missingId;
      }

      id = R.id.layout_call_top;
      LinearLayout layoutCallTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutCallTop == null) {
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

      id = R.id.layout_sms_error;
      LinearLayout layoutSmsError = ViewBindings.findChildViewById(rootView, id);
      if (layoutSmsError == null) {
        break missingId;
      }

      id = R.id.layout_sms_top;
      LinearLayout layoutSmsTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutSmsTop == null) {
        break missingId;
      }

      id = R.id.rl_calendar;
      RelativeLayout rlCalendar = ViewBindings.findChildViewById(rootView, id);
      if (rlCalendar == null) {
        break missingId;
      }

      id = R.id.rl_call;
      RelativeLayout rlCall = ViewBindings.findChildViewById(rootView, id);
      if (rlCall == null) {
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

      id = R.id.rl_sms;
      RelativeLayout rlSms = ViewBindings.findChildViewById(rootView, id);
      if (rlSms == null) {
        break missingId;
      }

      // R.id.toolbar is also bound by the other transfer layouts, but the lookup searches only
      // below this rootView, so only this layout's toolbar can be picked up.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_authorize_all;
      TextView tvAuthorizeAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorizeAll == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded; a root that is not a LinearLayout
      // then throws ClassCastException even though all children were found.
      return new FragmentTransferReceivePreparationBinding((LinearLayout) rootView, buttonNext,
          imageCalendarOk, imageCallOk, imageContactOk, imageSdcardOk, imageSmsOk, ivCalender,
          ivCall, ivContact, ivPermission, ivSms, layoutCalendarError, layoutCalendarTop,
          layoutCallError, layoutCallTop, layoutContactError, layoutContactTop, layoutSdcardError,
          layoutSdcardTop, layoutSmsError, layoutSmsTop, rlCalendar, rlCall, rlContact, rlSdcard,
          rlSms, toolbar, tvAuthorizeAll, tvTip);
    }
    // getResourceName returns the full package:id/name form. So if every other view exists but
    // tv_tip is absent, id still holds R.id.tv_tip and the message ends with id/tv_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
