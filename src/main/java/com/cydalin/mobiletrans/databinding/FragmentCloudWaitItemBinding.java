/*
 * Binds fragment_cloud_wait_item, a RelativeLayout row with an icon, name and content texts, a
 * divider-like view and two state indicators: a static image and a Lottie animation view. inflate
 * builds the row from R.layout.fragment_cloud_wait_item and hands it to bind. bind resolves the
 * six IDs and returns them with the root, or throws NullPointerException for the first absent one.
 * Both state views are required, so the layout must contain the image and the animation together.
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

public final class FragmentCloudWaitItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ImageView imageState;

  @NonNull
  public final LottieAnimationView imageStateWait;

  /**
   * Typed as plain View, so a widget of any class at R.id.line passes the lookup; only its absence
   * fails.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textName;

  private FragmentCloudWaitItemBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentCloudWaitItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When given a parent and attachToParent false, the root gets layout params built from that
   * parent but is not added, so the caller decides when to add it.
   */
  @NonNull
  public static FragmentCloudWaitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that adding is done only by the branch below, which with
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cloud_wait_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloudWaitItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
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
      // LottieAnimationView comes from the Lottie library. The view at image_state_wait must be
      // that class or a subclass, or the assignment throws ClassCastException.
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

      // Reached only when all six lookups succeed. The root must still be a RelativeLayout for
      // this cast to pass.
      return new FragmentCloudWaitItemBinding((RelativeLayout) rootView, imageIcon, imageState,
          imageStateWait, line, textContent, textName);
    }
    // Builds the message from the full resource name of id, which is the ID whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
