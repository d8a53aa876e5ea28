/*
 * Binds the wutsapper_activity_web layout, exposing its progress bar, toolbar, a FrameLayout and a
 * WebView as non-null fields. Either inflate overload ends in bind, which looks up all four
 * children or throws, and getRoot returns the LinearLayout root that bind was given.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;

public final class WutsapperActivityWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Found by R.id.video_fullView, an id whose spelling differs from this field's name, so
   * searching the XML for the field name will not find it.
   */
  @NonNull
  public final FrameLayout videoFullView;

  @NonNull
  public final WebView webView;

  private WutsapperActivityWebBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar1, @NonNull Toolbar toolbar,
      @NonNull FrameLayout videoFullView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.progressBar1 = progressBar1;
    this.toolbar = toolbar;
    this.videoFullView = videoFullView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WutsapperActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached and no parent LayoutParams are applied; a caller typically passes
    // getRoot() to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WutsapperActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for LayoutParams here; attaching separately keeps root as the view that
    // is bound and returned.
    View root = inflater.inflate(R.layout.wutsapper_activity_web, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WutsapperActivityWebBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order progressBar1, toolbar, video_fullView, webView, and id is set
    // before each, so the exception below names the first one absent.
    missingId: {
      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.video_fullView;
      FrameLayout videoFullView = ViewBindings.findChildViewById(rootView, id);
      if (videoFullView == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // This cast succeeds only when the layout root is a LinearLayout.
      return new WutsapperActivityWebBinding((LinearLayout) rootView, progressBar1, toolbar,
          videoFullView, webView);
    }
    // For example, with no webView in the tree, id is R.id.webView and the message ends with its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
