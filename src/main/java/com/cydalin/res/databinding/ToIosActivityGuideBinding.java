/*
 * Gives typed access to a guide screen: a title, a step text, a button, a toolbar, five page
 * labels and a ViewPager2, all under a LinearLayout root. Either inflate overload creates the tree
 * and passes it to bind, which checks the ten children in a fixed order. The first one missing
 * stops the lookup and is named in the thrown exception, so an instance exists only with all
 * fields set.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cydalin.res.R;

public final class ToIosActivityGuideBinding implements ViewBinding {
  /**
   * Returned by getRoot; set from rootView after the cast in bind, so it is the same object
   * callers passed to bind or that inflate created.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backupGuideTitle;

  @NonNull
  public final Button btnBackup;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBackupGuideStep;

  @NonNull
  public final TextView vPage1;

  @NonNull
  public final TextView vPage2;

  @NonNull
  public final TextView vPage3;

  @NonNull
  public final TextView vPage4;

  @NonNull
  public final TextView vPage5;

  @NonNull
  public final ViewPager2 viewPager2;

  private ToIosActivityGuideBinding(@NonNull LinearLayout rootView,
      @NonNull TextView backupGuideTitle, @NonNull Button btnBackup, @NonNull Toolbar toolbar,
      @NonNull TextView tvBackupGuideStep, @NonNull TextView vPage1, @NonNull TextView vPage2,
      @NonNull TextView vPage3, @NonNull TextView vPage4, @NonNull TextView vPage5,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.backupGuideTitle = backupGuideTitle;
    this.btnBackup = btnBackup;
    this.toolbar = toolbar;
    this.tvBackupGuideStep = tvBackupGuideStep;
    this.vPage1 = vPage1;
    this.vPage2 = vPage2;
    this.vPage3 = vPage3;
    this.vPage4 = vPage4;
    this.vPage5 = vPage5;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToIosActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-derived layout params and a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToIosActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's top view, which bind needs;
    // attachToParent true then adds it and requires a non-null parent.
    View root = inflater.inflate(R.layout.to_ios_activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToIosActivityGuideBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Each step stores the id before searching, so after any break id names exactly the view
      // that was not found; for example, an absent btnBackup is reported even if later views are
      // also missing.
      id = R.id.backup_guide_title;
      // findChildViewById looks only below rootView and returns null rather than throwing when no
      // view matches.
      TextView backupGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (backupGuideTitle == null) {
        break missingId;
      }

      id = R.id.btnBackup;
      Button btnBackup = ViewBindings.findChildViewById(rootView, id);
      if (btnBackup == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBackupGuideStep;
      TextView tvBackupGuideStep = ViewBindings.findChildViewById(rootView, id);
      if (tvBackupGuideStep == null) {
        break missingId;
      }

      id = R.id.vPage1;
      TextView vPage1 = ViewBindings.findChildViewById(rootView, id);
      if (vPage1 == null) {
        break missingId;
      }

      id = R.id.vPage2;
      TextView vPage2 = ViewBindings.findChildViewById(rootView, id);
      if (vPage2 == null) {
        break missingId;
      }

      id = R.id.vPage3;
      TextView vPage3 = ViewBindings.findChildViewById(rootView, id);
      if (vPage3 == null) {
        break missingId;
      }

      id = R.id.vPage4;
      TextView vPage4 = ViewBindings.findChildViewById(rootView, id);
      if (vPage4 == null) {
        break missingId;
      }

      id = R.id.vPage5;
      TextView vPage5 = ViewBindings.findChildViewById(rootView, id);
      if (vPage5 == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      // The layout must declare ViewPager2 or a subclass for this id, or the unchecked assignment
      // throws ClassCastException.
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // Only reached when every lookup above succeeded; the unchecked cast fails if the top view
      // is not a LinearLayout.
      return new ToIosActivityGuideBinding((LinearLayout) rootView, backupGuideTitle, btnBackup,
          toolbar, tvBackupGuideStep, vPage1, vPage2, vPage3, vPage4, vPage5, viewPager2);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
