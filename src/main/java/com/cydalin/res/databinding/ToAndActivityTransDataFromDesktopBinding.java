/*
 * Binds the to_and_activity_trans_data_from_desktop layout. It has eleven required children under
 * a LinearLayout root: a bottom LinearLayout, a Button, a LottieAnimationView, an androidx
 * Toolbar, six TextViews and a ToAndroidStepView. Inflation always ends in bind, and bind is also
 * usable on its own for a tree inflated elsewhere. bind checks each ID in a fixed order, stops at
 * the first missing one, and otherwise passes all views to the private constructor. The fields are
 * public, final and set only there, so a binding is fixed for its lifetime.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cydalin.res.R;
import com.ws.wutsandroid.widget.ToAndroidStepView;

public final class ToAndActivityTransDataFromDesktopBinding implements ViewBinding {
  /**
   * Private root, reachable through getRoot and typed LinearLayout to match the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final Button btnComplete;

  @NonNull
  public final LottieAnimationView laAVDesktop;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDesktopLink;

  @NonNull
  public final TextView tvFeedback1;

  @NonNull
  public final TextView tvFeedback2;

  @NonNull
  public final TextView tvTipsOne;

  @NonNull
  public final TextView tvTipsThree;

  @NonNull
  public final TextView tvTipsTwo;

  @NonNull
  public final ToAndroidStepView viewStep;

  /**
   * Private, so instances come only from bind, and all eleven arguments have been checked for null
   * first.
   */
  private ToAndActivityTransDataFromDesktopBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomView, @NonNull Button btnComplete,
      @NonNull LottieAnimationView laAVDesktop, @NonNull Toolbar toolbar,
      @NonNull TextView tvDesktopLink, @NonNull TextView tvFeedback1, @NonNull TextView tvFeedback2,
      @NonNull TextView tvTipsOne, @NonNull TextView tvTipsThree, @NonNull TextView tvTipsTwo,
      @NonNull ToAndroidStepView viewStep) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.btnComplete = btnComplete;
    this.laAVDesktop = laAVDesktop;
    this.toolbar = toolbar;
    this.tvDesktopLink = tvDesktopLink;
    this.tvFeedback1 = tvFeedback1;
    this.tvFeedback2 = tvFeedback2;
    this.tvTipsOne = tvTipsOne;
    this.tvTipsThree = tvTipsThree;
    this.tvTipsTwo = tvTipsTwo;
    this.viewStep = viewStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToAndActivityTransDataFromDesktopBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root has no layout params from a container until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToAndActivityTransDataFromDesktopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false gives the root the parent's layout params without
    // attaching it. The single attach follows only when asked.
    View root = inflater.inflate(R.layout.to_and_activity_trans_data_from_desktop, parent, false);
    // A true flag with a null parent fails at addView, so callers must supply parent whenever they
    // ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToAndActivityTransDataFromDesktopBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // Eleven lookups feed one exit. id is reassigned before each search, so a break always leaves
    // it set to the view that is missing. When several are missing, only the earliest in this
    // order is reported; for example, btn_complete comes before tv_tips_two.
    missingId: {
      id = R.id.bottomView;
      LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.btn_complete;
      Button btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.laAVDesktop;
      // The view under R.id.laAVDesktop must be a LottieAnimationView, or the generic return of
      // findChildViewById fails with ClassCastException at this assignment.
      LottieAnimationView laAVDesktop = ViewBindings.findChildViewById(rootView, id);
      if (laAVDesktop == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDesktopLink;
      TextView tvDesktopLink = ViewBindings.findChildViewById(rootView, id);
      if (tvDesktopLink == null) {
        break missingId;
      }

      id = R.id.tv_feedback1;
      TextView tvFeedback1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback1 == null) {
        break missingId;
      }

      id = R.id.tv_feedback2;
      TextView tvFeedback2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback2 == null) {
        break missingId;
      }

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

      id = R.id.viewStep;
      ToAndroidStepView viewStep = ViewBindings.findChildViewById(rootView, id);
      if (viewStep == null) {
        break missingId;
      }

      // All eleven views were found, so the only remaining failure is a ClassCastException if the
      // root is not a LinearLayout.
      return new ToAndActivityTransDataFromDesktopBinding((LinearLayout) rootView, bottomView,
          btnComplete, laAVDesktop, toolbar, tvDesktopLink, tvFeedback1, tvFeedback2, tvTipsOne,
          tvTipsThree, tvTipsTwo, viewStep);
    }
    // getResourceName turns the failing id into a name such as "package:id/tv_feedback2", which
    // the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
