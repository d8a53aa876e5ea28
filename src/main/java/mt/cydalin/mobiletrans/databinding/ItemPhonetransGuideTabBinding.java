/*
 * Maps the item_phonetrans_guide_tab layout, a LinearLayout root holding one TextView, onto a
 * typed field. Both inflate overloads end in bind, which finds the tabText child, casts the root
 * and builds the binding. A missing child ends in a NullPointerException naming the resource.
 */
package mt.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mt.cydalin.mobiletrans.R;

public final class ItemPhonetransGuideTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tabText;

  private ItemPhonetransGuideTabBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tabText) {
    this.rootView = rootView;
    this.tabText = tabText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhonetransGuideTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhonetransGuideTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false and the view is added by hand only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_phonetrans_guide_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhonetransGuideTabBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view to report it.
    int id;
    missingId: {
      id = R.id.tabText;
      // The ID tabText also appears in ItemPhonetransTabBinding; the lookup searches only under
      // this root, so the two layouts don't clash.
      TextView tabText = ViewBindings.findChildViewById(rootView, id);
      if (tabText == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root, otherwise a ClassCastException is thrown.
      return new ItemPhonetransGuideTabBinding((LinearLayout) rootView, tabText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
