/*
 * Gives typed access to the contacts-list layout: a LinearLayout root holding a Toolbar, a
 * SwipeRefreshLayout, a RecyclerView, a HintSideBar, several TextViews and a permission-request
 * LinearLayout. inflate builds the tree and passes it to bind. Bind resolves the required children
 * in a fixed order and builds the holder only if none is missing. The root is exposed twice:
 * getRoot() reads the private rootView_ field, while the public rootView field is filled by bind
 * with the same object.
 */
package com.cydalin.whatsapp.toios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.whatsapp.toios.R;
import com.cydalin.whatsapp.toios.otherview.sidebar.HintSideBar;

public final class FragmentA2iContactsListBinding implements ViewBinding {
  /**
   * Returned by getRoot(). It is named apart from the public rootView field, which holds the same
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final HintSideBar hintSideBar;

  /**
   * This is not a child lookup: bind sets it to the root view itself, so it is the same object
   * getRoot() returns.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvDataList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvMyContact;

  @NonNull
  public final TextView tvPermissionRequest;

  @NonNull
  public final TextView tvStartName;

  @NonNull
  public final LinearLayout viewPermissionRequest;

  private FragmentA2iContactsListBinding(@NonNull LinearLayout rootView_,
      @NonNull HintSideBar hintSideBar, @NonNull LinearLayout rootView,
      @NonNull RecyclerView rvDataList, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull Toolbar toolbar, @NonNull TextView tvMyContact,
      @NonNull TextView tvPermissionRequest, @NonNull TextView tvStartName,
      @NonNull LinearLayout viewPermissionRequest) {
    this.rootView_ = rootView_;
    this.hintSideBar = hintSideBar;
    this.rootView = rootView;
    this.rvDataList = rvDataList;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.tvMyContact = tvMyContact;
    this.tvPermissionRequest = tvPermissionRequest;
    this.tvStartName = tvStartName;
    this.viewPermissionRequest = viewPermissionRequest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentA2iContactsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentA2iContactsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens only through the addView below, so with attachToParent true the parent
    // must be non-null.
    View root = inflater.inflate(R.layout.fragment_a2i_contacts_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentA2iContactsListBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      id = R.id.hintSideBar;
      HintSideBar hintSideBar = ViewBindings.findChildViewById(rootView, id);
      if (hintSideBar == null) {
        break missingId;
      }

      // The cast happens after the hintSideBar check. So if hintSideBar is missing, that is
      // reported first, even when the root is not a LinearLayout. If hintSideBar is present, a
      // wrong root type throws ClassCastException here before any further lookup.
      LinearLayout rootView_ = (LinearLayout) rootView;
      id = R.id.rvDataList;
      RecyclerView rvDataList = ViewBindings.findChildViewById(rootView, id);
      if (rvDataList == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvMyContact;
      TextView tvMyContact = ViewBindings.findChildViewById(rootView, id);
      if (tvMyContact == null) {
        break missingId;
      }

      id = R.id.tvPermissionRequest;
      TextView tvPermissionRequest = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionRequest == null) {
        break missingId;
      }

      id = R.id.tvStartName;
      TextView tvStartName = ViewBindings.findChildViewById(rootView, id);
      if (tvStartName == null) {
        break missingId;
      }

      id = R.id.viewPermissionRequest;
      LinearLayout viewPermissionRequest = ViewBindings.findChildViewById(rootView, id);
      if (viewPermissionRequest == null) {
        break missingId;
      }

      // The first argument becomes the private rootView_ behind getRoot(), and the third (the
      // local rootView_) becomes the public rootView field. Both come from the same rootView, so
      // the two fields always refer to one LinearLayout.
      return new FragmentA2iContactsListBinding((LinearLayout) rootView, hintSideBar, rootView_,
          rvDataList, swipeRefresh, toolbar, tvMyContact, tvPermissionRequest, tvStartName,
          viewPermissionRequest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
