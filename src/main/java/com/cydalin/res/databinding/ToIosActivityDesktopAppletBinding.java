/*
 * Gives typed access to a screen with a toolbar, an image and several text views, including a done
 * control and three tip lines. The inflate overloads build the tree and delegate to bind, which
 * must find all six children below the root before the private constructor runs; any missing child
 * raises an exception naming its id. The root here is a RelativeLayout, so getRoot and the cast in
 * bind use that type.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;

public final class ToIosActivityDesktopAppletBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound as a TextView: the layout's view with this id must be a TextView or a subclass, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TextView btnTrialDone;

  @NonNull
  public final ImageView insideUse;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTipsOne;

  @NonNull
  public final TextView tvTipsThree;

  @NonNull
  public final TextView tvTipsTwo;

  private ToIosActivityDesktopAppletBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnTrialDone, @NonNull ImageView insideUse, @NonNull Toolbar toolbar,
      @NonNull TextView tvTipsOne, @NonNull TextView tvTipsThree, @NonNull TextView tvTipsTwo) {
    this.rootView = rootView;
    this.btnTrialDone = btnTrialDone;
    this.insideUse = insideUse;
    this.toolbar = toolbar;
    this.tvTipsOne = tvTipsOne;
    this.tvTipsThree = tvTipsThree;
    this.tvTipsTwo = tvTipsTwo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToIosActivityDesktopAppletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToIosActivityDesktopAppletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so root is the inflated layout, not parent; addView below does the
    // attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.to_ios_activity_desktop_applet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToIosActivityDesktopAppletBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookups run in field order, so with several children missing, the earliest one in this
      // sequence is the one reported.
      id = R.id.btn_trial_done;
      TextView btnTrialDone = ViewBindings.findChildViewById(rootView, id);
      if (btnTrialDone == null) {
        break missingId;
      }

      id = R.id.inside_use;
      ImageView insideUse = ViewBindings.findChildViewById(rootView, id);
      if (insideUse == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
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

      // The cast to RelativeLayout fails with ClassCastException if the layout's top view is
      // another type.
      return new ToIosActivityDesktopAppletBinding((RelativeLayout) rootView, btnTrialDone,
          insideUse, toolbar, tvTipsOne, tvTipsThree, tvTipsTwo);
    }
    // id holds the last id assigned before the break, naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
