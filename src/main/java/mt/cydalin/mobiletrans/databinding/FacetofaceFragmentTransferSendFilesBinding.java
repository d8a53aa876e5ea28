/*
 * Binds the views of the facetoface_fragment_transfer_send_files layout: a FrameLayout root
 * holding an ImageView, a RelativeLayout, an ExpandableRecyclerView and a SwipeRefreshLayout. Both
 * inflate overloads build the view tree and pass it to bind. bind looks up each child by id and
 * passes them to the private constructor, so every instance holds non-null references. Callers
 * keep the binding and reach the views through its public final fields, and the root through
 * getRoot.
 */
package mt.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.magic.common.view.expandablerecyclerview.ExpandableRecyclerView;

import mt.cydalin.mobiletrans.R;

public final class FacetofaceFragmentTransferSendFilesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView nofileimage;

  @NonNull
  public final RelativeLayout nofilepanle;

  @NonNull
  public final ExpandableRecyclerView recyclerlist;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FacetofaceFragmentTransferSendFilesBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView nofileimage, @NonNull RelativeLayout nofilepanle,
      @NonNull ExpandableRecyclerView recyclerlist,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.nofileimage = nofileimage;
    this.nofilepanle = nofilepanle;
    this.recyclerlist = recyclerlist;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FacetofaceFragmentTransferSendFilesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to build LayoutParams from,
    // and the view is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FacetofaceFragmentTransferSendFilesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout attributes become LayoutParams suited to it, while
    // false leaves attaching to the explicit addView below.
    View root = inflater.inflate(R.layout.facetoface_fragment_transfer_send_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FacetofaceFragmentTransferSendFilesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.nofileimage;
      ImageView nofileimage = ViewBindings.findChildViewById(rootView, id);
      if (nofileimage == null) {
        break missingId;
      }

      id = R.id.nofilepanle;
      RelativeLayout nofilepanle = ViewBindings.findChildViewById(rootView, id);
      if (nofilepanle == null) {
        break missingId;
      }

      id = R.id.recyclerlist;
      ExpandableRecyclerView recyclerlist = ViewBindings.findChildViewById(rootView, id);
      if (recyclerlist == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast holds only when the inflated root is a FrameLayout; another root type throws
      // ClassCastException here.
      return new FacetofaceFragmentTransferSendFilesBinding((FrameLayout) rootView, nofileimage,
          nofilepanle, recyclerlist, swipeRefreshLayout);
    }
    // Example: if the ImageView and RelativeLayout are found but recyclerlist is not, id still
    // holds R.id.recyclerlist and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
