/*
 * Keeps typed references to the four children of the fragment_a2i_login layout, plus its
 * LinearLayout root. inflate builds the layout and passes it to bind, and bind checks that every
 * child exists before it builds the instance. This means callers never receive a binding with a
 * null field.
 */
package com.cydalin.whatsapp.toios.databinding;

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

import com.cydalin.whatsapp.toios.R;

public final class FragmentA2iLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btn64Key;

  @NonNull
  public final TextView btnPhoneNumber;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout viewPhoneAndCodeMenu;

  private FragmentA2iLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView btn64Key,
      @NonNull TextView btnPhoneNumber, @NonNull FrameLayout fragmentContainer,
      @NonNull LinearLayout viewPhoneAndCodeMenu) {
    this.rootView = rootView;
    this.btn64Key = btn64Key;
    this.btnPhoneNumber = btnPhoneNumber;
    this.fragmentContainer = fragmentContainer;
    this.viewPhoneAndCodeMenu = viewPhoneAndCodeMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentA2iLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentA2iLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at this point. Attaching happens, if asked,
    // through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_a2i_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentA2iLoginBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Lookups run in field order and stop at the first null. id then holds that child's id, for
    // example R.id.fragment_container when only the container is missing.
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

      id = R.id.viewPhoneAndCodeMenu;
      LinearLayout viewPhoneAndCodeMenu = ViewBindings.findChildViewById(rootView, id);
      if (viewPhoneAndCodeMenu == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new FragmentA2iLoginBinding((LinearLayout) rootView, btn64Key, btnPhoneNumber,
          fragmentContainer, viewPhoneAndCodeMenu);
    }
    // Resolves the failing id to its resource name for the exception message. Only the first
    // missing view is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
