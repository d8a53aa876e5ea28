/*
 * Wraps an inflated activity_choose_data_type layout, whose root is a RelativeLayout, and exposes
 * eight of its descendant views as final fields. Both inflate overloads end in bind. bind finds
 * each view by id in a fixed order and builds the object only when all of them are present;
 * otherwise it throws, naming the first missing id. The root is kept only in the private field and
 * reached through getRoot.
 */
package mt.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mt.cydalin.mobiletrans.R;

public final class ActivityChooseDataTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ImageView imageAll;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout lvButtom;

  @NonNull
  public final TextView selectAll;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView tvTip;

  /**
   * Only stores references, and is reached only from bind, whose argument order it must match.
   */
  private ActivityChooseDataTypeBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNext,
      @NonNull ImageView imageAll, @NonNull RecyclerView list, @NonNull LinearLayout lvButtom,
      @NonNull TextView selectAll, @NonNull Toolbar toolbar, @NonNull RelativeLayout topLayout,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.imageAll = imageAll;
    this.list = list;
    this.lvButtom = lvButtom;
    this.selectAll = selectAll;
    this.toolbar = toolbar;
    this.topLayout = topLayout;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseDataTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because addView is called
   * on it directly.
   */
  @NonNull
  public static ActivityChooseDataTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that inflate returns the RelativeLayout root, which bind requires;
    // attaching to the parent happens separately below.
    View root = inflater.inflate(R.layout.activity_choose_data_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView's descendants from btn_next through tv_tip in the order below. If, say, list
   * is absent, id is R.id.list at the break, the message ends with id/list, and the remaining ids
   * are not checked.
   */
  @NonNull
  public static ActivityChooseDataTypeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.image_all;
      ImageView imageAll = ViewBindings.findChildViewById(rootView, id);
      if (imageAll == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.lv_buttom;
      LinearLayout lvButtom = ViewBindings.findChildViewById(rootView, id);
      if (lvButtom == null) {
        break missingId;
      }

      id = R.id.select_all;
      TextView selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Here the root is cast only after every lookup has passed, so a non-RelativeLayout root
      // that contains all eight ids fails with a ClassCastException at this point.
      return new ActivityChooseDataTypeBinding((RelativeLayout) rootView, btnNext, imageAll, list,
          lvButtom, selectAll, toolbar, topLayout, tvTip);
    }
    // getResourceName gives the "package:id/name" form of the id left by the break; an id with no
    // resource entry makes it throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
