/*
 * Binds the fragment_transfer_send_music layout. Unlike the other transfer-send bindings, its root
 * is a RelativeLayout, which getRoot returns. It holds an ImageView, a RelativeLayout, a
 * RecyclerView named recyclerViewMusiclist and a SwipeRefreshLayout. inflate creates the views,
 * bind resolves them by id in declaration order and throws on the first missing one, and the
 * private constructor stores the results in public final fields.
 */
package mt.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mt.cydalin.mobiletrans.R;

public final class FragmentTransferSendMusicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView nofileimage;

  @NonNull
  public final RelativeLayout nofilepanle;

  @NonNull
  public final RecyclerView recyclerViewMusiclist;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentTransferSendMusicBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView nofileimage, @NonNull RelativeLayout nofilepanle,
      @NonNull RecyclerView recyclerViewMusiclist,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.nofileimage = nofileimage;
    this.nofilepanle = nofilepanle;
    this.recyclerViewMusiclist = recyclerViewMusiclist;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransferSendMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransferSendMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_transfer_send_music, parent, false);
    // parent is dereferenced when attachToParent is true, so a null parent must come with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransferSendMusicBinding bind(@NonNull View rootView) {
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

      // This id differs from the recyclerlist and recyclerviewlist ids used in the sibling
      // layouts, so code moving between these bindings must use this field name.
      id = R.id.recyclerViewMusiclist;
      RecyclerView recyclerViewMusiclist = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMusiclist == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast to RelativeLayout matches the declared root type; a different root class throws
      // ClassCastException here, after all four lookups succeeded.
      return new FragmentTransferSendMusicBinding((RelativeLayout) rootView, nofileimage,
          nofilepanle, recyclerViewMusiclist, swipeRefreshLayout);
    }
    // getResourceName turns the integer id into its package:type/entry form, for example ending in
    // id/nofilepanle when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
