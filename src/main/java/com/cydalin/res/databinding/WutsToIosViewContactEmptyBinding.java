/*
 * Holds the root LinearLayout of the wuts_to_ios_view_contact_empty layout along with its
 * tvEmptyInfo text view. Both inflate overloads end in bind. bind looks up the one child, throws
 * if it is missing, and otherwise exposes the root a second time as viewContactEmpty.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;

public final class WutsToIosViewContactEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEmptyInfo;

  @NonNull
  public final LinearLayout viewContactEmpty;

  private WutsToIosViewContactEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvEmptyInfo, @NonNull LinearLayout viewContactEmpty) {
    this.rootView = rootView;
    this.tvEmptyInfo = tvEmptyInfo;
    this.viewContactEmpty = viewContactEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WutsToIosViewContactEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WutsToIosViewContactEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wuts_to_ios_view_contact_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WutsToIosViewContactEmptyBinding bind(@NonNull View rootView) {
    // With only one child to find, no labelled block is needed. The missing-view message is built
    // right where the lookup fails.
    int id= R.id.tvEmptyInfo;
    TextView tvEmptyInfo = ViewBindings.findChildViewById(rootView, id);

    if (tvEmptyInfo == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // viewContactEmpty and rootView are the same object, so changes made through either field
    // affect the whole root. The cast throws ClassCastException if the view given to bind is not a
    // LinearLayout.
    LinearLayout viewContactEmpty = (LinearLayout) rootView;

    return new WutsToIosViewContactEmptyBinding((LinearLayout) rootView, tvEmptyInfo,
        viewContactEmpty );
  }
}
