/*
 * Binds the alert_bill_page layout, which declares no child views: inflate builds the tree and
 * bind only wraps its root, so getRoot is the only accessor.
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

public final class AlertBillPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private AlertBillPageBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertBillPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertBillPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand, so parent may be null unless attachToParent is true.
    View root = inflater.inflate(R.layout.alert_bill_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertBillPageBinding bind(@NonNull View rootView) {
    // The explicit check reports a null root as a NullPointerException with the message rootView
    // before the cast; a non-LinearLayout root throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AlertBillPageBinding((LinearLayout) rootView);
  }
}
