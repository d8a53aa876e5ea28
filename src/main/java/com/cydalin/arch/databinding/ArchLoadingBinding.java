/*
 * Binds the views of the arch_loading layout. inflate builds the view tree and hands it to bind,
 * which looks up the card view, the two text views and the image by id and keeps them as final
 * fields. Callers read views from the binding instead of searching for them, and getRoot returns
 * the inflated FrameLayout.
 */
package com.cydalin.arch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.arch.R;

public final class ArchLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView process;

  private ArchLoadingBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull TextView content, @NonNull ImageView icon, @NonNull TextView process) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.content = content;
    this.icon = icon;
    this.process = process;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArchLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArchLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view afterwards, so root is always the
    // inflated layout root rather than the parent, which bind needs for its lookups and its cast.
    View root = inflater.inflate(R.layout.arch_loading, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArchLoadingBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it still holds the first missing id. For
    // example, a layout without R.id.icon stops after the content lookup, and the exception names
    // icon. The checks run in field order.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.process;
      TextView process = ViewBindings.findChildViewById(rootView, id);
      if (process == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ArchLoadingBinding((FrameLayout) rootView, cardView, content, icon, process);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
