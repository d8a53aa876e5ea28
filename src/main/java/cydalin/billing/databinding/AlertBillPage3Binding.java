/*
 * Binds the alert_bill_page3 layout, holding the same four views as the other numbered pages.
 * Control runs from inflate, which creates the tree and optionally attaches it, to bind, which
 * finds each required child by ID and either returns a filled holder or throws. The holder shares
 * no state beyond the views themselves; getRoot returns the LinearLayout root that bind received.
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

public final class AlertBillPage3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBillDialogIntro1;

  @NonNull
  public final TextView tvBillDialogIntro4;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final LinearLayout viewIntro;

  private AlertBillPage3Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvBillDialogIntro1, @NonNull TextView tvBillDialogIntro4,
      @NonNull View viewBottom, @NonNull LinearLayout viewIntro) {
    this.rootView = rootView;
    this.tvBillDialogIntro1 = tvBillDialogIntro1;
    this.tvBillDialogIntro4 = tvBillDialogIntro4;
    this.viewBottom = viewBottom;
    this.viewIntro = viewIntro;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertBillPage3Binding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertBillPage3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout parameters come from parent when one is given, while attachment happens
    // separately below.
    View root = inflater.inflate(R.layout.alert_bill_page3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertBillPage3Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource ID.
    int id;
    // Lookups run in field order: two text views, then viewBottom, then viewIntro.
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

      id = R.id.viewBottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      // The ViewBindings lookup is generic, so this assignment casts the result and throws
      // ClassCastException if the view is not a LinearLayout.
      id = R.id.viewIntro;
      LinearLayout viewIntro = ViewBindings.findChildViewById(rootView, id);
      if (viewIntro == null) {
        break missingId;
      }

      return new AlertBillPage3Binding((LinearLayout) rootView, tvBillDialogIntro1,
          tvBillDialogIntro4, viewBottom, viewIntro);
    }
    // getResourceName turns the numeric ID into its readable name for the message. For example, a
    // missing tvBillDialogIntro4 yields a name of the form package:id/tvBillDialogIntro4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
