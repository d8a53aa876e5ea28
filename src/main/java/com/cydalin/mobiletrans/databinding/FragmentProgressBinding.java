/*
 * Holds typed references to the twelve named views of the fragment_progress layout under a
 * RelativeLayout root. These include a Lottie animation view, a cancel button, a toolbar, a
 * RecyclerView and several text views and nested layouts. inflate builds the tree from the layout
 * and hands its root to bind. bind looks up each child by ID in a fixed order and either returns a
 * complete binding or throws. As a result, every public field of a returned instance is non-null,
 * and the final fields keep the views found at bind time.
 */
package com.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.cydalin.mobiletrans.R;

public final class FragmentProgressBinding implements ViewBinding {
  /**
   * bind casts the top view to RelativeLayout, so a layout with a different root class fails with
   * ClassCastException, not with the missing-ID message.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView animationViewClick;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final LinearLayout llData;

  @NonNull
  public final TextView progressTipView;

  @NonNull
  public final TextView progressView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView sizeView;

  @NonNull
  public final TextView timeInfo;

  @NonNull
  public final LinearLayout tipLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView tvImport;

  private FragmentProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animationViewClick, @NonNull Button cancelButton,
      @NonNull LinearLayout llData, @NonNull TextView progressTipView,
      @NonNull TextView progressView, @NonNull RecyclerView recyclerView,
      @NonNull TextView sizeView, @NonNull TextView timeInfo, @NonNull LinearLayout tipLayout,
      @NonNull Toolbar toolbar, @NonNull RelativeLayout topLayout, @NonNull TextView tvImport) {
    this.rootView = rootView;
    this.animationViewClick = animationViewClick;
    this.cancelButton = cancelButton;
    this.llData = llData;
    this.progressTipView = progressTipView;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.sizeView = sizeView;
    this.timeInfo = timeInfo;
    this.tipLayout = tipLayout;
    this.toolbar = toolbar;
    this.topLayout = topLayout;
    this.tvImport = tvImport;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container from which to build the root's layout
   * parameters, and the view is returned detached.
   */
  @NonNull
  public static FragmentProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached and added afterwards only if asked, so the returned binding
    // always wraps the layout's own root rather than the parent. attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgressBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup. A break exits the labelled block with id still on the
    // first absent view, and later lookups never run. For example, if tip_layout is missing, the
    // eight earlier lookups succeed, id equals R.id.tip_layout, and the message names that
    // resource.
    missingId: {
      id = R.id.animation_view_click;
      // findViewById is generic, so a view with this ID but an unrelated class throws
      // ClassCastException at this assignment instead of breaking out. This applies to every typed
      // lookup below.
      LottieAnimationView animationViewClick = rootView.findViewById(id);
      if (animationViewClick == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.ll_data;
      LinearLayout llData = rootView.findViewById(id);
      if (llData == null) {
        break missingId;
      }

      id = R.id.progress_tip_view;
      TextView progressTipView = rootView.findViewById(id);
      if (progressTipView == null) {
        break missingId;
      }

      id = R.id.progress_view;
      TextView progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.size_view;
      TextView sizeView = rootView.findViewById(id);
      if (sizeView == null) {
        break missingId;
      }

      id = R.id.time_info;
      TextView timeInfo = rootView.findViewById(id);
      if (timeInfo == null) {
        break missingId;
      }

      id = R.id.tip_layout;
      LinearLayout tipLayout = rootView.findViewById(id);
      if (tipLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The field is the AndroidX appcompat Toolbar, so a platform Toolbar with this ID fails the
      // assignment cast.
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_import;
      TextView tvImport = rootView.findViewById(id);
      if (tvImport == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned views, so the constructor never receives
      // null.
      return new FragmentProgressBinding((RelativeLayout) rootView, animationViewClick, cancelButton,
          llData, progressTipView, progressView, recyclerView, sizeView, timeInfo, tipLayout,
          toolbar, topLayout, tvImport);
    }
    // getResourceName turns the numeric ID into its full resource name so the message says which
    // view is absent. The exception is a NullPointerException although nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
