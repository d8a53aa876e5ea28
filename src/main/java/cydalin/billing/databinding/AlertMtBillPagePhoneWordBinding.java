/*
 * Binds the alert_mt_bill_page_phone_word layout, which needs two text views under its
 * LinearLayout root. inflate creates the tree and passes the root to bind; bind finds both text
 * views by ID and builds the holder, or throws a NullPointerException naming the first one it
 * cannot find. The fields are public, final and set only by the private constructor.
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

public final class AlertMtBillPagePhoneWordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBillDialogIntro1;

  @NonNull
  public final TextView tvBillDialogIntro4;

  /**
   * bind is the sole caller, so both text views have already been checked as present.
   */
  private AlertMtBillPagePhoneWordBinding(@NonNull LinearLayout rootView,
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
  public static AlertMtBillPagePhoneWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertMtBillPagePhoneWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets parent shape the layout parameters without the
    // inflater adding the view; the addView below handles that and needs a non-null parent.
    View root = inflater.inflate(R.layout.alert_mt_bill_page_phone_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertMtBillPagePhoneWordBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource ID.
    int id;
    missingId: {
      id = R.id.tvBillDialogIntro1;
      TextView tvBillDialogIntro1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBillDialogIntro1 == null) {
        break missingId;
      }

      // Checked only after tvBillDialogIntro1 has been found, so when both are absent the reported
      // ID is tvBillDialogIntro1.
      id = R.id.tvBillDialogIntro4;
      TextView tvBillDialogIntro4 = ViewBindings.findChildViewById(rootView, id);
      if (tvBillDialogIntro4 == null) {
        break missingId;
      }

      return new AlertMtBillPagePhoneWordBinding((LinearLayout) rootView, tvBillDialogIntro1,
          tvBillDialogIntro4);
    }
    // For example, with only tvBillDialogIntro4 absent, id still holds R.id.tvBillDialogIntro4
    // here, and its full name, of the form package:id/tvBillDialogIntro4, ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
