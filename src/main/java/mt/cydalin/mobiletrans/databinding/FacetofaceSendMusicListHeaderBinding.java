/*
 * Binds the facetoface_send_music_list_header layout, whose LinearLayout root holds two TextViews
 * and a nested LinearLayout. inflate builds the tree and calls bind. bind resolves each child by
 * id and hands them, plus the root itself, to the private constructor. The resulting object
 * exposes them as public final fields.
 */
package mt.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mt.cydalin.mobiletrans.R;

public final class FacetofaceSendMusicListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHeadItem;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final LinearLayout viewItem;

  @NonNull
  public final LinearLayout viewTitle;

  /**
   * viewItem receives the same object as rootView, so getRoot() and viewItem refer to one view.
   */
  private FacetofaceSendMusicListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvHeadItem, @NonNull TextView tvSelect, @NonNull LinearLayout viewItem,
      @NonNull LinearLayout viewTitle) {
    this.rootView = rootView;
    this.tvHeadItem = tvHeadItem;
    this.tvSelect = tvSelect;
    this.viewItem = viewItem;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FacetofaceSendMusicListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FacetofaceSendMusicListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.facetoface_send_music_list_header, parent, false);
    // inflate with attach set would return parent instead of the inflated view, so adding it here
    // keeps root pointing at the layout's own view for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FacetofaceSendMusicListHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_head_item;
      TextView tvHeadItem = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadItem == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      // viewItem is taken from the root by a cast, not by lookup, because findChildViewById
      // searches the root's descendants and not the root. No null check is needed, but a root that
      // is not a LinearLayout throws ClassCastException.
      LinearLayout viewItem = (LinearLayout) rootView;

      id = R.id.viewTitle;
      LinearLayout viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }

      return new FacetofaceSendMusicListHeaderBinding((LinearLayout) rootView, tvHeadItem,
          tvSelect, viewItem, viewTitle);
    }
    // Example: with tv_head_item present and tv_select absent, the break leaves id at
    // R.id.tv_select, whose resource name ends the exception message; viewTitle is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
