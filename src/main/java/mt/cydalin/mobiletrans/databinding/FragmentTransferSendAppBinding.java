/*
 * Binds the fragment_transfer_send_app layout, a FrameLayout root containing an ImageView, a
 * RelativeLayout, a RecyclerView and a SwipeRefreshLayout. The inflate overloads create the views
 * and delegate to bind. bind finds the four children by id in a fixed order and fails on the first
 * one absent, so a returned binding holds all four. Views are read through the public final fields
 * and the root through getRoot.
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

public final class FragmentTransferSendAppBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView nofileimage;

  @NonNull
  public final RelativeLayout nofilepanle;

  @NonNull
  public final RecyclerView recyclerviewlist;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Receives views that bind, its sole caller, has already checked for null.
   */
  private FragmentTransferSendAppBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView nofileimage, @NonNull RelativeLayout nofilepanle,
      @NonNull RecyclerView recyclerviewlist,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.nofileimage = nofileimage;
    this.nofilepanle = nofilepanle;
    this.recyclerviewlist = recyclerviewlist;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransferSendAppBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes get no container to build LayoutParams from,
    // and the view stays detached; callers attach it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransferSendAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_transfer_send_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransferSendAppBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.nofileimage;
      // findChildViewById returns null rather than throwing when no descendant has the id, which
      // lets each step fall through to the break.
      ImageView nofileimage = ViewBindings.findChildViewById(rootView, id);
      if (nofileimage == null) {
        break missingId;
      }

      id = R.id.nofilepanle;
      RelativeLayout nofilepanle = ViewBindings.findChildViewById(rootView, id);
      if (nofilepanle == null) {
        break missingId;
      }

      id = R.id.recyclerviewlist;
      RecyclerView recyclerviewlist = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewlist == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout; if the layout's root element changes type, this line
      // throws ClassCastException even though every child was found.
      return new FragmentTransferSendAppBinding((FrameLayout) rootView, nofileimage, nofilepanle,
          recyclerviewlist, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
