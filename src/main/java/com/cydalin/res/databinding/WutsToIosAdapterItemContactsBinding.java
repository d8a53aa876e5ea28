/*
 * Holds the root LinearLayout of the wuts_to_ios_adapter_item_contacts layout with its eight child
 * views: one image view, four text views and three plain views. Both inflate overloads end in
 * bind, which searches for the children in a fixed order. bind throws at the first missing ID,
 * with that ID's resource name. Otherwise it builds the holder through the private constructor
 * with the views in the same order.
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

public final class WutsToIosAdapterItemContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is typed TextView, not Button, both here and in the lookup in bind. Code using it
   * gets only TextView methods.
   */
  @NonNull
  public final TextView btnAddContact;

  @NonNull
  public final ImageView ivPersonIcon;

  @NonNull
  public final TextView tvStartName;

  @NonNull
  public final TextView tvUserPhoneData;

  @NonNull
  public final TextView tvUserPhoneName;

  /**
   * viewLine1, viewLine2 and viewTop are plain View references. bind checks only that they exist,
   * not their class.
   */
  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewTop;

  private WutsToIosAdapterItemContactsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnAddContact, @NonNull ImageView ivPersonIcon,
      @NonNull TextView tvStartName, @NonNull TextView tvUserPhoneData,
      @NonNull TextView tvUserPhoneName, @NonNull View viewLine1, @NonNull View viewLine2,
      @NonNull View viewTop) {
    this.rootView = rootView;
    this.btnAddContact = btnAddContact;
    this.ivPersonIcon = ivPersonIcon;
    this.tvStartName = tvStartName;
    this.tvUserPhoneData = tvUserPhoneData;
    this.tvUserPhoneName = tvUserPhoneName;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WutsToIosAdapterItemContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WutsToIosAdapterItemContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and then added by hand, so attachToParent true requires a
    // non-null parent. When the parent is given, it is used to resolve the root's layout
    // attributes.
    View root = inflater.inflate(R.layout.wuts_to_ios_adapter_item_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WutsToIosAdapterItemContactsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, and a null result breaks out of the labelled block with id
    // still holding the missing view's ID. For example, if btnAddContact, ivPersonIcon and
    // tvStartName are found but tvUserPhoneData is not, the exception names tvUserPhoneData, and
    // the last four lookups never run.
    missingId: {
      id = R.id.btnAddContact;
      TextView btnAddContact = ViewBindings.findChildViewById(rootView, id);
      if (btnAddContact == null) {
        break missingId;
      }

      id = R.id.ivPersonIcon;
      ImageView ivPersonIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPersonIcon == null) {
        break missingId;
      }

      id = R.id.tvStartName;
      TextView tvStartName = ViewBindings.findChildViewById(rootView, id);
      if (tvStartName == null) {
        break missingId;
      }

      id = R.id.tvUserPhoneData;
      TextView tvUserPhoneData = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPhoneData == null) {
        break missingId;
      }

      id = R.id.tvUserPhoneName;
      TextView tvUserPhoneName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPhoneName == null) {
        break missingId;
      }

      id = R.id.viewLine1;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = R.id.viewLine2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      id = R.id.viewTop;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      return new WutsToIosAdapterItemContactsBinding((LinearLayout) rootView, btnAddContact,
          ivPersonIcon, tvStartName, tvUserPhoneData, tvUserPhoneName, viewLine1, viewLine2,
          viewTop);
    }
    // This is reached only by a break. It converts id into its package:id/entry name so the
    // NullPointerException identifies the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
