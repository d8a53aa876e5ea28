/*
 * Binds fragment_cloud_wait, a RelativeLayout screen with a toolbar, an info text, a RecyclerView
 * and a cancel button. inflate builds the tree from R.layout.fragment_cloud_wait and passes it to
 * bind. bind checks the four IDs in order and returns an object that exposes them with the root;
 * otherwise it throws NullPointerException naming the first absent ID.
 */
package com.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cydalin.mobiletrans.R;

public final class FragmentCloudWaitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textInfo;

  @NonNull
  public final Toolbar toolbar;

  private FragmentCloudWaitBinding(@NonNull RelativeLayout rootView, @NonNull Button cancelButton,
      @NonNull RecyclerView recyclerView, @NonNull TextView textInfo, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.recyclerView = recyclerView;
    this.textInfo = textInfo;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloudWaitBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent and no attaching; the root keeps no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloudWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens next, so attachToParent true with
    // a null parent fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_cloud_wait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloudWaitBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // If text_info is absent, cancel_button and recycler_view have already been found, id stays
      // R.id.text_info after the break, and toolbar is never looked up.
      id = R.id.text_info;
      TextView textInfo = rootView.findViewById(id);
      if (textInfo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; otherwise ClassCastException is thrown even
      // though every child was found.
      return new FragmentCloudWaitBinding((RelativeLayout) rootView, cancelButton, recyclerView,
          textInfo, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
