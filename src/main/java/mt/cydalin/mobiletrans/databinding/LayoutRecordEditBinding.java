/*
 * Binds layout_record_edit, a LinearLayout root with two TextViews, to final fields. Callers
 * obtain an instance only through inflate or bind. bind resolves tv_delete_all, then
 * tv_delete_history, and throws a NullPointerException naming the first one absent, so a returned
 * binding never holds a null field.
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

public final class LayoutRecordEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDeleteAll;

  @NonNull
  public final TextView tvDeleteHistory;

  private LayoutRecordEditBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDeleteAll,
      @NonNull TextView tvDeleteHistory) {
    this.rootView = rootView;
    this.tvDeleteAll = tvDeleteAll;
    this.tvDeleteHistory = tvDeleteHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecordEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecordEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, taking parent's layout params. addView attaches it only when
    // asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.layout_record_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecordEditBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.tv_delete_all;
      TextView tvDeleteAll = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAll == null) {
        break missingId;
      }

      // Reached only after tv_delete_all resolved, so a failure from here on reports
      // tv_delete_history.
      id = R.id.tv_delete_history;
      TextView tvDeleteHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteHistory == null) {
        break missingId;
      }

      // Built only when both text views exist; the root must also be a LinearLayout or the cast
      // throws.
      return new LayoutRecordEditBinding((LinearLayout) rootView, tvDeleteAll, tvDeleteHistory);
    }
    // getResourceName turns the int id back into its package:id/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
