/*
 * Stand-in for the JsBridge library's BridgeWebView (not served by a registry here): a plain
 * WebView with JavaScript on; the page is loaded as in any WebView.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BridgeWebView extends WebView {
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }
}
