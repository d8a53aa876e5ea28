/*
 * Holds typed references to the views of the view_steps layout: four numbered steps, each with
 * animate, finish and status images and a title text, plus connector views between them. Callers
 * get an instance from inflate, which builds the layout and then hands it to bind, or from bind on
 * a view tree they already hold. bind looks up every required child by ID and fails at the first
 * one missing, so a constructed binding always has every field non-null. The root LinearLayout is
 * stored twice, privately for getRoot and publicly as viewStepTitle.
 */
package com.cydalin.googlecloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.googlecloud.R;

public final class ViewStepsBinding implements ViewBinding {
  /**
   * The same LinearLayout object as viewStepTitle, since bind passes the cast root for both
   * arguments.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The animate, finish and status image sets each have one view per step, indexed 1 to 4, and
   * bind requires all twelve images before any binding is built.
   */
  @NonNull
  public final ImageView ivAnimateSteps1;

  @NonNull
  public final ImageView ivAnimateSteps2;

  @NonNull
  public final ImageView ivAnimateSteps3;

  @NonNull
  public final ImageView ivAnimateSteps4;

  @NonNull
  public final ImageView ivFinishSteps1;

  @NonNull
  public final ImageView ivFinishSteps2;

  @NonNull
  public final ImageView ivFinishSteps3;

  @NonNull
  public final ImageView ivFinishSteps4;

  @NonNull
  public final ImageView ivStatusSteps1;

  @NonNull
  public final ImageView ivStatusSteps2;

  @NonNull
  public final ImageView ivStatusSteps3;

  @NonNull
  public final ImageView ivStatusSteps4;

  /**
   * Left connectors exist only for steps 2 to 4 and right connectors only for steps 1 to 3, giving
   * three of each for four steps. They are typed as plain View, so only View methods are available
   * on them without a cast.
   */
  @NonNull
  public final View lineLeftSteps2;

  @NonNull
  public final View lineLeftSteps3;

  @NonNull
  public final View lineLeftSteps4;

  @NonNull
  public final View lineRightSteps1;

  @NonNull
  public final View lineRightSteps2;

  @NonNull
  public final View lineRightSteps3;

  /**
   * One title text per step, looked up after all images and connectors.
   */
  @NonNull
  public final TextView tvTitleSteps1;

  @NonNull
  public final TextView tvTitleSteps2;

  @NonNull
  public final TextView tvTitleSteps3;

  @NonNull
  public final TextView tvTitleSteps4;

  /**
   * Not found by ID: bind casts the root itself, so this is the same object as rootView.
   */
  @NonNull
  public final LinearLayout viewStepTitle;

