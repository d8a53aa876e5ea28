/*
 * Binds the fragment_phone_number_and_key layout to typed fields. inflate builds the view tree and
 * hands its root to bind. bind looks up the two TextViews and the FrameLayout by id, then passes
 * them and the root, cast to LinearLayout, to the private constructor. The lookups run in a fixed
 * order and stop at the first id that is absent, throwing a NullPointerException that names it.
 * Otherwise every field is non-null and never changes.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;

public final class FragmentPhoneNumberAndKeyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btn64Key;

  @NonNull
  public final TextView btnPhoneNumber;

  /**
   * A plain FrameLayout found by the fragment_container id; the binding only exposes it and puts
   * nothing into it.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  private FragmentPhoneNumberAndKeyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btn64Key, @NonNull TextView btnPhoneNumber,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.btn64Key = btn64Key;
    this.btnPhoneNumber = btnPhoneNumber;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneNumberAndKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneNumberAndKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when asked to attach, so parent only supplies layout
    // params, and the root is then added by hand. attachToParent true with a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.fragment_phone_number_and_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneNumberAndKeyBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.btn_64_key;
      TextView btn64Key = ViewBindings.findChildViewById(rootView, id);
      if (btn64Key == null) {
        break missingId;
      }

      id = R.id.btn_phone_number;
      TextView btnPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoneNumber == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root of another type, even after
      // every child was found.
      return new FragmentPhoneNumberAndKeyBinding((LinearLayout) rootView, btn64Key, btnPhoneNumber,
          fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
