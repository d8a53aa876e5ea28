/*
 * Gives the image detail screen typed access to its views: a select-all image, a toolbar and the
 * app's CustomViewPager, under a RelativeLayout root that also serves as sendSelect. inflate
 * builds the tree from R.layout.fragment_select_image_detail and passes it to bind. bind looks up
 * the three children by id and either returns the holder or throws a NullPointerException naming
 * the first id it could not find.
 */
package com.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.cydalin.mobiletrans.R;
import com.cydalin.mobiletrans.ui.widget.CustomViewPager;

public final class FragmentSelectImageDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Here this is an ImageView, unlike the TextView of the same name in FragmentSelectImageBinding
   * and FragmentSelectChildBinding, so callers must use it as an ImageView.
   */
  @NonNull
  public final ImageView selectAll;

  @NonNull
  public final RelativeLayout sendSelect;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomViewPager viewpager;

  private FragmentSelectImageDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView selectAll, @NonNull RelativeLayout sendSelect, @NonNull Toolbar toolbar,
      @NonNull CustomViewPager viewpager) {
    this.rootView = rootView;
    this.selectAll = selectAll;
    this.sendSelect = sendSelect;
    this.toolbar = toolbar;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectImageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectImageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation; addView attaches the view only when
    // asked, and then the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_select_image_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectImageDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is select_all, toolbar, viewpager; the first null lookup breaks out with id still
    // set to that view.
    missingId: {
      id = R.id.select_all;
      ImageView selectAll = rootView.findViewById(id);
      if (selectAll == null) {
        break missingId;
      }

      // Assigned from the root, not looked up by id, so it is the same object as getRoot().
      RelativeLayout sendSelect = (RelativeLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Assigned to CustomViewPager, so a view of another class under this id throws
      // ClassCastException rather than being reported as missing.
      id = R.id.viewpager;
      CustomViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      return new FragmentSelectImageDetailBinding((RelativeLayout) rootView, selectAll, sendSelect,
          toolbar, viewpager);
    }
    // Only reached through a break, so id holds the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
