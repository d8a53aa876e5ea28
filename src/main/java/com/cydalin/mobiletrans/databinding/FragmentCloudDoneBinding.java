/*
 * Binds fragment_cloud_done, a screen with a toolbar, titles, a success detail group, a failure
 * detail group, a bottom bar, and cancel and try buttons. inflate creates the tree from
 * R.layout.fragment_cloud_done and passes it to bind. bind resolves eighteen child IDs in
 * alphabetical order and keeps them, with the root, as final public fields. The success views
 * (imageIcon, imageState, textName, textContent) and the fail-prefixed views are held side by
 * side. The binding stores only references; it does not show, hide or fill any view.
 */
package com.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.cydalin.mobiletrans.R;

public final class FragmentCloudDoneBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as RelativeLayout to satisfy
   * the ViewBinding contract.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageView doneImage;

  @NonNull
  public final ImageView failImageIcon;

  @NonNull
  public final ImageView failImageState;

  @NonNull
  public final TextView failTextContent;

  @NonNull
  public final TextView failTextName;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ImageView imageState;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final RelativeLayout layoutDetail;

  @NonNull
  public final RelativeLayout layoutFailDetail;

  @NonNull
  public final TextView retryDetail;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView titleDetailText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button tryButton;

  /**
   * The constructor is private, so instances come only from bind. It stores each argument without
   * checks and relies on bind having already rejected nulls.
   */
  private FragmentCloudDoneBinding(@NonNull RelativeLayout rootView,
      @NonNull Button cancelButton, @NonNull ImageView doneImage, @NonNull ImageView failImageIcon,
      @NonNull ImageView failImageState, @NonNull TextView failTextContent,
      @NonNull TextView failTextName, @NonNull ImageView imageIcon, @NonNull ImageView imageState,
      @NonNull LinearLayout layoutBottom, @NonNull RelativeLayout layoutDetail,
      @NonNull RelativeLayout layoutFailDetail, @NonNull TextView retryDetail,
      @NonNull TextView textContent, @NonNull TextView textName,
      @NonNull TextView titleDetailText, @NonNull TextView titleText,
      @NonNull Toolbar toolbar, @NonNull Button tryButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.doneImage = doneImage;
    this.failImageIcon = failImageIcon;
    this.failImageState = failImageState;
    this.failTextContent = failTextContent;
    this.failTextName = failTextName;
    this.imageIcon = imageIcon;
    this.imageState = imageState;
    this.layoutBottom = layoutBottom;
    this.layoutDetail = layoutDetail;
    this.layoutFailDetail = layoutFailDetail;
    this.retryDetail = retryDetail;
    this.textContent = textContent;
    this.textName = textName;
    this.titleDetailText = titleDetailText;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.tryButton = tryButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloudDoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is no parent to supply layout params, and the
    // root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloudDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. When attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_cloud_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloudDoneBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Each step sets id before its lookup, so on a break id names the view that failed. For
    // example, if fail_text_name is absent, the first five lookups succeed, id is
    // R.id.fail_text_name, and the message becomes the prefix followed by that ID's full
    // package:id/entry resource name.
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.done_image;
      ImageView doneImage = rootView.findViewById(id);
      if (doneImage == null) {
        break missingId;
      }

      id = R.id.fail_image_icon;
      ImageView failImageIcon = rootView.findViewById(id);
      if (failImageIcon == null) {
        break missingId;
      }

      id = R.id.fail_image_state;
      ImageView failImageState = rootView.findViewById(id);
      if (failImageState == null) {
        break missingId;
      }

      id = R.id.fail_text_content;
      TextView failTextContent = rootView.findViewById(id);
      if (failTextContent == null) {
        break missingId;
      }

      id = R.id.fail_text_name;
      TextView failTextName = rootView.findViewById(id);
      if (failTextName == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = rootView.findViewById(id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.image_state;
      ImageView imageState = rootView.findViewById(id);
      if (imageState == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_detail;
      RelativeLayout layoutDetail = rootView.findViewById(id);
      if (layoutDetail == null) {
        break missingId;
      }

      id = R.id.layout_fail_detail;
      RelativeLayout layoutFailDetail = rootView.findViewById(id);
      if (layoutFailDetail == null) {
        break missingId;
      }

      id = R.id.retry_detail;
      TextView retryDetail = rootView.findViewById(id);
      if (retryDetail == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = rootView.findViewById(id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = rootView.findViewById(id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.title_detail_text;
      TextView titleDetailText = rootView.findViewById(id);
      if (titleDetailText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // toolbar is the androidx appcompat Toolbar. A platform android.widget.Toolbar at this ID
      // would throw ClassCastException at the assignment rather than being reported as missing.
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.try_button;
      Button tryButton = rootView.findViewById(id);
      if (tryButton == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed. The cast still requires the root to be a
      // RelativeLayout.
      return new FragmentCloudDoneBinding((RelativeLayout) rootView, cancelButton, doneImage,
          failImageIcon, failImageState, failTextContent, failTextName, imageIcon, imageState,
          layoutBottom, layoutDetail, layoutFailDetail, retryDetail, textContent, textName,
          titleDetailText, titleText, toolbar, tryButton);
    }
    // Runs only after a break, because the return inside the labeled block skips it on success.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
