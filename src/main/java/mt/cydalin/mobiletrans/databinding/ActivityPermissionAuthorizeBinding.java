/*
 * Holds typed references to every view with an ID in the activity_permission_authorize layout, so
 * callers read fields instead of calling findViewById. A caller either calls inflate, which
 * inflates the layout and hands the new root to bind, or calls bind directly on a root it already
 * has. bind looks up thirty-one child views in a fixed order and passes them all to the private
 * constructor. The object only stores references captured at that moment and never searches the
 * hierarchy again. Any missing ID stops construction with an exception that names that ID.
 */
package mt.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mt.cydalin.mobiletrans.R;

/**
 * Implements ViewBinding, so generic code can reach the root through getRoot without knowing which
 * layout it came from.
 */
public final class ActivityPermissionAuthorizeBinding implements ViewBinding {
  /**
   * The inflated layout's outermost view. bind casts whatever root it receives to LinearLayout,
   * and getRoot returns this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonNext;

  /**
   * Eight image_*_ok views, one each for ble, calendar, call, contact, location, sdcard, sms and
   * wifi. They are public and final, so callers can change their properties but cannot swap the
   * reference.
   */
  @NonNull
  public final ImageView imageBleOk;

  @NonNull
  public final ImageView imageCalendarOk;

  @NonNull
  public final ImageView imageCallOk;

  @NonNull
  public final ImageView imageContactOk;

  @NonNull
  public final ImageView imageLocationOk;

  @NonNull
  public final ImageView imageSdcardOk;

  @NonNull
  public final ImageView imageSmsOk;

  @NonNull
  public final ImageView imageWifiOk;

  /**
   * Each of the same eight names has an *Error and a *Top LinearLayout, giving sixteen layouts.
   * bind resolves them in alphabetical order, error before top.
   */
  @NonNull
  public final LinearLayout layoutBleError;

  @NonNull
  public final LinearLayout layoutBleTop;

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
  public final LinearLayout layoutLocationError;

  @NonNull
  public final LinearLayout layoutLocationTop;

  @NonNull
  public final LinearLayout layoutSdcardError;

  @NonNull
  public final LinearLayout layoutSdcardTop;

  @NonNull
  public final LinearLayout layoutSmsError;

  @NonNull
  public final LinearLayout layoutSmsTop;

  @NonNull
  public final LinearLayout layoutWifiError;

  @NonNull
  public final LinearLayout layoutWifiTop;

  /**
   * rl_* RelativeLayouts exist only for calendar, call, contact, sdcard and sms. ble, location and
   * wifi have no such field, so code that walks all eight names cannot expect an rl view for each.
   */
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

