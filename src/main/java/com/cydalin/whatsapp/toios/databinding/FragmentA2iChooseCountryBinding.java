package com.cydalin.whatsapp.toios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.cydalin.whatsapp.toios.R;

public final class FragmentA2iChooseCountryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ListView lvCountry;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvPhoneCode;

  private FragmentA2iChooseCountryBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch, @NonNull ListView lvCountry, @NonNull Toolbar toolbar, @NonNull TextView tvPhoneCode) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.lvCountry = lvCountry;
    this.toolbar = toolbar;
    this.tvPhoneCode = tvPhoneCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentA2iChooseCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentA2iChooseCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_a2i_choose_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentA2iChooseCountryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.lvCountry;
      ListView lvCountry = rootView.findViewById(id);
      if (lvCountry == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvPhoneCode;
      TextView tvPhoneCode = rootView.findViewById(id);
      if (tvPhoneCode == null) {
        break missingId;
      }

      return new FragmentA2iChooseCountryBinding((LinearLayout) rootView, etSearch, lvCountry, toolbar, tvPhoneCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
