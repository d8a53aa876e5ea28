/*
 * Wraps the item_faq_inner_divider layout, which exposes no child views, so the binding holds only
 * its root view. The inflate overloads build the view and hand it to bind, which only checks that
 * the root is present.
 */
package mt.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mt.cydalin.mobiletrans.R;

public final class ItemFaqInnerDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemFaqInnerDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaqInnerDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaqInnerDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached by the inflater; attachToParent adds it afterward, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_faq_inner_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaqInnerDividerBinding bind(@NonNull View rootView) {
    // The explicit check makes a null root fail right here with the message "rootView", despite
    // the annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemFaqInnerDividerBinding(rootView);
  }
}
