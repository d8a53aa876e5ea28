/*
 * Gives typed access to a guide screen's views: a title, step text, a backup button, a toolbar,
 * five page labels and a ViewPager2. The inflate overloads build the tree from its layout and hand
 * it to bind, which looks up all ten children in a fixed order and throws on the first one absent.
 * Only a full match reaches the private constructor, so no field is ever null.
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

public final class ToIosActivityCrypt15CloseGuideBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts to LinearLayout, so a layout whose top view is another type
   * fails with ClassCastException instead of the missing-view error.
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

  /**
   * vPage1 to vPage5 are TextViews bound independently of viewPager2; nothing here links them to
   * its pages.
   */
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

  private ToIosActivityCrypt15CloseGuideBinding(@NonNull LinearLayout rootView,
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
  public static ToIosActivityCrypt15CloseGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToIosActivityCrypt15CloseGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; adding the view after inflation keeps root as the layout's top
    // view for bind, and attachToParent true then requires a non-null parent.
    View root = inflater.inflate(R.layout.to_ios_activity_crypt15_close_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToIosActivityCrypt15CloseGuideBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The check order decides which id is reported when several are missing: if both toolbar and
      // vPage3 are absent, toolbar, checked third, is named.
      id = R.id.backup_guide_title;
      // findChildViewById skips rootView itself and searches only its descendants.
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
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views.
      return new ToIosActivityCrypt15CloseGuideBinding((LinearLayout) rootView, backupGuideTitle,
          btnBackup, toolbar, tvBackupGuideStep, vPage1, vPage2, vPage3, vPage4, vPage5, viewPager2
          );
    }
    // id still holds the id of the failed lookup, since each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
