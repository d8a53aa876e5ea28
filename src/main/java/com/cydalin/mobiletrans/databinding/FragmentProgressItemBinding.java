/*
 * Binds the fragment_progress_item layout: a RelativeLayout root with two ImageViews, a Lottie
 * animation view, a plain View and two TextViews. inflate creates the tree and delegates to bind.
 * bind resolves the six children by ID in declaration order. It then returns a fully populated
 * binding with final fields, or throws with the name of the first ID not found.
 */
package com.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.cydalin.mobiletrans.R;

public final class FragmentProgressItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ImageView imageState;

  /**
   * Typed as LottieAnimationView, so the view with image_state_wait must be of that class or the
   * lookup in bind throws ClassCastException.
   */
  @NonNull
  public final LottieAnimationView imageStateWait;

  /**
   * Typed only as View, so a view of any class carrying the line ID satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textName;

  private FragmentProgressItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageIcon, @NonNull ImageView imageState,
      @NonNull LottieAnimationView imageStateWait, @NonNull View line,
      @NonNull TextView textContent, @NonNull TextView textName) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
    this.imageState = imageState;
    this.imageStateWait = imageStateWait;
    this.line = line;
    this.textContent = textContent;
    this.textName = textName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgressItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent can still provide layout parameters, then adds the root only
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_progress_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgressItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id. The first null result breaks out with id still
    // pointing at that view, so a layout lacking text_content but having the three views before it
    // reports text_content.
    missingId: {
      id = R.id.image_icon;
      ImageView imageIcon = rootView.findViewById(id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.image_state;
      ImageView imageState = rootView.findViewById(id);
      if (imageState == null) {
        break missingId;
      }

      id = R.id.image_state_wait;
      LottieAnimationView imageStateWait = rootView.findViewById(id);
      if (imageStateWait == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = rootView.findViewById(id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = rootView.findViewById(id);
      if (textName == null) {
        break missingId;
      }

      return new FragmentProgressItemBinding((RelativeLayout) rootView, imageIcon, imageState,
          imageStateWait, line, textContent, textName);
    }
    // Resolves the numeric ID to its resource name for the message. The break path is the only way
    // to reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
