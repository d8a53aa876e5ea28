/*
 * Binds a RelativeLayout-rooted layout, either inflated from fragment_transfer_send_video or
 * supplied already built, to typed fields for an image, a NestedScrollView, a nested
 * RelativeLayout, a SwipeRefreshLayout and a RecyclerView. Both inflate overloads end in bind.
 * bind resolves every child by id and only then calls the private constructor, so a caller only
 * ever receives an instance whose fields are all filled. The one-argument inflate gives a detached
 * root, and the three-argument form can add it to a parent.
 */
package mt.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentTransferSendVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView nofileimage;

  @NonNull
  public final NestedScrollView nofilepanle;

  @NonNull
  public final RelativeLayout nofilepanlea;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView videolist;

  private FragmentTransferSendVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView nofileimage, @NonNull NestedScrollView nofilepanle,
      @NonNull RelativeLayout nofilepanlea, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull RecyclerView videolist) {
    this.rootView = rootView;
    this.nofileimage = nofileimage;
    this.nofilepanle = nofilepanle;
    this.nofilepanlea = nofilepanlea;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.videolist = videolist;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransferSendVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransferSendVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params and
    // attaching happens below. If attachToParent is true, parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_transfer_send_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransferSendVideoBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookups run in field order and stop at the first miss, so only one missing id is reported
    // even when several views are absent.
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

      id = R.id.nofilepanlea;
      RelativeLayout nofilepanlea = ViewBindings.findChildViewById(rootView, id);
      if (nofilepanlea == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.videolist;
      RecyclerView videolist = ViewBindings.findChildViewById(rootView, id);
      if (videolist == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type fails here
      // with a ClassCastException, even after every lookup succeeded.
      return new FragmentTransferSendVideoBinding((RelativeLayout) rootView, nofileimage,
          nofilepanle, nofilepanlea, swipeRefreshLayout, videolist);
    }
    // getResourceName gives the full name in the form package:id/name, so the message names the
    // exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