  /**
   * This is the androidx Toolbar. The typed assignment in bind throws ClassCastException if the
   * view found under R.id.toolbar is a different class.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances only come from bind, which guarantees that every argument was found.
   * Arguments arrive in the same order bind looks them up.
   */
  private ActivityPermissionAuthorizeBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonNext, @NonNull ImageView imageBleOk, @NonNull ImageView imageCalendarOk,
      @NonNull ImageView imageCallOk, @NonNull ImageView imageContactOk,
      @NonNull ImageView imageLocationOk, @NonNull ImageView imageSdcardOk,
      @NonNull ImageView imageSmsOk, @NonNull ImageView imageWifiOk,
      @NonNull LinearLayout layoutBleError, @NonNull LinearLayout layoutBleTop,
      @NonNull LinearLayout layoutCalendarError, @NonNull LinearLayout layoutCalendarTop,
      @NonNull LinearLayout layoutCallError, @NonNull LinearLayout layoutCallTop,
      @NonNull LinearLayout layoutContactError, @NonNull LinearLayout layoutContactTop,
      @NonNull LinearLayout layoutLocationError, @NonNull LinearLayout layoutLocationTop,
      @NonNull LinearLayout layoutSdcardError, @NonNull LinearLayout layoutSdcardTop,
      @NonNull LinearLayout layoutSmsError, @NonNull LinearLayout layoutSmsTop,
      @NonNull LinearLayout layoutWifiError, @NonNull LinearLayout layoutWifiTop,
      @NonNull RelativeLayout rlCalendar, @NonNull RelativeLayout rlCall,
      @NonNull RelativeLayout rlContact, @NonNull RelativeLayout rlSdcard,
      @NonNull RelativeLayout rlSms, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.imageBleOk = imageBleOk;
    this.imageCalendarOk = imageCalendarOk;
    this.imageCallOk = imageCallOk;
    this.imageContactOk = imageContactOk;
    this.imageLocationOk = imageLocationOk;
    this.imageSdcardOk = imageSdcardOk;
    this.imageSmsOk = imageSmsOk;
    this.imageWifiOk = imageWifiOk;
    this.layoutBleError = layoutBleError;
    this.layoutBleTop = layoutBleTop;
    this.layoutCalendarError = layoutCalendarError;
    this.layoutCalendarTop = layoutCalendarTop;
    this.layoutCallError = layoutCallError;
    this.layoutCallTop = layoutCallTop;
    this.layoutContactError = layoutContactError;
    this.layoutContactTop = layoutContactTop;
    this.layoutLocationError = layoutLocationError;
    this.layoutLocationTop = layoutLocationTop;
    this.layoutSdcardError = layoutSdcardError;
    this.layoutSdcardTop = layoutSdcardTop;
    this.layoutSmsError = layoutSmsError;
    this.layoutSmsTop = layoutSmsTop;
    this.layoutWifiError = layoutWifiError;
    this.layoutWifiTop = layoutWifiTop;
    this.rlCalendar = rlCalendar;
    this.rlCall = rlCall;
    this.rlContact = rlContact;
    this.rlSdcard = rlSdcard;
    this.rlSms = rlSms;
    this.toolbar = toolbar;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers need no cast when using the
   * root, for example as an activity's content view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached. Any layout_ attributes on the XML root that
   * depend on a parent are not applied.
   */
  @NonNull
  public static ActivityPermissionAuthorizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionAuthorizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so inflate returns the inflated view rather than parent.
    // The parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_permission_authorize, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionAuthorizeBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Each lookup writes its ID into id before searching, so a break leaves id pointing at exactly
    // the view that was not found, and later views are never searched. Example: if rl_call is
    // absent, every lookup through rl_calendar succeeds, id becomes R.id.rl_call, the break fires,
    // and the message names rl_call even if the toolbar is missing too.
    missingId: {
      id = R.id.button_next;
      // findChildViewById searches only the descendants of rootView and returns null when none has
      // the ID. A view whose ID sits on the root itself is never matched.
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.image_ble_ok;
      ImageView imageBleOk = ViewBindings.findChildViewById(rootView, id);
      if (imageBleOk == null) {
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

      id = R.id.image_location_ok;
      ImageView imageLocationOk = ViewBindings.findChildViewById(rootView, id);
      if (imageLocationOk == null) {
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

      id = R.id.image_wifi_ok;
      ImageView imageWifiOk = ViewBindings.findChildViewById(rootView, id);
      if (imageWifiOk == null) {
        break missingId;
      }

      id = R.id.layout_ble_error;
      LinearLayout layoutBleError = ViewBindings.findChildViewById(rootView, id);
      if (layoutBleError == null) {
        break missingId;
      }

      id = R.id.layout_ble_top;
      LinearLayout layoutBleTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutBleTop == null) {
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

      id = R.id.layout_location_error;
      LinearLayout layoutLocationError = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocationError == null) {
        break missingId;
      }

      id = R.id.layout_location_top;
      LinearLayout layoutLocationTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocationTop == null) {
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

      id = R.id.layout_wifi_error;
      LinearLayout layoutWifiError = ViewBindings.findChildViewById(rootView, id);
      if (layoutWifiError == null) {
        break missingId;
      }

      id = R.id.layout_wifi_top;
      LinearLayout layoutWifiTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutWifiTop == null) {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. A root of another type can pass every
      // lookup and still throw ClassCastException here.
      return new ActivityPermissionAuthorizeBinding((LinearLayout) rootView, buttonNext,
          imageBleOk, imageCalendarOk, imageCallOk, imageContactOk, imageLocationOk, imageSdcardOk,
          imageSmsOk, imageWifiOk, layoutBleError, layoutBleTop, layoutCalendarError,
          layoutCalendarTop, layoutCallError, layoutCallTop, layoutContactError, layoutContactTop,
          layoutLocationError, layoutLocationTop, layoutSdcardError, layoutSdcardTop,
          layoutSmsError, layoutSmsTop, layoutWifiError, layoutWifiTop, rlCalendar, rlCall,
          rlContact, rlSdcard, rlSms, toolbar);
    }
    // Converts the numeric ID into its package:type/entry resource name, so the message identifies
    // the view by its name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so bind either returns a fully populated binding or throws,
    // and never returns one that is partly filled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
