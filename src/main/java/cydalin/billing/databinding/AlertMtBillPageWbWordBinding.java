/*
 * Wraps an inflated alert layout whose root is a LinearLayout and keeps direct references to its
 * two text views. Callers either inflate the layout through one of the inflate overloads or pass
 * an existing view to bind. Both paths end in bind, which finds each child by id and throws,
 * naming the first id it cannot find, before any object is built.
 */
package cydalin.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cydalin.billing.R;

public final class AlertMtBillPageWbWordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBillDialogIntro1;

  @NonNull
  public final TextView tvBillDialogIntro4;

  /**
   * Private so that instances come only from bind, after every required view has been found.
   */
  private AlertMtBillPageWbWordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvBillDialogIntro1, @NonNull TextView tvBillDialogIntro4) {
    this.rootView = rootView;
    this.tvBillDialogIntro1 = tvBillDialogIntro1;
    this.tvBillDialogIntro4 = tvBillDialogIntro4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertMtBillPageWbWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so the parent only supplies layout parameters, then adds the
   * view by hand when asked. This means attachToParent true needs a non-null parent.
   */
  @NonNull
  public static AlertMtBillPageWbWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alert_mt_bill_page_wb_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertMtBillPageWbWordBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then named in the exception.
    int id;
    missingId: {
      id = R.id.tvBillDialogIntro1;
      TextView tvBillDialogIntro1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBillDialogIntro1 == null) {
        break missingId;
      }

      id = R.id.tvBillDialogIntro4;
      TextView tvBillDialogIntro4 = ViewBindings.findChildViewById(rootView, id);
      if (tvBillDialogIntro4 == null) {
        break missingId;
      }

      return new AlertMtBillPageWbWordBinding((LinearLayout) rootView, tvBillDialogIntro1,
          tvBillDialogIntro4);
    }
    // Reached only through a break, so id holds the lookup that failed. If only tvBillDialogIntro4
    // is absent, the message ends with that view's resource name, which has the form
    // package:id/tvBillDialogIntro4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
