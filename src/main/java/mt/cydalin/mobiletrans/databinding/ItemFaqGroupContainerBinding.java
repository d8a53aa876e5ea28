/*
 * Maps the item_faq_group_container layout, whose root is a ShadowLayout, onto typed fields so
 * callers reach the inner LinearLayout without their own view lookups. Both inflate overloads end
 * in bind, which finds the required child, casts the root and builds the binding. If the child is
 * absent, bind throws a NullPointerException naming the resource.
 */
package mt.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;

import mt.cydalin.mobiletrans.R;

public final class ItemFaqGroupContainerBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final LinearLayout llGroupContent;

  private ItemFaqGroupContainerBinding(@NonNull ShadowLayout rootView,
      @NonNull LinearLayout llGroupContent) {
    this.rootView = rootView;
    this.llGroupContent = llGroupContent;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaqGroupContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaqGroupContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; when attachToParent is true the view is added
    // here instead, so parent must then be non-null or addView fails.
    View root = inflater.inflate(R.layout.item_faq_group_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaqGroupContainerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view to report it.
    int id;
    missingId: {
      id = R.id.ll_group_content;
      LinearLayout llGroupContent = ViewBindings.findChildViewById(rootView, id);
      if (llGroupContent == null) {
        break missingId;
      }

      // The cast relies on the layout root being a ShadowLayout; any other root type throws
      // ClassCastException here.
      return new ItemFaqGroupContainerBinding((ShadowLayout) rootView, llGroupContent);
    }
    // getResourceName turns the numeric ID into a readable name, so the error names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
