/*
 * Binds the activity_backup_progress layout, whose two required children are included layouts
 * exposed as nested bindings instead of plain views. bind finds each included root by id under the
 * FrameLayout root and passes it to the matching binding's bind. Callers then reach the inner
 * views through llProgress and llResult.
 */
package com.cydalin.ios.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.ios.sms.R;

public final class ActivityBackupProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentBackupProgressBinding llProgress;

  @NonNull
  public final FragmentBackupResultBinding llResult;

  private ActivityBackupProgressBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentBackupProgressBinding llProgress,
      @NonNull FragmentBackupResultBinding llResult) {
    this.rootView = rootView;
    this.llProgress = llProgress;
    this.llResult = llResult;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackupProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackupProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_backup_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackupProgressBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ll_progress;
      View llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }
      // The nested bind checks the children of the included view and throws its own missing-view
      // exception if one is absent. That exception escapes here unchanged, before ll_result is
      // looked up, and it names the inner id rather than ll_progress. The found view must also be
      // a RelativeLayout, since FragmentBackupProgressBinding.bind casts its root to one.
      FragmentBackupProgressBinding binding_llProgress = FragmentBackupProgressBinding.bind(llProgress);

      id = R.id.ll_result;
      View llResult = ViewBindings.findChildViewById(rootView, id);
      if (llResult == null) {
        break missingId;
      }
      FragmentBackupResultBinding binding_llResult = FragmentBackupResultBinding.bind(llResult);

      return new ActivityBackupProgressBinding((FrameLayout) rootView, binding_llProgress,
          binding_llResult);
    }
    // Reached only by break, so id names whichever of ll_progress or ll_result was not found
    // directly under the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