  /**
   * Private so instances come only from bind, which has already rejected every null argument.
   */
  private ViewStepsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAnimateSteps1,
      @NonNull ImageView ivAnimateSteps2, @NonNull ImageView ivAnimateSteps3,
      @NonNull ImageView ivAnimateSteps4, @NonNull ImageView ivFinishSteps1,
      @NonNull ImageView ivFinishSteps2, @NonNull ImageView ivFinishSteps3,
      @NonNull ImageView ivFinishSteps4, @NonNull ImageView ivStatusSteps1,
      @NonNull ImageView ivStatusSteps2, @NonNull ImageView ivStatusSteps3,
      @NonNull ImageView ivStatusSteps4, @NonNull View lineLeftSteps2,
      @NonNull View lineLeftSteps3, @NonNull View lineLeftSteps4, @NonNull View lineRightSteps1,
      @NonNull View lineRightSteps2, @NonNull View lineRightSteps3, @NonNull TextView tvTitleSteps1,
      @NonNull TextView tvTitleSteps2, @NonNull TextView tvTitleSteps3,
      @NonNull TextView tvTitleSteps4, @NonNull LinearLayout viewStepTitle) {
    this.rootView = rootView;
    this.ivAnimateSteps1 = ivAnimateSteps1;
    this.ivAnimateSteps2 = ivAnimateSteps2;
    this.ivAnimateSteps3 = ivAnimateSteps3;
    this.ivAnimateSteps4 = ivAnimateSteps4;
    this.ivFinishSteps1 = ivFinishSteps1;
    this.ivFinishSteps2 = ivFinishSteps2;
    this.ivFinishSteps3 = ivFinishSteps3;
    this.ivFinishSteps4 = ivFinishSteps4;
    this.ivStatusSteps1 = ivStatusSteps1;
    this.ivStatusSteps2 = ivStatusSteps2;
    this.ivStatusSteps3 = ivStatusSteps3;
    this.ivStatusSteps4 = ivStatusSteps4;
    this.lineLeftSteps2 = lineLeftSteps2;
    this.lineLeftSteps3 = lineLeftSteps3;
    this.lineLeftSteps4 = lineLeftSteps4;
    this.lineRightSteps1 = lineRightSteps1;
    this.lineRightSteps2 = lineRightSteps2;
    this.lineRightSteps3 = lineRightSteps3;
    this.tvTitleSteps1 = tvTitleSteps1;
    this.tvTitleSteps2 = tvTitleSteps2;
    this.tvTitleSteps3 = tvTitleSteps3;
    this.tvTitleSteps4 = tvTitleSteps4;
    this.viewStepTitle = viewStepTitle;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the concrete root type
   * without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container until something
   * adds it.
   */
  @NonNull
  public static ViewStepsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ViewStepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned root is always the layout's own root. A
    // non-null parent is still used to build suitable layout params before the explicit addView.
    View root = inflater.inflate(R.layout.view_steps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the missing ID if any required child is absent, and
   * ClassCastException if rootView is not a LinearLayout.
   */
  @NonNull
  public static ViewStepsBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it still names the view that
    // failed.
    int id;
    // The lookups run in a fixed order and break out of this labeled block at the first null. For
    // example, if iv_finish_steps_2 is absent, id is left at R.id.iv_finish_steps_2 and no later
    // ID is checked. The block is only left normally through the return at its end.
    missingId: {
      id = R.id.iv_animate_steps_1;
      ImageView ivAnimateSteps1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimateSteps1 == null) {
        break missingId;
      }

      id = R.id.iv_animate_steps_2;
      ImageView ivAnimateSteps2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimateSteps2 == null) {
        break missingId;
      }

      id = R.id.iv_animate_steps_3;
      ImageView ivAnimateSteps3 = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimateSteps3 == null) {
        break missingId;
      }

      id = R.id.iv_animate_steps_4;
      ImageView ivAnimateSteps4 = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimateSteps4 == null) {
        break missingId;
      }

      id = R.id.iv_finish_steps_1;
      ImageView ivFinishSteps1 = ViewBindings.findChildViewById(rootView, id);
      if (ivFinishSteps1 == null) {
        break missingId;
      }

      id = R.id.iv_finish_steps_2;
      ImageView ivFinishSteps2 = ViewBindings.findChildViewById(rootView, id);
      if (ivFinishSteps2 == null) {
        break missingId;
      }

      id = R.id.iv_finish_steps_3;
      ImageView ivFinishSteps3 = ViewBindings.findChildViewById(rootView, id);
      if (ivFinishSteps3 == null) {
        break missingId;
      }

      id = R.id.iv_finish_steps_4;
      ImageView ivFinishSteps4 = ViewBindings.findChildViewById(rootView, id);
      if (ivFinishSteps4 == null) {
        break missingId;
      }

      id = R.id.iv_status_steps_1;
      ImageView ivStatusSteps1 = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusSteps1 == null) {
        break missingId;
      }

      id = R.id.iv_status_steps_2;
      ImageView ivStatusSteps2 = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusSteps2 == null) {
        break missingId;
      }

      id = R.id.iv_status_steps_3;
      ImageView ivStatusSteps3 = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusSteps3 == null) {
        break missingId;
      }

      id = R.id.iv_status_steps_4;
      ImageView ivStatusSteps4 = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusSteps4 == null) {
        break missingId;
      }

      id = R.id.line_left_steps_2;
      View lineLeftSteps2 = ViewBindings.findChildViewById(rootView, id);
      if (lineLeftSteps2 == null) {
        break missingId;
      }

      id = R.id.line_left_steps_3;
      View lineLeftSteps3 = ViewBindings.findChildViewById(rootView, id);
      if (lineLeftSteps3 == null) {
        break missingId;
      }

      id = R.id.line_left_steps_4;
      View lineLeftSteps4 = ViewBindings.findChildViewById(rootView, id);
      if (lineLeftSteps4 == null) {
        break missingId;
      }

      id = R.id.line_right_steps_1;
      View lineRightSteps1 = ViewBindings.findChildViewById(rootView, id);
      if (lineRightSteps1 == null) {
        break missingId;
      }

      id = R.id.line_right_steps_2;
      View lineRightSteps2 = ViewBindings.findChildViewById(rootView, id);
      if (lineRightSteps2 == null) {
        break missingId;
      }

      id = R.id.line_right_steps_3;
      View lineRightSteps3 = ViewBindings.findChildViewById(rootView, id);
      if (lineRightSteps3 == null) {
        break missingId;
      }

      id = R.id.tv_title_steps_1;
      TextView tvTitleSteps1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSteps1 == null) {
        break missingId;
      }

      id = R.id.tv_title_steps_2;
      TextView tvTitleSteps2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSteps2 == null) {
        break missingId;
      }

      id = R.id.tv_title_steps_3;
      TextView tvTitleSteps3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSteps3 == null) {
        break missingId;
      }

      id = R.id.tv_title_steps_4;
      TextView tvTitleSteps4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSteps4 == null) {
        break missingId;
      }

      // The step title container is the root view itself, taken by cast rather than by lookup.
      LinearLayout viewStepTitle = (LinearLayout) rootView;

      return new ViewStepsBinding((LinearLayout) rootView, ivAnimateSteps1, ivAnimateSteps2,
          ivAnimateSteps3, ivAnimateSteps4, ivFinishSteps1, ivFinishSteps2, ivFinishSteps3,
          ivFinishSteps4, ivStatusSteps1, ivStatusSteps2, ivStatusSteps3, ivStatusSteps4,
          lineLeftSteps2, lineLeftSteps3, lineLeftSteps4, lineRightSteps1, lineRightSteps2,
          lineRightSteps3, tvTitleSteps1, tvTitleSteps2, tvTitleSteps3, tvTitleSteps4,
          viewStepTitle);
    }
    // getResourceName turns the int ID into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
