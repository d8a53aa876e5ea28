/*
 * Gives typed access to the three views of the wutsapper_view_wait_device layout, whose root is a
 * LinearLayout. Both inflate overloads feed bind, which looks up each child by id. bind then
 * either constructs the binding or throws, naming the first id it could not find.
 */
package com.cydalin.ios.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.ios.sms.R;

public final class WutsapperViewWaitDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImageView;

  @NonNull
  public final TextView tvWaitRemind;

  /**
   * Found by its own id under the root, so it is a separate object from the LinearLayout returned
   * by getRoot.
   */
  @NonNull
  public final LinearLayout viewWaitRemind;

  private WutsapperViewWaitDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivImageView, @NonNull TextView tvWaitRemind,
      @NonNull LinearLayout viewWaitRemind) {
    this.rootView = rootView;
    this.ivImageView = ivImageView;
    this.tvWaitRemind = tvWaitRemind;
    this.viewWaitRemind = viewWaitRemind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WutsapperViewWaitDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WutsapperViewWaitDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wutsapper_view_wait_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WutsapperViewWaitDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so when a lookup returns null and breaks out, the exception
    // below reports that view.
    missingId: {
      id = R.id.ivImageView;
      ImageView ivImageView = ViewBindings.findChildViewById(rootView, id);
      if (ivImageView == null) {
        break missingId;
      }

      id = R.id.tvWaitRemind;
      TextView tvWaitRemind = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitRemind == null) {
        break missingId;
      }

      id = R.id.viewWaitRemind;
      LinearLayout viewWaitRemind = ViewBindings.findChildViewById(rootView, id);
      if (viewWaitRemind == null) {
        break missingId;
      }

      return new WutsapperViewWaitDeviceBinding((LinearLayout) rootView, ivImageView, tvWaitRemind,
          viewWaitRemind);
    }
    // Turns the failing id into its resource name so the NullPointerException message identifies
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
