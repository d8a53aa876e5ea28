/*
 * Gives callers typed access to a screen layout holding a search field, a list and a toolbar, so
 * they skip repeated id lookups. Both inflate overloads build the view tree and pass it to bind,
 * which resolves each child and fails fast, naming any missing one. bind is the only path to the
 * private constructor, so every field is non-null once an instance exists.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;

public final class ToIosActivityCountryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ListView lvCountry;

  @NonNull
  public final Toolbar toolbar;

  private ToIosActivityCountryBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull ListView lvCountry, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.lvCountry = lvCountry;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToIosActivityCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToIosActivityCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view by hand, so root is the layout's own top view
    // rather than parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.to_ios_activity_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToIosActivityCountryBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.et_search;
      // findChildViewById searches below rootView, not the root itself, and yields null when no
      // match exists.
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.lv_country;
      ListView lvCountry = ViewBindings.findChildViewById(rootView, id);
      if (lvCountry == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ToIosActivityCountryBinding((LinearLayout) rootView, etSearch, lvCountry, toolbar);
    }
    // id still holds the id tried last, so the message names the view whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
