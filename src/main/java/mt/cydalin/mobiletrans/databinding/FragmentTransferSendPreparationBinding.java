/*
 * Binds the fragment_transfer_send_preparation layout: a root LinearLayout, a LottieAnimationView
 * and a toolbar. inflate always ends in bind, and bind resolves both children before the object
 * exists.
 */
package mt.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import mt.cydalin.mobiletrans.R;

public final class FragmentTransferSendPreparationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView animationViewClick;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way in and both fields are known to be non-null.
   */
  private FragmentTransferSendPreparationBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationViewClick, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.animationViewClick = animationViewClick;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransferSendPreparationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransferSendPreparationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent fails at addView with NullPointerException. False
    // returns the root unattached for the caller to place.
    View root = inflater.inflate(R.layout.fragment_transfer_send_preparation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransferSendPreparationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID still held in id.
    int id;
    missingId: {
      id = R.id.animation_view_click;
      // The assignment casts the found view to LottieAnimationView, so a view with this ID of
      // another class throws ClassCastException rather than the missing-view error below.
      LottieAnimationView animationViewClick = ViewBindings.findChildViewById(rootView, id);
      if (animationViewClick == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentTransferSendPreparationBinding((LinearLayout) rootView,
          animationViewClick, toolbar);
    }
    // Example: with animation_view_click present but no toolbar, id still holds R.id.toolbar, and
    // the message ends with that ID's resource name in package:id/toolbar form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
