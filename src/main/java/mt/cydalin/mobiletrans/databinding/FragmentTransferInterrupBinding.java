/*
 * Holds typed references to the root LinearLayout of the fragment_transfer_interrup layout and to
 * its buttonNext and toolbar children. Both inflate overloads end in bind, and bind can also be
 * handed a view inflated elsewhere. Either way, every field is resolved once before the private
 * constructor runs, so a layout missing either child fails at bind time instead of at first use.
 */
package mt.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mt.cydalin.mobiletrans.R;

public final class FragmentTransferInterrupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final Toolbar toolbar;

  private FragmentTransferInterrupBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonNext, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransferInterrupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransferInterrupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root from it,
    // and adding happens separately below. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_transfer_interrup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransferInterrupBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID still held in id.
    int id;
    missingId: {
      id = R.id.button_next;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentTransferInterrupBinding((LinearLayout) rootView, buttonNext, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
