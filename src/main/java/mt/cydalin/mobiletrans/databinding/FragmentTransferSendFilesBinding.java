/*
 * Binds the fragment_transfer_send_files layout: a FrameLayout root with an ImageView, a
 * RelativeLayout, a RecyclerView and a SwipeRefreshLayout. Either inflate overload builds the tree
 * and passes it to bind. bind gathers the children by id and constructs the binding only when all
 * are present. Its fields match FacetofaceFragmentTransferSendFilesBinding, except that
 * recyclerlist is a plain RecyclerView here.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mt.cydalin.mobiletrans.R;

public final class FragmentTransferSendFilesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView nofileimage;

  @NonNull
  public final RelativeLayout nofilepanle;

  @NonNull
  public final RecyclerView recyclerlist;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentTransferSendFilesBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView nofileimage, @NonNull RelativeLayout nofilepanle,
      @NonNull RecyclerView recyclerlist, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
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
  public static FragmentTransferSendFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransferSendFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root's layout attributes be resolved against parent while
    // inflate still returns the inflated view itself.
    View root = inflater.inflate(R.layout.fragment_transfer_send_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is the common end of both overloads, so the view checks live in one place.
    return bind(root);
  }

  @NonNull
  public static FragmentTransferSendFilesBinding bind(@NonNull View rootView) {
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
      // The result is assigned to the declared RecyclerView type, so a view with this id of an
      // unrelated class fails with ClassCastException rather than yielding null.
      RecyclerView recyclerlist = ViewBindings.findChildViewById(rootView, id);
      if (recyclerlist == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new FragmentTransferSendFilesBinding((FrameLayout) rootView, nofileimage, nofilepanle,
          recyclerlist, swipeRefreshLayout);
    }
    // Example: a layout lacking swipeRefreshLayout passes the first three checks, then breaks with
    // id equal to R.id.swipeRefreshLayout, so the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
