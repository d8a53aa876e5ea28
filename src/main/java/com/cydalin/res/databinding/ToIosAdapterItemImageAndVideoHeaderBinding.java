/*
 * Binds the header row used in the image and video list to its single title TextView. inflate
 * builds R.layout.to_ios_adapter_item_image_and_video_header and hands the root to bind, which
 * returns the holder or throws if tvHeader is absent.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;

public final class ToIosAdapterItemImageAndVideoHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHeader;

  private ToIosAdapterItemImageAndVideoHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToIosAdapterItemImageAndVideoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the header's root layout attributes unresolved until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToIosAdapterItemImageAndVideoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attachToParent true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.to_ios_adapter_item_image_and_video_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToIosAdapterItemImageAndVideoHeaderBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break here can only mean tvHeader is missing.
    missingId: {
      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // The root has to be a LinearLayout or this cast throws ClassCastException.
      return new ToIosAdapterItemImageAndVideoHeaderBinding((LinearLayout) rootView, tvHeader);
    }
    // The message names the resource, such as package:id/tvHeader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
