/*
 * Holds typed references to the six child views of the activity_phonetrans_helper_center layout.
 * They are an ImageView, a RecyclerView, a ShadowLayout from the com.lihang library, an AppCompat
 * Toolbar and two TextViews. inflate attaches to a parent by hand after inflating. bind resolves
 * each id in a fixed order and throws a NullPointerException that names the first missing one.
 */
package com.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.cydalin.mobiletrans.R;

public final class ActivityPhonetransHelperCenterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ShadowLayout slGuide;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvGuide;

  /**
   * Private; only bind creates instances, after all six lookups succeed.
   */
  private ActivityPhonetransHelperCenterBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTop, @NonNull RecyclerView recycler, @NonNull ShadowLayout slGuide,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull TextView tvGuide) {
    this.rootView = rootView;
    this.ivTop = ivTop;
    this.recycler = recycler;
    this.slGuide = slGuide;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvGuide = tvGuide;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhonetransHelperCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhonetransHelperCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done below, so root is the layout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_phonetrans_helper_center, parent, false);
    // A null parent with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhonetransHelperCenterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.sl_guide;
      ShadowLayout slGuide = ViewBindings.findChildViewById(rootView, id);
      if (slGuide == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // If the view under this id is not an AppCompat Toolbar, the assignment throws
      // ClassCastException instead of breaking out.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_guide;
      TextView tvGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvGuide == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityPhonetransHelperCenterBinding((RelativeLayout) rootView, ivTop, recycler,
          slGuide, toolbar, toolbarTitle, tvGuide);
    }
    // Reports the id left over from the failing lookup by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
