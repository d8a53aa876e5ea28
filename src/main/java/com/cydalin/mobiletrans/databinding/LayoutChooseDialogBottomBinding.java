/*
 * Binds the layout_choose_dialog_bottom layout. It exposes two LinearLayout groups with their
 * ImageView icons, and exposes the RelativeLayout root a second time as relUpdate. bind looks up
 * the four child IDs in alphabetical order and fails with the first missing ID's resource name.
 * relUpdate is never looked up.
 */
package com.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydalin.mobiletrans.R;

public final class LayoutChooseDialogBottomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivChooseAndroid;

  @NonNull
  public final ImageView ivChooseIphone;

  @NonNull
  public final LinearLayout llChooseAndroid;

  @NonNull
  public final LinearLayout llChooseIphone;

  /**
   * Same object as rootView: bind assigns the root to it, so it can never be missing, and changes
   * to it apply to the whole layout.
   */
  @NonNull
  public final RelativeLayout relUpdate;

  private LayoutChooseDialogBottomBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivChooseAndroid, @NonNull ImageView ivChooseIphone,
      @NonNull LinearLayout llChooseAndroid, @NonNull LinearLayout llChooseIphone,
      @NonNull RelativeLayout relUpdate) {
    this.rootView = rootView;
    this.ivChooseAndroid = ivChooseAndroid;
    this.ivChooseIphone = ivChooseIphone;
    this.llChooseAndroid = llChooseAndroid;
    this.llChooseIphone = llChooseIphone;
    this.relUpdate = relUpdate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChooseDialogBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChooseDialogBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root, not parent. Attaching, if requested,
    // happens through addView below.
    View root = inflater.inflate(R.layout.layout_choose_dialog_bottom, parent, false);
    // attachToParent set to true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChooseDialogBottomBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so a break lets the code after the block
    // report exactly which view was absent.
    missingId: {
      id = R.id.iv_choose_android;
      ImageView ivChooseAndroid = (ImageView) rootView.findViewById(id);
      if (ivChooseAndroid == null) {
        break missingId;
      }

      id = R.id.iv_choose_iphone;
      ImageView ivChooseIphone = (ImageView) rootView.findViewById(id);
      if (ivChooseIphone == null) {
        break missingId;
      }

      id = R.id.ll_choose_android;
      LinearLayout llChooseAndroid = (LinearLayout) rootView.findViewById(id);
      if (llChooseAndroid == null) {
        break missingId;
      }

      id = R.id.ll_choose_iphone;
      LinearLayout llChooseIphone = (LinearLayout) rootView.findViewById(id);
      if (llChooseIphone == null) {
        break missingId;
      }

      // No lookup and no null check, since the root itself is used. A root that is not a
      // RelativeLayout fails here with ClassCastException before the constructor runs.
      RelativeLayout relUpdate = (RelativeLayout) rootView;

      return new LayoutChooseDialogBottomBinding((RelativeLayout) rootView, ivChooseAndroid,
          ivChooseIphone, llChooseAndroid, llChooseIphone, relUpdate);
    }
    // A missing ll_choose_iphone, for example, gives a message ending in id/ll_choose_iphone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
