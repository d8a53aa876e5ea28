/*
 * Binds layout_nps, a FrameLayout holding a ProgressBar and a BridgeWebView from the jsbridge
 * library. bind requires both IDs and builds the binding only when both are found. The class loads
 * no page and registers no bridge handlers itself.
 */
package com.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.cydalin.mobiletrans.R;

public final class LayoutNpsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed as BridgeWebView, so the view with ID web_view_nps must be that class or a subclass, or
   * the cast in bind throws.
   */
  @NonNull
  public final BridgeWebView webViewNps;

  private LayoutNpsBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull BridgeWebView webViewNps) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.webViewNps = webViewNps;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNpsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the result. parent, if given, only shapes LayoutParams.
    View root = inflater.inflate(R.layout.layout_nps, parent, false);
    // attachToParent set to true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNpsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Progress bar first: if both views are absent, the error names progress_bar.
      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.web_view_nps;
      BridgeWebView webViewNps = (BridgeWebView) rootView.findViewById(id);
      if (webViewNps == null) {
        break missingId;
      }

      return new LayoutNpsBinding((FrameLayout) rootView, progressBar, webViewNps);
    }
    // Turns the missing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
