/*
 * Holds typed references to a RecyclerView, a TextView and a Toolbar inside a LinearLayout root.
 * Inflating and binding both finish in bind, which resolves the three IDs in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;

public final class ActivityToAndCallLogListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvDataList;

  @NonNull
  public final TextView textName;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewStub viewstubNoData;

  private ActivityToAndCallLogListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvDataList, @NonNull TextView textName, @NonNull Toolbar toolbar,
      @NonNull ViewStub viewstubNoData) {
    // Only bind calls this constructor, so these fields are always non-null.
    this.rootView = rootView;
    this.rvDataList = rvDataList;
    this.textName = textName;
    this.toolbar = toolbar;
    this.viewstubNoData = viewstubNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToAndCallLogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToAndCallLogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off so the returned view is the layout root. The parent, when
    // given, only shapes its layout params.
    View root = inflater.inflate(R.layout.activity_to_and_call_log_list, parent, false);
    // Requires a non-null parent when true; otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToAndCallLogListBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rvDataList;
      RecyclerView rvDataList = ViewBindings.findChildViewById(rootView, id);
      if (rvDataList == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The lookup result is cast to the AppCompat Toolbar on assignment, so a view of another
      // toolbar class under this ID throws a ClassCastException.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewstubNoData;
      ViewStub viewstubNoData = ViewBindings.findChildViewById(rootView, id);
      if (viewstubNoData == null) {
        break missingId;
      }

      // All views were found; the root must also be a LinearLayout or this cast throws a
      // ClassCastException.
      return new ActivityToAndCallLogListBinding((LinearLayout) rootView, rvDataList, textName,
          toolbar, viewstubNoData);
    }
    // Names the missing view by its resource name rather than its numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
