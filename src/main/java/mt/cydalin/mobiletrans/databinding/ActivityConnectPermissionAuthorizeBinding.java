/*
 * Binds the views of the activity_connect_permission_authorize layout to typed fields, so an
 * activity can reach each permission row, allow button, status image and error panel without
 * repeated lookups. Both inflate overloads end in bind, and a caller holding an already inflated
 * root can call bind directly. bind looks up every required child by id and then either builds the
 * binding with all of them or throws, naming the first id it could not find. A constructed
 * instance therefore never holds a null view. The root must be a LinearLayout because bind casts
 * it to that type.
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

/**
 * Every view is captured once in the constructor into final fields, so an instance stays tied to
 * the one inflated hierarchy it was bound to.
 */
public final class ActivityConnectPermissionAuthorizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonBleAllow;

  @NonNull
  public final TextView buttonLocationAllow;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final TextView buttonWifiAllow;

  @NonNull
  public final ImageView imageBleOk;

  @NonNull
  public final ImageView imageLocationOk;

  @NonNull
  public final ImageView imageWifiOk;

  @NonNull
  public final ImageView ivLocationPermission;

  @NonNull
  public final ImageView ivNearbyPermission;

  @NonNull
  public final ImageView ivPermission;

  @NonNull
  public final LinearLayout layoutBleError;

  @NonNull
  public final LinearLayout layoutBleTop;

  @NonNull
  public final LinearLayout layoutLocationError;

  @NonNull
  public final LinearLayout layoutLocationTop;

  @NonNull
  public final LinearLayout layoutWifiError;

  @NonNull
  public final LinearLayout layoutWifiTop;

  @NonNull
  public final RelativeLayout rvHotspot;

  @NonNull
  public final RelativeLayout rvLocationServices;

  @NonNull
  public final RelativeLayout rvNearbyDevices;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvHotspot;

  @NonNull
  public final TextView tvLocationServices;

  @NonNull
  public final TextView tvNearbyDevices;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityConnectPermissionAuthorizeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonBleAllow, @NonNull TextView buttonLocationAllow,
      @NonNull Button buttonNext, @NonNull TextView buttonWifiAllow, @NonNull ImageView imageBleOk,
      @NonNull ImageView imageLocationOk, @NonNull ImageView imageWifiOk,
      @NonNull ImageView ivLocationPermission, @NonNull ImageView ivNearbyPermission,
      @NonNull ImageView ivPermission, @NonNull LinearLayout layoutBleError,
      @NonNull LinearLayout layoutBleTop, @NonNull LinearLayout layoutLocationError,
      @NonNull LinearLayout layoutLocationTop, @NonNull LinearLayout layoutWifiError,
      @NonNull LinearLayout layoutWifiTop, @NonNull RelativeLayout rvHotspot,
      @NonNull RelativeLayout rvLocationServices, @NonNull RelativeLayout rvNearbyDevices,
      @NonNull Toolbar toolbar, @NonNull TextView tvHotspot, @NonNull TextView tvLocationServices,
      @NonNull TextView tvNearbyDevices) {
    this.rootView = rootView;
    this.buttonBleAllow = buttonBleAllow;
    this.buttonLocationAllow = buttonLocationAllow;
    this.buttonNext = buttonNext;
    this.buttonWifiAllow = buttonWifiAllow;
    this.imageBleOk = imageBleOk;
    this.imageLocationOk = imageLocationOk;
    this.imageWifiOk = imageWifiOk;
    this.ivLocationPermission = ivLocationPermission;
    this.ivNearbyPermission = ivNearbyPermission;
    this.ivPermission = ivPermission;
    this.layoutBleError = layoutBleError;
    this.layoutBleTop = layoutBleTop;
    this.layoutLocationError = layoutLocationError;
    this.layoutLocationTop = layoutLocationTop;
    this.layoutWifiError = layoutWifiError;
    this.layoutWifiTop = layoutWifiTop;
    this.rvHotspot = rvHotspot;
    this.rvLocationServices = rvLocationServices;
    this.rvNearbyDevices = rvNearbyDevices;
    this.toolbar = toolbar;
    this.tvHotspot = tvHotspot;
    this.tvLocationServices = tvLocationServices;
    this.tvNearbyDevices = tvNearbyDevices;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root that was passed to bind; when it was created through inflate with
    // attachToParent false, it has no parent yet and the caller must attach it.
    return rootView;
  }

  @NonNull
  public static ActivityConnectPermissionAuthorizeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root stays detached and its XML layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectPermissionAuthorizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added by hand below. This way the
    // returned view is the layout's own root rather than the parent, which bind needs both to
    // search children and to cast.
    View root = inflater.inflate(R.layout.activity_connect_permission_authorize, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it with
    // no check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing, the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityConnectPermissionAuthorizeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Any failed lookup breaks out of this block to the throw below, with id still holding the
    // failing id. Only when all 23 lookups succeed is the return inside the block reached.
    missingId: {
      id = R.id.button_ble_allow;
      // findChildViewById searches the root's descendants, and its generic result is cast to the
      // declared type on assignment. A view with this id but a different class therefore fails
      // with ClassCastException rather than the missing-view error.
      TextView buttonBleAllow = ViewBindings.findChildViewById(rootView, id);
      if (buttonBleAllow == null) {
        break missingId;
      }

      id = R.id.button_location_allow;
      TextView buttonLocationAllow = ViewBindings.findChildViewById(rootView, id);
      if (buttonLocationAllow == null) {
        break missingId;
      }

      id = R.id.button_next;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.button_wifi_allow;
      TextView buttonWifiAllow = ViewBindings.findChildViewById(rootView, id);
      if (buttonWifiAllow == null) {
        break missingId;
      }

      id = R.id.image_ble_ok;
      ImageView imageBleOk = ViewBindings.findChildViewById(rootView, id);
      if (imageBleOk == null) {
        break missingId;
      }

      id = R.id.image_location_ok;
      ImageView imageLocationOk = ViewBindings.findChildViewById(rootView, id);
      if (imageLocationOk == null) {
        break missingId;
      }

      id = R.id.image_wifi_ok;
      ImageView imageWifiOk = ViewBindings.findChildViewById(rootView, id);
      if (imageWifiOk == null) {
        break missingId;
      }

      id = R.id.iv_location_permission;
      ImageView ivLocationPermission = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationPermission == null) {
        break missingId;
      }

      id = R.id.iv_nearby_permission;
      ImageView ivNearbyPermission = ViewBindings.findChildViewById(rootView, id);
      if (ivNearbyPermission == null) {
        break missingId;
      }

      id = R.id.iv_permission;
      ImageView ivPermission = ViewBindings.findChildViewById(rootView, id);
      if (ivPermission == null) {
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

      id = R.id.rv_hotspot;
      RelativeLayout rvHotspot = ViewBindings.findChildViewById(rootView, id);
      if (rvHotspot == null) {
        break missingId;
      }

      id = R.id.rv_location_services;
      RelativeLayout rvLocationServices = ViewBindings.findChildViewById(rootView, id);
      if (rvLocationServices == null) {
        break missingId;
      }

      id = R.id.rv_nearby_devices;
      RelativeLayout rvNearbyDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvNearbyDevices == null) {
        break missingId;
      }

      // The view with this id must be an androidx.appcompat Toolbar or a subclass of it, or the
      // assignment's cast fails.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_hotspot;
      TextView tvHotspot = ViewBindings.findChildViewById(rootView, id);
      if (tvHotspot == null) {
        break missingId;
      }

      id = R.id.tv_location_services;
      TextView tvLocationServices = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationServices == null) {
        break missingId;
      }

      id = R.id.tv_nearby_devices;
      TextView tvNearbyDevices = ViewBindings.findChildViewById(rootView, id);
      if (tvNearbyDevices == null) {
        break missingId;
      }

      // All lookups can succeed and this cast can still fail with ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ActivityConnectPermissionAuthorizeBinding((LinearLayout) rootView, buttonBleAllow,
          buttonLocationAllow, buttonNext, buttonWifiAllow, imageBleOk, imageLocationOk,
          imageWifiOk, ivLocationPermission, ivNearbyPermission, ivPermission, layoutBleError,
          layoutBleTop, layoutLocationError, layoutLocationTop, layoutWifiError, layoutWifiTop,
          rvHotspot, rvLocationServices, rvNearbyDevices, toolbar, tvHotspot, tvLocationServices,
          tvNearbyDevices);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so a missing button_next is reported with a name ending in
    // id/button_next.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is named, even if several are absent. For
    // example, if both toolbar and tv_hotspot are missing, only toolbar appears.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
