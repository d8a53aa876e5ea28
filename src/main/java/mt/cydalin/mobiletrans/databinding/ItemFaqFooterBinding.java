/*
 * Binds item_faq_footer, whose root is the single TextView, so tvHelp is the same object that
 * getRoot returns.
 */
package mt.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mt.cydalin.mobiletrans.R;

public final class ItemFaqFooterBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvHelp;

  private ItemFaqFooterBinding(@NonNull TextView rootView, @NonNull TextView tvHelp) {
    this.rootView = rootView;
    this.tvHelp = tvHelp;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaqFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaqFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_faq_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaqFooterBinding bind(@NonNull View rootView) {
    // A null cast would pass silently, so this check is what keeps a null root from yielding a
    // binding with null tvHelp and root despite the @NonNull annotations.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself becomes tvHelp without any lookup, and a root of another view class throws
    // ClassCastException at this cast.
    TextView tvHelp = (TextView) rootView;

    return new ItemFaqFooterBinding((TextView) rootView, tvHelp);
  }
}
