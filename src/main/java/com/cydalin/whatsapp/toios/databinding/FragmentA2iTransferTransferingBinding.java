/*
 * Binds the fragment_a2i_transfer_transfering layout, which is rooted at a NestedScrollView and
 * holds a retry button, a LottieAnimationView, a ProgressBar and three TextViews. The two inflate
 * overloads inflate the layout unattached, attach it if asked, and call bind. bind resolves the
 * six ids one after another and either returns a fully populated binding or throws for the first
 * id it cannot find.
 */
package com.cydalin.whatsapp.toios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cydalin.whatsapp.toios.R;

public final class FragmentA2iTransferTransferingBinding implements ViewBinding {
  /**
   * Its type comes from the cast in bind, and getRoot returns it as a NestedScrollView, so callers
   * get the scroll container without a cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnRetryTransfer;

  /**
   * Bound as a LottieAnimationView, so the layout must declare laAVDesktop with that class or a
   * subclass of it.
   */
  @NonNull
  public final LottieAnimationView laAVDesktop;

  @NonNull
  public final ProgressBar pbTransfer;

  @NonNull
  public final TextView tvTransPro;

  @NonNull
  public final TextView tvTransferIntro;

  @NonNull
  public final TextView tvTransferTime;

  private FragmentA2iTransferTransferingBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnRetryTransfer, @NonNull LottieAnimationView laAVDesktop,
      @NonNull ProgressBar pbTransfer, @NonNull TextView tvTransPro,
      @NonNull TextView tvTransferIntro, @NonNull TextView tvTransferTime) {
    this.rootView = rootView;
    this.btnRetryTransfer = btnRetryTransfer;
    this.laAVDesktop = laAVDesktop;
    this.pbTransfer = pbTransfer;
    this.tvTransPro = tvTransPro;
    this.tvTransferIntro = tvTransferIntro;
    this.tvTransferTime = tvTransferTime;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentA2iTransferTransferingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing supplies layout params to the root at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentA2iTransferTransferingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach at false lets the same path serve both cases. The following branch does the
    // attaching when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_a2i_transfer_transfering, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentA2iTransferTransferingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before looking it up. If laAVDesktop is the only view absent, the
    // break leaves id at laAVDesktop and the message names it.
    missingId: {
      id = R.id.btn_retry_transfer;
      Button btnRetryTransfer = ViewBindings.findChildViewById(rootView, id);
      if (btnRetryTransfer == null) {
        break missingId;
      }

      id = R.id.laAVDesktop;
      LottieAnimationView laAVDesktop = ViewBindings.findChildViewById(rootView, id);
      if (laAVDesktop == null) {
        break missingId;
      }

      id = R.id.pb_transfer;
      ProgressBar pbTransfer = ViewBindings.findChildViewById(rootView, id);
      if (pbTransfer == null) {
        break missingId;
      }

      id = R.id.tv_trans_pro;
      TextView tvTransPro = ViewBindings.findChildViewById(rootView, id);
      if (tvTransPro == null) {
        break missingId;
      }

      id = R.id.tvTransferIntro;
      TextView tvTransferIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferIntro == null) {
        break missingId;
      }

      id = R.id.tvTransferTime;
      TextView tvTransferTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferTime == null) {
        break missingId;
      }

      return new FragmentA2iTransferTransferingBinding((NestedScrollView) rootView,
          btnRetryTransfer, laAVDesktop, pbTransfer, tvTransPro, tvTransferIntro, tvTransferTime);
    }
    // The id of the failed lookup is translated to its resource name before the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
