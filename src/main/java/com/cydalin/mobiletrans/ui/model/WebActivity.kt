/*
 * Shows a web page whose toolbar title resource and URL come from the Key_title and Key_url intent
 * extras. initView sets up the WebView with JavaScript on and no caching, attaches the client
 * classes and a JavaScript bridge named nativeMethod, and then loads the URL. MyWebChromeClient
 * drives the progress bar, and MyWebViewClient answers SSL errors. A back press first steps
 * through the WebView history, through both the view's key listener and onKeyDown, and only closes
 * the screen when no history is left.
 */
package com.cydalin.mobiletrans.ui.model

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.common.klog.KLog
import com.cydalin.mobiletrans.databinding.ActivityWebBinding
import com.cydalin.mobiletrans.ui.base.BaseTitleActivity
import android.content.Context

/**
 *  WebView基类
 *
 */
open class WebActivity : BaseTitleActivity() {

    private lateinit var binding: ActivityWebBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
    }


    private  fun  initView(){

        // A missing Key_title falls back to R.string.blank, so getString always gets a valid id. A
        // missing Key_url leaves url null.
        val title: Int = intent.getIntExtra("Key_title",R.string.blank)
        val url =  intent.getStringExtra("Key_url")

        initToolBar(this,getString(title))

        findViewById<WebView>(R.id.webView)?.settings?.javaScriptEnabled = true
        // LOAD_NO_CACHE together with clearCache(true) makes every load fetch fresh content
        // instead of reading the disk cache.
        findViewById<WebView>(R.id.webView)?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE
        findViewById<WebView>(R.id.webView)?.clearCache(true)

        findViewById<WebView>(R.id.webView)?.webViewClient = MyWebViewClient()
        findViewById<WebView>(R.id.webView)?.webChromeClient = MyWebChromeClient()
        findViewById<WebView>(R.id.webView)?.addJavascriptInterface(this, "nativeMethod")

        findViewById<WebView>(R.id.webView)?.setOnKeyListener(View.OnKeyListener { _, keyCode, event ->
            KLog.d("setOnKeyListener keyCode:" + keyCode)
            // Only ACTION_DOWN is acted on, so one back press goes back one page, not a second
            // time on ACTION_UP.
            if (event.action != KeyEvent.ACTION_DOWN) {
                return@OnKeyListener false
            }
            var canGoBack = false
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                canGoBack = findViewById<WebView>(R.id.webView)!!.canGoBack()
                // Returning true consumes the key so that onKeyDown does not also run. When there
                // is no history, false passes the press on to onKeyDown, which finishes the
                // activity.
                if (canGoBack) {
                    findViewById<WebView>(R.id.webView)?.goBack()
                    return@OnKeyListener true
                }
            }
            false
        })

        // The URL is loaded after the clients are attached, so progress and SSL callbacks also
        // cover the first page.
        findViewById<WebView>(R.id.webView).loadUrl(url)
    }


    // WebViewClient 主要帮助WebView处理各种通知、请求事件
    private inner class MyWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url);
        }

        /**
         * super is not called, so the default handling is replaced by handleSSLError, which gets
         * this activity as its context.
         */
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            handleSSLError(this@WebActivity, handler)
        }

        //处理sslerror
        fun handleSSLError(context: Context, handler: SslErrorHandler) {
            // With the activity as context, the pending request is cancelled, and a page with a
            // certificate error is not shown.
            if (context is Activity) {
                handler.cancel()
            } else {
                try {
                    showDailog(
                        getString(R.string.lbNetworkSSLError),
                        getString(R.string.btn_continue),
                        getString(R.string.ok), { v: View? ->
                            handler.proceed()
                            if (mDialog != null) mDialog!!.dismiss()
                        }
                    ) { v: View? ->
                        handler.cancel()
                        if (mDialog != null) mDialog!!.dismiss()
                    }

                    val dialog: AlertDialog.Builder = AlertDialog.Builder(context)
                    dialog.setMessage(R.string.lbNetworkSSLError)
                    dialog.setPositiveButton("continue") { dialog, which -> }
                    dialog.setNegativeButton(
                        "cancel"
                    ) { dialog, which -> }
                    dialog.create().show()
                } catch (e: Exception) {
                }
            }
        }
    }

    // 辅助WebView处理Javascript的对话框,网站图标,网站标题等等
    private inner class MyWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress);
            // At 100 the bar is hidden. Any lower value shows it and sets its progress, for
            // example 40 shows the bar at 40, so it appears again when the next page starts.
            if (newProgress == 100) {
                findViewById<ProgressBar>(R.id.progressBar1).visibility = View.GONE
            } else {
                findViewById<ProgressBar>(R.id.progressBar1).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.progressBar1).progress = newProgress
            }
        }

    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Reached when the WebView's key listener has not consumed the press, for example when
            // the WebView does not have focus. Both branches return true, so the default back
            // handling never runs for this key.
            if (findViewById<WebView>(R.id.webView)!!.canGoBack()) {
                findViewById<WebView>(R.id.webView)!!.goBack()
            } else {
                finish()
            }
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }
}
