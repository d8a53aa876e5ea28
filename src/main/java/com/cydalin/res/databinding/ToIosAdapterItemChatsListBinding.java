/*
 * Binds one chat list row to its avatar image, last-message text and user-name text. The inflate
 * methods create the row from R.layout.to_ios_adapter_item_chats_list and feed the root to bind.
 * bind checks the three children in a fixed order and either returns the holder or throws with the
 * first absent id. getRoot returns the LinearLayout that callers place in a list.
 */
package com.cydalin.res.databinding;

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

import com.cydalin.res.R;

public final class ToIosAdapterItemChatsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChatUserHeader;

  @NonNull
  public final TextView tvChatLast;

  @NonNull
  public final TextView tvChatUserName;

  private ToIosAdapterItemChatsListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivChatUserHeader, @NonNull TextView tvChatLast,
      @NonNull TextView tvChatUserName) {
    this.rootView = rootView;
    this.ivChatUserHeader = ivChatUserHeader;
    this.tvChatLast = tvChatLast;
    this.tvChatUserName = tvChatUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToIosAdapterItemChatsListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row's own layout_ attributes are dropped, and it takes default
    // parameters when later added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToIosAdapterItemChatsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always deferred to the explicit addView, so the result is the row root and not
    // the parent. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.to_ios_adapter_item_chats_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToIosAdapterItemChatsListBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path while id still
    // names the view that was not found.
    missingId: {
      id = R.id.ivChatUserHeader;
      ImageView ivChatUserHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivChatUserHeader == null) {
        break missingId;
      }

      id = R.id.tvChatLast;
      TextView tvChatLast = ViewBindings.findChildViewById(rootView, id);
      if (tvChatLast == null) {
        break missingId;
      }

      id = R.id.tvChatUserName;
      TextView tvChatUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvChatUserName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, even when all
      // three children were found.
      return new ToIosAdapterItemChatsListBinding((LinearLayout) rootView, ivChatUserHeader,
          tvChatLast, tvChatUserName);
    }
    // Only a missing child reaches this line; the thrown message carries the resource name, such
    // as package:id/tvChatLast.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
