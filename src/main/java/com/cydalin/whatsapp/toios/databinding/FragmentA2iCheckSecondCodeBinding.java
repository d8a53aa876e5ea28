package com.cydalin.whatsapp.toios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydalin.whatsapp.toios.R;

public final class FragmentA2iCheckSecondCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etNum1;

  @NonNull
  public final EditText etNum2;

  @NonNull
  public final EditText etNum3;

  @NonNull
  public final EditText etNum4;

  @NonNull
  public final EditText etNum5;

  @NonNull
  public final EditText etNum6;

  @NonNull
  public final TextView tvError;

  private FragmentA2iCheckSecondCodeBinding(@NonNull LinearLayout rootView, @NonNull EditText etNum1, @NonNull EditText etNum2, @NonNull EditText etNum3, @NonNull EditText etNum4, @NonNull EditText etNum5, @NonNull EditText etNum6, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.etNum1 = etNum1;
    this.etNum2 = etNum2;
    this.etNum3 = etNum3;
    this.etNum4 = etNum4;
    this.etNum5 = etNum5;
    this.etNum6 = etNum6;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentA2iCheckSecondCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentA2iCheckSecondCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_a2i_check_second_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentA2iCheckSecondCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etNum1;
      EditText etNum1 = rootView.findViewById(id);
      if (etNum1 == null) {
        break missingId;
      }

      id = R.id.etNum2;
      EditText etNum2 = rootView.findViewById(id);
      if (etNum2 == null) {
        break missingId;
      }

      id = R.id.etNum3;
      EditText etNum3 = rootView.findViewById(id);
      if (etNum3 == null) {
        break missingId;
      }

      id = R.id.etNum4;
      EditText etNum4 = rootView.findViewById(id);
      if (etNum4 == null) {
        break missingId;
      }

      id = R.id.etNum5;
      EditText etNum5 = rootView.findViewById(id);
      if (etNum5 == null) {
        break missingId;
      }

      id = R.id.etNum6;
      EditText etNum6 = rootView.findViewById(id);
      if (etNum6 == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      return new FragmentA2iCheckSecondCodeBinding((LinearLayout) rootView, etNum1, etNum2, etNum3, etNum4, etNum5, etNum6, tvError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
