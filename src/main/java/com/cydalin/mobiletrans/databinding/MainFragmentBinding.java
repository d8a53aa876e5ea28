/*
 * Binds main_fragment, a ConstraintLayout root holding one TextView named message. bind looks up
 * message and fails with its resource name if it is absent. It exposes the root twice, through
 * getRoot and through the sendMain field.
 */
package com.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cydalin.mobiletrans.R;

public final class MainFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView message;

  /**
   * Always the same object as rootView, since bind assigns the root to it without a lookup.
   */
  @NonNull
  public final ConstraintLayout sendMain;

  private MainFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView message,
      @NonNull ConstraintLayout sendMain) {
    this.rootView = rootView;
    this.message = message;
    this.sendMain = sendMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root. Attaching, if asked, is done by addView
    // below.
    View root = inflater.inflate(R.layout.main_fragment, parent, false);
    // A null parent with attachToParent set to true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.message;
      TextView message = (TextView) rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      // Cast without a null check. A root that is not a ConstraintLayout throws ClassCastException
      // here.
      ConstraintLayout sendMain = (ConstraintLayout) rootView;

      return new MainFragmentBinding((ConstraintLayout) rootView, message, sendMain);
    }
    // The only ID that can be reported is message, so the text ends in id/message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
