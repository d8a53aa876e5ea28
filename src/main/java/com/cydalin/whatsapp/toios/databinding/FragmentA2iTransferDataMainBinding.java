/*
 * Wraps the views of the fragment_a2i_transfer_data_main layout in one object with a typed,
 * non-null field for each required child. Both inflate overloads end in bind, and bind can also be
 * called on a root that was inflated elsewhere. bind looks up every id in a fixed order and builds
 * the instance only when all six are present, so a constructed binding never holds a null field.
 * Otherwise it throws, naming the first id it could not find.
 */
package com.cydalin.whatsapp.toios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.whatsapp.toios.R;

public final class FragmentA2iTransferDataMainBinding implements ViewBinding {
  /**
   * bind casts the given root to RelativeLayout, so a layout with a different root type fails
   * there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout rlLoadingTransfer;

  @NonNull
  public final ScrollView scTestLog;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvLog;

  private FragmentA2iTransferDataMainBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llContainer, @NonNull ProgressBar pbLoading,
      @NonNull RelativeLayout rlLoadingTransfer, @NonNull ScrollView scTestLog,
      @NonNull TextView tvLoading, @NonNull TextView tvLog) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.pbLoading = pbLoading;
    this.rlLoadingTransfer = rlLoadingTransfer;
    this.scTestLog = scTestLog;
    this.tvLoading = tvLoading;
    this.tvLog = tvLog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentA2iTransferDataMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentA2iTransferDataMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, and parent only supplies layout
    // params here. Attaching is done by addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_a2i_transfer_data_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentA2iTransferDataMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Because id is set before each lookup, it still holds the id that was not found when the
    // break happens. If pb_loading and tv_loading are both absent, for example, the message names
    // pb_loading, since it is checked first.
    missingId: {
      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rl_loading_transfer;
      RelativeLayout rlLoadingTransfer = ViewBindings.findChildViewById(rootView, id);
      if (rlLoadingTransfer == null) {
        break missingId;
      }

      id = R.id.scTestLog;
      ScrollView scTestLog = ViewBindings.findChildViewById(rootView, id);
      if (scTestLog == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tvLog;
      TextView tvLog = ViewBindings.findChildViewById(rootView, id);
      if (tvLog == null) {
        break missingId;
      }

      return new FragmentA2iTransferDataMainBinding((RelativeLayout) rootView, llContainer,
          pbLoading, rlLoadingTransfer, scTestLog, tvLoading, tvLog);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
