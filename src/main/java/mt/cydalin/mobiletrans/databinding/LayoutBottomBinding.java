/*
 * Binds the layout_bottom layout, a LinearLayout root holding an inner LinearLayout and three
 * RadioButtons, and exposes them as final fields. The two inflate methods funnel into bind. bind
 * looks up the four children in declaration order and either constructs the binding with all of
 * them or throws naming the first id not found. Nothing is cached or shared between instances, so
 * each call returns a new object over the given view tree.
 */
package mt.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mt.cydalin.mobiletrans.R;

public final class LayoutBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainBottom;

  @NonNull
  public final RadioButton rbtnTabActivity;

  @NonNull
  public final RadioButton rbtnTabReplicate;

  @NonNull
  public final RadioButton rbtnTabTrans;

  private LayoutBottomBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mainBottom,
      @NonNull RadioButton rbtnTabActivity, @NonNull RadioButton rbtnTabReplicate,
      @NonNull RadioButton rbtnTabTrans) {
    this.rootView = rootView;
    this.mainBottom = mainBottom;
    this.rbtnTabActivity = rbtnTabActivity;
    this.rbtnTabReplicate = rbtnTabReplicate;
    this.rbtnTabTrans = rbtnTabTrans;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root keeps no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. Attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Example: if rbtn_tab_replicate is absent, main_bottom and rbtn_tab_activity resolve, and the
    // break leaves id at R.id.rbtn_tab_replicate. rbtn_tab_trans is then never looked up, and the
    // exception names rbtn_tab_replicate.
    missingId: {
      id = R.id.main_bottom;
      LinearLayout mainBottom = ViewBindings.findChildViewById(rootView, id);
      if (mainBottom == null) {
        break missingId;
      }

      id = R.id.rbtn_tab_activity;
      RadioButton rbtnTabActivity = ViewBindings.findChildViewById(rootView, id);
      if (rbtnTabActivity == null) {
        break missingId;
      }

      id = R.id.rbtn_tab_replicate;
      RadioButton rbtnTabReplicate = ViewBindings.findChildViewById(rootView, id);
      if (rbtnTabReplicate == null) {
        break missingId;
      }

      id = R.id.rbtn_tab_trans;
      RadioButton rbtnTabTrans = ViewBindings.findChildViewById(rootView, id);
      if (rbtnTabTrans == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; otherwise a ClassCastException
      // follows the successful lookups.
      return new LayoutBottomBinding((LinearLayout) rootView, mainBottom, rbtnTabActivity,
          rbtnTabReplicate, rbtnTabTrans);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
