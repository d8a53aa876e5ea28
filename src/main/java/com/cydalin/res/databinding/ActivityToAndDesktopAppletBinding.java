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

public final class ActivityToAndDesktopAppletBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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

  /**
   * Reached only from bind, after all six lookups have returned non-null views.
   */
  private ActivityToAndDesktopAppletBinding(@NonNull RelativeLayout rootView,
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
    // Returns the same RelativeLayout that bind received, so attaching it to a window or parent
    // shows every bound view.
    return rootView;
  }

  @NonNull
  public static ActivityToAndDesktopAppletBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_ attributes on the XML root are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToAndDesktopAppletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated but not attached, and attachToParent decides on the next line whether
    // it is added. A true value with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_to_and_desktop_applet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToAndDesktopAppletBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID to report it.
    int id;
    missingId: {
      // Lookup order matters only for error reporting. If both btn_trial_done and tv_tips_two are
      // absent, the exception names btn_trial_done, because it is checked first.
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

      // The cast requires the layout root to be a RelativeLayout; binding a tree with another root
      // type throws ClassCastException.
      return new ActivityToAndDesktopAppletBinding((RelativeLayout) rootView, btnTrialDone,
          insideUse, toolbar, tvTipsOne, tvTipsThree, tvTipsTwo);
    }
    // getResourceName turns the int ID left in id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
