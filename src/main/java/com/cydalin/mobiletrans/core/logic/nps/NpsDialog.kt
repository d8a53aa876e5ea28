package com.cydalin.mobiletrans.core.logic.nps

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment
import com.cydalin.mobiletrans.databinding.LayoutNpsBinding

/**
 * The satisfaction survey (NPS) after a transfer: the survey page in a web view, with a progress
 * bar while it loads.
 */
class NpsDialog : DialogFragment() {
    private lateinit var binding: LayoutNpsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutNpsBinding.inflate(inflater, container, false)
        binding.webViewNps.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                binding.progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                binding.progressBar.visibility = View.GONE
            }
        }
        binding.webViewNps.loadUrl(NPS_URL)
        return binding.root
    }

    companion object {
        const val NPS_URL = "https://docs.vendor.example/app/nps.html"
    }
}
