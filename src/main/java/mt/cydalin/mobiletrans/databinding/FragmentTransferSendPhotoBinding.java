/*
 * Binds the fragment_transfer_send_photo layout, a FrameLayout root with five children: an
 * ImageView, a NestedScrollView, a RelativeLayout, a RecyclerView and a SwipeRefreshLayout.
 * inflate builds the tree and passes it to bind. bind finds each child by id in order and builds
 * the binding only if none is missing. Here nofilepanle is a NestedScrollView and the
 * RelativeLayout is nofilepanlea, whereas the sibling bindings type nofilepanle as a
 * RelativeLayout.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mt.cydalin.mobiletrans.R;

public final class FragmentTransferSendPhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView nofileimage;

  /**
   * This field is typed NestedScrollView here, so code that assigns it to a RelativeLayout, as
   * works with the sibling bindings' field, will not compile against this class.
   */
  @NonNull
  public final NestedScrollView nofilepanle;

  @NonNull
  public final RelativeLayout nofilepanlea;

  @NonNull
  public final RecyclerView recyclerlist;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentTransferSendPhotoBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView nofileimage, @NonNull NestedScrollView nofilepanle,
      @NonNull RelativeLayout nofilepanlea, @NonNull RecyclerView recyclerlist,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.nofileimage = nofileimage;
    this.nofilepanle = nofilepanle;
    this.nofilepanlea = nofilepanlea;
    this.recyclerlist = recyclerlist;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransferSendPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransferSendPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set would return parent instead of this layout's root, so attaching is
    // left to the addView call.
    View root = inflater.inflate(R.layout.fragment_transfer_send_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransferSendPhotoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.nofileimage;
      ImageView nofileimage = ViewBindings.findChildViewById(rootView, id);
      if (nofileimage == null) {
        break missingId;
      }

      id = R.id.nofilepanle;
      NestedScrollView nofilepanle = ViewBindings.findChildViewById(rootView, id);
      if (nofilepanle == null) {
        break missingId;
      }

      // nofilepanlea is looked up after nofilepanle; if both are absent, the message names
      // nofilepanle, the first failure.
      id = R.id.nofilepanlea;
      RelativeLayout nofilepanlea = ViewBindings.findChildViewById(rootView, id);
      if (nofilepanlea == null) {
        break missingId;
      }

      id = R.id.recyclerlist;
      RecyclerView recyclerlist = ViewBindings.findChildViewById(rootView, id);
      if (recyclerlist == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new FragmentTransferSendPhotoBinding((FrameLayout) rootView, nofileimage, nofilepanle,
          nofilepanlea, recyclerlist, swipeRefreshLayout);
    }
    // Example: with the ImageView, NestedScrollView and RelativeLayout present but recyclerlist
    // absent, id is R.id.recyclerlist and swipeRefreshLayout is not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
