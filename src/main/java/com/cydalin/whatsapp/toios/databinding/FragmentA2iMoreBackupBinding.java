/*
 * Keeps typed references to the views of the fragment_a2i_more_backup layout: a button, a progress
 * bar, a list, a toolbar, two texts and two containers under a ConstraintLayout root. inflate
 * builds the tree and passes it to bind. bind looks up all eight children in a fixed order and
 * throws on the first one that is absent. Only after every lookup succeeds does the private
 * constructor run, so no public field is ever null and none is reassigned.
 */
package com.cydalin.whatsapp.toios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.whatsapp.toios.R;

public final class FragmentA2iMoreBackupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnToNext;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvBackupList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBackupInfoTitle;

  @NonNull
  public final TextView tvReBackupRemind;

  @NonNull
  public final LinearLayout viewBackupEmpty;

  @NonNull
  public final ScrollView viewBackupInfo;

  /**
   * Callable only from bind, which has already verified that each argument is non-null.
   */
  private FragmentA2iMoreBackupBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnToNext, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rvBackupList, @NonNull Toolbar toolbar,
      @NonNull TextView tvBackupInfoTitle, @NonNull TextView tvReBackupRemind,
      @NonNull LinearLayout viewBackupEmpty, @NonNull ScrollView viewBackupInfo) {
    this.rootView = rootView;
    this.btnToNext = btnToNext;
    this.pbLoading = pbLoading;
    this.rvBackupList = rvBackupList;
    this.toolbar = toolbar;
    this.tvBackupInfoTitle = tvBackupInfoTitle;
    this.tvReBackupRemind = tvReBackupRemind;
    this.viewBackupEmpty = viewBackupEmpty;
    this.viewBackupInfo = viewBackupInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentA2iMoreBackupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the caller to place getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentA2iMoreBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. The addView below attaches only when asked, and it
    // requires a non-null parent. Because attaching comes before bind, a failed bind still leaves
    // the root inside parent.
    View root = inflater.inflate(R.layout.fragment_a2i_more_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentA2iMoreBackupBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // id is overwritten before each search, so after a break it names the missing child. For
    // example, if rvBackupList is absent, btnToNext and pbLoading have been found, id equals
    // R.id.rvBackupList, and the five later lookups are skipped.
    missingId: {
      id = R.id.btnToNext;
      Button btnToNext = ViewBindings.findChildViewById(rootView, id);
      if (btnToNext == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rvBackupList;
      RecyclerView rvBackupList = ViewBindings.findChildViewById(rootView, id);
      if (rvBackupList == null) {
        break missingId;
      }

      // The search runs only under this binding's own rootView, so the same toolbar id used in
      // other layouts does not conflict.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBackupInfoTitle;
      TextView tvBackupInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBackupInfoTitle == null) {
        break missingId;
      }

      id = R.id.tvReBackupRemind;
      TextView tvReBackupRemind = ViewBindings.findChildViewById(rootView, id);
      if (tvReBackupRemind == null) {
        break missingId;
      }

      id = R.id.viewBackupEmpty;
      LinearLayout viewBackupEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewBackupEmpty == null) {
        break missingId;
      }

      id = R.id.viewBackupInfo;
      ScrollView viewBackupInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewBackupInfo == null) {
        break missingId;
      }

      // Built only when all eight lookups succeed. The cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new FragmentA2iMoreBackupBinding((ConstraintLayout) rootView, btnToNext, pbLoading,
          rvBackupList, toolbar, tvBackupInfoTitle, tvReBackupRemind, viewBackupEmpty,
          viewBackupInfo);
    }
    // Maps the numeric id to its resource name for the message, and only the first missing view is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
