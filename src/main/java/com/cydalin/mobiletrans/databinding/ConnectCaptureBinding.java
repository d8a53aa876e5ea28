/*
 * Holds typed references to the views of the connect_capture layout. inflate builds the tree and
 * passes its root to bind, which finds the camera preview, two text views and the viewfinder by id
 * and stores them with the RelativeLayout root. If a required view is missing, bind throws rather
 * than return a partly filled holder.
 */
package com.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;

import com.king.zxing.ViewfinderView;
import com.cydalin.mobiletrans.R;

public final class ConnectCaptureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final TextView tvInstall;

  @NonNull
  public final TextView tvSwitch;

  @NonNull
  public final ViewfinderView viewfinderView;

  private ConnectCaptureBinding(@NonNull RelativeLayout rootView, @NonNull PreviewView previewView,
      @NonNull TextView tvInstall, @NonNull TextView tvSwitch,
      @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.previewView = previewView;
    this.tvInstall = tvInstall;
    this.tvSwitch = tvSwitch;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by hand below, and on that
    // branch parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.connect_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectCaptureBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the first missing
    // view in lookup order.
    missingId: {
      id = R.id.previewView;
      PreviewView previewView = rootView.findViewById(id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.tv_install;
      TextView tvInstall = rootView.findViewById(id);
      if (tvInstall == null) {
        break missingId;
      }

      id = R.id.tv_switch;
      TextView tvSwitch = rootView.findViewById(id);
      if (tvSwitch == null) {
        break missingId;
      }

      id = R.id.viewfinderView;
      ViewfinderView viewfinderView = rootView.findViewById(id);
      if (viewfinderView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. Any other root type fails this cast with
      // ClassCastException instead of the missing-id error.
      return new ConnectCaptureBinding((RelativeLayout) rootView, previewView, tvInstall, tvSwitch,
          viewfinderView);
    }
    // Turns the numeric id into its resource name, e.g. com.cydalin.mobiletrans:id/tv_switch, so
    // the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
