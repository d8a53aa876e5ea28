/*
 * Wraps an alert layout whose root is a LinearLayout and which exposes no child views, so binding
 * only checks and casts the root.
 */
package cydalin.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cydalin.billing.R;

public final class MtBillPageAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MtBillPageAlertBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MtBillPageAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MtBillPageAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mt_bill_page_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Nothing is looked up by id here, so only two failures are possible. A null rootView is
   * reported by the explicit check with the message "rootView", and a root that is not a
   * LinearLayout fails the cast.
   */
  @NonNull
  public static MtBillPageAlertBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MtBillPageAlertBinding((LinearLayout) rootView);
  }
}
