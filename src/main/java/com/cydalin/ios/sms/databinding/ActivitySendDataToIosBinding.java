/*
 * Resolves a LinearLayout root and six descendants (a frame container, a refresh image, a tab row,
 * a toolbar and two text views) into final typed fields. inflate builds the tree and delegates to
 * bind. bind runs the lookups in a fixed order and either constructs a fully populated binding or
 * throws naming the first id it could not find. The same root is returned by getRoot for as long
 * as the binding lives.
 */
package com.cydalin.ios.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.ios.sms.R;

public final class ActivitySendDataToIosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView imageRefresh;

  @NonNull
  public final LinearLayout lvTab;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBasic;

  @NonNull
  public final TextView tvOther;

  private ActivitySendDataToIosBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout container, @NonNull ImageView imageRefresh, @NonNull LinearLayout lvTab,
      @NonNull Toolbar toolbar, @NonNull TextView tvBasic, @NonNull TextView tvOther) {
    this.rootView = rootView;
    this.container = container;
    this.imageRefresh = imageRefresh;
    this.lvTab = lvTab;
    this.toolbar = toolbar;
    this.tvBasic = tvBasic;
    this.tvOther = tvOther;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendDataToIosBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. It is identical to passing null and false to
    // the overload below.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendDataToIosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; the addView below does. A true attachToParent with a null
    // parent therefore throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_send_data_to_ios, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendDataToIosBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.image_refresh;
      // The lookup is generic, so its result is checked against ImageView only at this assignment.
      // A view with this id but of an unrelated class throws ClassCastException rather than
      // reaching the null check.
      ImageView imageRefresh = ViewBindings.findChildViewById(rootView, id);
      if (imageRefresh == null) {
        break missingId;
      }

      id = R.id.lv_tab;
      LinearLayout lvTab = ViewBindings.findChildViewById(rootView, id);
      if (lvTab == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_basic;
      TextView tvBasic = ViewBindings.findChildViewById(rootView, id);
      if (tvBasic == null) {
        break missingId;
      }

      id = R.id.tv_other;
      TextView tvOther = ViewBindings.findChildViewById(rootView, id);
      if (tvOther == null) {
        break missingId;
      }

      // Requires a LinearLayout root; another root class throws ClassCastException after all six
      // lookups have passed.
      return new ActivitySendDataToIosBinding((LinearLayout) rootView, container, imageRefresh,
          lvTab, toolbar, tvBasic, tvOther);
    }
    // id holds the value of the failed lookup. For example, if container, image_refresh and lv_tab
    // are found but toolbar is not, R.id.toolbar is reported by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
