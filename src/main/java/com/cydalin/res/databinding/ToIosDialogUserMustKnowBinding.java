/*
 * Binds the must-know dialog to its accept and quit buttons, a bottom bar and a privacy container,
 * all required. inflate builds R.layout.to_ios_dialog_user_must_know and passes the root to bind.
 * bind resolves btnAccept, btnQuit, viewBottom and wbPrivacy in turn and throws naming the first
 * one absent. On success, the holder exposes them as fields.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;

public final class ToIosDialogUserMustKnowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAccept;

  @NonNull
  public final Button btnQuit;

  @NonNull
  public final LinearLayout viewBottom;

  /**
   * Typed as LinearLayout, so the view found under wbPrivacy must be a LinearLayout or assigning
   * the lookup result fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout wbPrivacy;

  private ToIosDialogUserMustKnowBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAccept, @NonNull Button btnQuit, @NonNull LinearLayout viewBottom,
      @NonNull LinearLayout wbPrivacy) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnQuit = btnQuit;
    this.viewBottom = viewBottom;
    this.wbPrivacy = wbPrivacy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToIosDialogUserMustKnowBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the dialog root's layout attributes are discarded.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToIosDialogUserMustKnowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout parameters during inflation; attaching is done by addView,
    // which needs it non-null.
    View root = inflater.inflate(R.layout.to_ios_dialog_user_must_know, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToIosDialogUserMustKnowBinding bind(@NonNull View rootView) {
    int id;
    // Each assignment to id comes before its lookup, so a break leaves id naming the view that
    // failed.
    missingId: {
      id = R.id.btnAccept;
      Button btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnQuit;
      Button btnQuit = ViewBindings.findChildViewById(rootView, id);
      if (btnQuit == null) {
        break missingId;
      }

      id = R.id.viewBottom;
      LinearLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.wbPrivacy;
      LinearLayout wbPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (wbPrivacy == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout for this cast to succeed.
      return new ToIosDialogUserMustKnowBinding((LinearLayout) rootView, btnAccept, btnQuit,
          viewBottom, wbPrivacy);
    }
    // getResourceName converts the failed id to a name such as package:id/wbPrivacy for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
