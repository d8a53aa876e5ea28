/*
 * In-app web page: the toolbar shows the "title" argument and goes back, the WebView loads the
 * "url" argument, and the bar above it follows the page load until it is complete.
 */
package com.cydalin.arch.base.fragment

import android.annotation.SuppressLint
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.cydalin.arch.databinding.FragmentWebviewBinding
import com.cydalin.arch.ext.initToolBar
import com.cydalin.arch.ext.title

class WebFragment : BaseFragment<FragmentWebviewBinding>() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        binding.toolbar.initToolBar().title(arguments?.getString("title").orEmpty())
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = WebViewClient()
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                binding.progress.progress = newProgress
                binding.progress.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
            }
        }
        arguments?.getString("url")?.let { binding.webView.loadUrl(it) }
    }

    override fun onDestroyView() {
        binding.webView.destroy()
        super.onDestroyView()
    }
}
