/*
 * Binds the activity_transfer_send_file layout, a LinearLayout root that holds one LinearLayout
 * and five TextViews, each exposed as a final public field. inflate creates the views and hands
 * the root to bind. bind resolves the six ids in a fixed order and throws on the first one absent,
 * so it never returns a binding with a null field.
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

public final class ActivityTransferSendFileBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns the same LinearLayout the binding was
   * built from.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final TextView tvLinkTime;

  @NonNull
  public final TextView tvOpenUrl;

  @NonNull
  public final TextView tvTime;

  private ActivityTransferSendFileBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llShare, @NonNull TextView tvCode, @NonNull TextView tvLink,
      @NonNull TextView tvLinkTime, @NonNull TextView tvOpenUrl, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.llShare = llShare;
    this.tvCode = tvCode;
    this.tvLink = tvLink;
    this.tvLinkTime = tvLinkTime;
    this.tvOpenUrl = tvOpenUrl;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransferSendFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransferSendFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent but not attached by the inflater, so the root's layout attributes
    // resolve. The attach below runs only when asked, and a true flag with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_transfer_send_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransferSendFileBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // The lookup order decides which id gets reported. With both tv_code and tv_time absent, only
    // tv_code is named, because the block is left at the first miss.
    missingId: {
      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvLink;
      TextView tvLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLink == null) {
        break missingId;
      }

      id = R.id.tv_link_time;
      TextView tvLinkTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkTime == null) {
        break missingId;
      }

      id = R.id.tv_open_url;
      TextView tvOpenUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenUrl == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ActivityTransferSendFileBinding((LinearLayout) rootView, llShare, tvCode, tvLink,
          tvLinkTime, tvOpenUrl, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
