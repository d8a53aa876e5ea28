/*
 * Binds the alert_mt_bill_page_wa_word layout, which has the same two required text views and
 * LinearLayout root as the phone word binding. inflate creates the tree and optionally attaches
 * it, and bind checks both views before building an immutable holder. A missing view ends binding
 * with a NullPointerException that names its ID, so the public fields are set only when both views
 * exist.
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

public final class AlertMtBillPageWaWordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBillDialogIntro1;

  @NonNull
  public final TextView tvBillDialogIntro4;

  /**
   * Reached only through bind, after both lookups have returned non-null views.
   */
  private AlertMtBillPageWaWordBinding(@NonNull LinearLayout rootView,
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
  public static AlertMtBillPageWaWordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertMtBillPageWaWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the explicit addView, so parent may be null only while attachToParent
    // is false.
    View root = inflater.inflate(R.layout.alert_mt_bill_page_wa_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertMtBillPageWaWordBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource ID.
    int id;
    missingId: {
      // tvBillDialogIntro1 is checked first, so it is the one reported when both text views are
      // absent.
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

      // The root cast to LinearLayout throws ClassCastException if the inflated root is another
      // type.
      return new AlertMtBillPageWaWordBinding((LinearLayout) rootView, tvBillDialogIntro1,
          tvBillDialogIntro4);
    }
    // For example, when tvBillDialogIntro1 is absent, id still holds R.id.tvBillDialogIntro1, and
    // getResourceName yields a name of the form package:id/tvBillDialogIntro1 for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
