/*
 * Wraps the root of the item_account_baner layout, which this binding gives no child views, so it
 * carries only the root LinearLayout. inflate inflates the layout and hands its root to bind,
 * which checks it and casts it.
 */
package mt.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mt.cydalin.mobiletrans.R;

public final class ItemAccountBanerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemAccountBanerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountBanerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountBanerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards so the returned root is the layout's
    // own root; attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_account_baner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountBanerBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only validation, and the cast below assumes
    // the root is a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemAccountBanerBinding((LinearLayout) rootView);
  }
}
