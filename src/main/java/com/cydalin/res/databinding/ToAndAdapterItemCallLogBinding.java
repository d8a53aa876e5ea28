/*
 * Gives typed access to the to_and_adapter_item_call_log layout. It has two ImageViews, two
 * TextViews and a plain View, all under a RelativeLayout root. The inflate overloads create the
 * layout and then bind it, while bind can also wrap a row view that was already inflated. bind
 * builds an instance only after all five IDs are found; otherwise it throws and names the first
 * missing one.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;

public final class ToAndAdapterItemCallLogBinding implements ViewBinding {
  /**
   * The root is a RelativeLayout here, unlike the LinearLayout roots of the other bindings.
   * getRoot and the cast in bind both depend on this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageContentTime;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textName;

  /**
   * Declared as a plain View, so any view class placed under R.id.viewLine binds without a cast
   * failure.
   */
  @NonNull
  public final View viewLine;

  /**
   * Only bind calls this, after every lookup returned non-null.
   */
  private ToAndAdapterItemCallLogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageContentTime, @NonNull ImageView imageIcon,
      @NonNull TextView textContent, @NonNull TextView textName, @NonNull View viewLine) {
    this.rootView = rootView;
    this.imageContentTime = imageContentTime;
    this.imageIcon = imageIcon;
    this.textContent = textContent;
    this.textName = textName;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToAndAdapterItemCallLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller supplies the container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToAndAdapterItemCallLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. false defers attachment to the addView call below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.to_and_adapter_item_call_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToAndAdapterItemCallLogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // Lookups run in this fixed order, and the first null breaks out with id still set to that
    // view's ID. So if both text_name and viewLine are missing, text_name is reported.
    missingId: {
      id = R.id.image_content_time;
      ImageView imageContentTime = ViewBindings.findChildViewById(rootView, id);
      if (imageContentTime == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException, even though
      // all children exist.
      return new ToAndAdapterItemCallLogBinding((RelativeLayout) rootView, imageContentTime,
          imageIcon, textContent, textName, viewLine);
    }
    // Builds the error text from the failing id's resource name, for example a name ending in
    // "id/image_icon" when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
