/*
 * Binds the alert_bill_page2 layout with the same four child IDs and types as the page 1 binding,
 * differing only in the layout it inflates. The static inflate methods create the view tree, and
 * bind checks each required child in a fixed order before building the holder. The fields are
 * final and set once, so a binding keeps pointing at the views of the tree it was built from.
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

public final class AlertBillPage2Binding implements ViewBinding {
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

  /**
   * Only reached from bind after all four lookups succeed, so no argument here is null.
   */
  private AlertBillPage2Binding(@NonNull LinearLayout rootView,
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
  public static AlertBillPage2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertBillPage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; when it is true, the root is added to parent
    // right after inflation, and a null parent would then throw.
    View root = inflater.inflate(R.layout.alert_bill_page2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root itself is cast to LinearLayout at the return, so a root of another type fails with
   * ClassCastException even when every child is present.
   */
  @NonNull
  public static AlertBillPage2Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource ID.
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

      // Typed as plain View, so any widget carrying this ID satisfies the check.
      id = R.id.viewBottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.viewIntro;
      LinearLayout viewIntro = ViewBindings.findChildViewById(rootView, id);
      if (viewIntro == null) {
        break missingId;
      }

      return new AlertBillPage2Binding((LinearLayout) rootView, tvBillDialogIntro1,
          tvBillDialogIntro4, viewBottom, viewIntro);
    }
    // Only the first missing ID in lookup order is reported; with both text views absent, the
    // message names tvBillDialogIntro1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
