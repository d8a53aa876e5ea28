/*
 * Gives typed access to a guide screen holding two RecyclerViews and two LinearLayouts, plus a
 * title, two step texts, a video text, a button and a toolbar. The inflate overloads build the
 * tree and hand it to bind, which resolves the ten children in a fixed order and throws with the
 * id of the first one missing. Because bind is the sole caller of the private constructor, every
 * public field is non-null on any instance.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;

public final class ToIosActivityGuideCrypt15ScreenshotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backupGuideTitle;

  @NonNull
  public final Button btnBackup;

  /**
   * A LinearLayout found by id below the root, distinct from the root layout itself.
   */
  @NonNull
  public final LinearLayout recyclerIndex1;

  @NonNull
  public final LinearLayout recyclerIndex2;

  /**
   * Bound as an androidx RecyclerView; bind attaches no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView recyclerView1;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBackupGuideStep1;

  @NonNull
  public final TextView tvBackupGuideStep2;

  @NonNull
  public final TextView tvBackupGuideVideo;

  private ToIosActivityGuideCrypt15ScreenshotBinding(@NonNull LinearLayout rootView,
      @NonNull TextView backupGuideTitle, @NonNull Button btnBackup,
      @NonNull LinearLayout recyclerIndex1, @NonNull LinearLayout recyclerIndex2,
      @NonNull RecyclerView recyclerView1, @NonNull RecyclerView recyclerView2,
      @NonNull Toolbar toolbar, @NonNull TextView tvBackupGuideStep1,
      @NonNull TextView tvBackupGuideStep2, @NonNull TextView tvBackupGuideVideo) {
    // Stores references only; no view state is changed, so binding the same tree twice yields two
    // wrappers over the same views.
    this.rootView = rootView;
    this.backupGuideTitle = backupGuideTitle;
    this.btnBackup = btnBackup;
    this.recyclerIndex1 = recyclerIndex1;
    this.recyclerIndex2 = recyclerIndex2;
    this.recyclerView1 = recyclerView1;
    this.recyclerView2 = recyclerView2;
    this.toolbar = toolbar;
    this.tvBackupGuideStep1 = tvBackupGuideStep1;
    this.tvBackupGuideStep2 = tvBackupGuideStep2;
    this.tvBackupGuideVideo = tvBackupGuideVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToIosActivityGuideCrypt15ScreenshotBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToIosActivityGuideCrypt15ScreenshotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false so the returned view is the layout's top view rather than parent;
    // when attachToParent is true, addView attaches it, and a null parent then throws.
    View root = inflater.inflate(R.layout.to_ios_activity_guide_crypt15_screenshot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToIosActivityGuideCrypt15ScreenshotBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookups follow field order: if recyclerView1 and tvBackupGuideVideo are both missing,
      // recyclerView1 is reported because it is checked fifth and the video text last.
      id = R.id.backup_guide_title;
      TextView backupGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (backupGuideTitle == null) {
        break missingId;
      }

      id = R.id.btnBackup;
      Button btnBackup = ViewBindings.findChildViewById(rootView, id);
      if (btnBackup == null) {
        break missingId;
      }

      id = R.id.recyclerIndex1;
      // findChildViewById returns null instead of throwing and never matches rootView itself.
      LinearLayout recyclerIndex1 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerIndex1 == null) {
        break missingId;
      }

      id = R.id.recyclerIndex2;
      LinearLayout recyclerIndex2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerIndex2 == null) {
        break missingId;
      }

      id = R.id.recyclerView1;
      RecyclerView recyclerView1 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView1 == null) {
        break missingId;
      }

      id = R.id.recyclerView2;
      RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBackupGuideStep1;
      TextView tvBackupGuideStep1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBackupGuideStep1 == null) {
        break missingId;
      }

      id = R.id.tvBackupGuideStep2;
      TextView tvBackupGuideStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBackupGuideStep2 == null) {
        break missingId;
      }

      id = R.id.tvBackupGuideVideo;
      TextView tvBackupGuideVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvBackupGuideVideo == null) {
        break missingId;
      }

      // The cast to LinearLayout is unchecked; a layout whose top view has another type fails here
      // with ClassCastException.
      return new ToIosActivityGuideCrypt15ScreenshotBinding((LinearLayout) rootView,
          backupGuideTitle, btnBackup, recyclerIndex1, recyclerIndex2, recyclerView1, recyclerView2,
          toolbar, tvBackupGuideStep1, tvBackupGuideStep2, tvBackupGuideVideo);
    }
    // id was set just before the failing lookup, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
