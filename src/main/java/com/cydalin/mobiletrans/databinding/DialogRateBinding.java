/*
 * Binds the dialog_rate layout to an OK button, a RatingBar, a text view and relUpdate under a
 * RelativeLayout root. bind resolves three ids and reuses the root for relUpdate, so relUpdate and
 * getRoot() are the same view.
 */
package com.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydalin.mobiletrans.R;

public final class DialogRateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDialogOk;

  @NonNull
  public final RatingBar fiveRateBar;

  @NonNull
  public final RelativeLayout relUpdate;

  @NonNull
  public final TextView tvLater;

  private DialogRateBinding(@NonNull RelativeLayout rootView, @NonNull Button btnDialogOk,
      @NonNull RatingBar fiveRateBar, @NonNull RelativeLayout relUpdate,
      @NonNull TextView tvLater) {
    this.rootView = rootView;
    this.btnDialogOk = btnDialogOk;
    this.fiveRateBar = fiveRateBar;
    this.relUpdate = relUpdate;
    this.tvLater = tvLater;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params. The root is attached afterwards only on
    // request, and a null parent then makes addView throw.
    View root = inflater.inflate(R.layout.dialog_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run btn_dialog_ok, five_rate_bar, tv_later. On the first null one, id keeps that
      // view's id for the error message.
      id = R.id.btn_dialog_ok;
      Button btnDialogOk = rootView.findViewById(id);
      if (btnDialogOk == null) {
        break missingId;
      }

      id = R.id.five_rate_bar;
      RatingBar fiveRateBar = rootView.findViewById(id);
      if (fiveRateBar == null) {
        break missingId;
      }

      // relUpdate takes the root directly with no id check, so it cannot trigger the error. A root
      // that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout relUpdate = (RelativeLayout) rootView;

      id = R.id.tv_later;
      TextView tvLater = rootView.findViewById(id);
      if (tvLater == null) {
        break missingId;
      }

      return new DialogRateBinding((RelativeLayout) rootView, btnDialogOk, fiveRateBar, relUpdate,
          tvLater);
    }
    // Builds the message from the resource name, e.g. com.cydalin.mobiletrans:id/tv_later when
    // tv_later is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
