/*
 * Gives typed access to the desktop-transfer layout: a LinearLayout root with thirteen required
 * children, among them a Button, a Lottie animation view, a ProgressBar, a RelativeLayout and
 * several TextViews. Both inflate overloads end in bind. Bind looks the children up one at a time
 * in the same order as the fields and builds the holder only when all thirteen are present. The
 * holder keeps no state beyond these final references, so it is valid only for the tree it was
 * bound to.
 */
package com.cydalin.whatsapp.toios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cydalin.whatsapp.toios.R;

public final class FragmentA2iDesktopTransferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnStartTransfer;

  /**
   * Typed as TextView even though its id is btn_trial_done, so callers can use only TextView
   * members on it.
   */
  @NonNull
  public final TextView btnTrialDone;

  /**
   * Bind requires this Lottie view like every other child, so a layout without it makes bind
   * throw.
   */
  @NonNull
  public final LottieAnimationView laAVDesktop;

  @NonNull
  public final ProgressBar prepareProgressbar;

  @NonNull
  public final TextView tvDesktopLink;

  @NonNull
  public final TextView tvFinishError;

  @NonNull
  public final TextView tvFinishSuccess;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTipsOne;

  @NonNull
  public final TextView tvTipsThree;

  @NonNull
  public final TextView tvTipsTwo;

  @NonNull
  public final RelativeLayout viewCovertBg;

  @NonNull
  public final LinearLayout viewProgress;

  private FragmentA2iDesktopTransferBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnStartTransfer, @NonNull TextView btnTrialDone,
      @NonNull LottieAnimationView laAVDesktop, @NonNull ProgressBar prepareProgressbar,
      @NonNull TextView tvDesktopLink, @NonNull TextView tvFinishError,
      @NonNull TextView tvFinishSuccess, @NonNull TextView tvProgress, @NonNull TextView tvTipsOne,
      @NonNull TextView tvTipsThree, @NonNull TextView tvTipsTwo,
      @NonNull RelativeLayout viewCovertBg, @NonNull LinearLayout viewProgress) {
    this.rootView = rootView;
    this.btnStartTransfer = btnStartTransfer;
    this.btnTrialDone = btnTrialDone;
    this.laAVDesktop = laAVDesktop;
    this.prepareProgressbar = prepareProgressbar;
    this.tvDesktopLink = tvDesktopLink;
    this.tvFinishError = tvFinishError;
    this.tvFinishSuccess = tvFinishSuccess;
    this.tvProgress = tvProgress;
    this.tvTipsOne = tvTipsOne;
    this.tvTipsThree = tvTipsThree;
    this.tvTipsTwo = tvTipsTwo;
    this.viewCovertBg = viewCovertBg;
    this.viewProgress = viewProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentA2iDesktopTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false return a detached root whose layout_ attributes had no parent to
    // resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentA2iDesktopTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached only by the addView below, so with attachToParent true the parent must
    // not be null.
    View root = inflater.inflate(R.layout.fragment_a2i_desktop_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentA2iDesktopTransferBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, reporting its id.
    int id;
    // The order of lookups decides which missing view is reported. For example, if both
    // tv_tips_three and viewProgress are absent, the first nine lookups succeed, id becomes
    // R.id.tv_tips_three on the tenth, and the break happens there, so viewProgress is never
    // checked.
    missingId: {
      id = R.id.btnStartTransfer;
      Button btnStartTransfer = ViewBindings.findChildViewById(rootView, id);
      if (btnStartTransfer == null) {
        break missingId;
      }

      id = R.id.btn_trial_done;
      TextView btnTrialDone = ViewBindings.findChildViewById(rootView, id);
      if (btnTrialDone == null) {
        break missingId;
      }

      id = R.id.laAVDesktop;
      LottieAnimationView laAVDesktop = ViewBindings.findChildViewById(rootView, id);
      if (laAVDesktop == null) {
        break missingId;
      }

      id = R.id.prepare_progressbar;
      ProgressBar prepareProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (prepareProgressbar == null) {
        break missingId;
      }

      id = R.id.tvDesktopLink;
      TextView tvDesktopLink = ViewBindings.findChildViewById(rootView, id);
      if (tvDesktopLink == null) {
        break missingId;
      }

      id = R.id.tvFinishError;
      TextView tvFinishError = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishError == null) {
        break missingId;
      }

      id = R.id.tvFinishSuccess;
      TextView tvFinishSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishSuccess == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // The tips are resolved in the order one, three, two, following the field order rather than
      // the numeric one. That order decides which tip is reported when more than one is missing.
      id = R.id.tv_tips_one;
      TextView tvTipsOne = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsOne == null) {
        break missingId;
      }

      id = R.id.tv_tips_three;
      TextView tvTipsThree = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsThree == null) {
        break missingId;
      }

      id = R.id.tv_tips_two;
      TextView tvTipsTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsTwo == null) {
        break missingId;
      }

      id = R.id.viewCovertBg;
      RelativeLayout viewCovertBg = ViewBindings.findChildViewById(rootView, id);
      if (viewCovertBg == null) {
        break missingId;
      }

      id = R.id.viewProgress;
      LinearLayout viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      // Arguments are positional and many share the TextView type. Reordering them would silently
      // swap fields such as tvTipsThree and tvTipsTwo without a compile error.
      return new FragmentA2iDesktopTransferBinding((LinearLayout) rootView, btnStartTransfer,
          btnTrialDone, laAVDesktop, prepareProgressbar, tvDesktopLink, tvFinishError,
          tvFinishSuccess, tvProgress, tvTipsOne, tvTipsThree, tvTipsTwo, viewCovertBg,
          viewProgress);
    }
    // getResourceName gives the name rather than the number. An id it cannot resolve throws
    // Resources.NotFoundException instead of this NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
