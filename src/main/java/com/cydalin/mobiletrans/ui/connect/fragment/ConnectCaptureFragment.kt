package com.cydalin.mobiletrans.ui.connect.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.common.klog.KLog
import com.cydalin.mobiletrans.common.utils.ToastUtil
import com.cydalin.mobiletrans.core.logic.bean.WifiGroupBean
import com.cydalin.mobiletrans.core.logic.connect.ConnectManager
import com.cydalin.mobiletrans.core.net.protocol.CodeFactory
import com.cydalin.mobiletrans.databinding.ConnectCaptureBinding
import com.cydalin.mobiletrans.ui.base.BaseFragment
import com.cydalin.mobiletrans.ui.connect.ConnectWaitActivity
import mt.cydalin.mobiletrans.connect.fragment.PreviewQrScanner

/**
 * The sending phone's tab: the camera looks for the other phone's QR code; a code that holds a
 * group joins it and waits for the link.
 */
class ConnectCaptureFragment : BaseFragment() {
    private lateinit var binding: ConnectCaptureBinding

    companion object {
        fun newInstance(): ConnectCaptureFragment {
            return ConnectCaptureFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ConnectCaptureBinding.inflate(inflater, container, false)
        binding.tvInstall.setOnClickListener { redirectToInstall() }
        viewLifecycleOwner.lifecycle.addObserver(PreviewQrScanner(binding.previewView) { onScanResult(it) })
        return binding.root
    }

    /**
     * What the camera read; anything but a group of the other phone is refused with a message.
     */
    fun onScanResult(result: String) {
        val bean = try {
            CodeFactory.decode(result, WifiGroupBean::class.java)
        } catch (e: Exception) {
            null
        }
        if (bean?.network == null) {
            KLog.e("TAGTRANS_CONNECT_TEST", "scan invalid $result")
            ToastUtil.getInstance().show(getString(R.string.transfer_connect_invalid))
            return
        }
        if (ConnectManager.onScan(requireContext(), bean)) {
            startActivity(Intent(requireContext(), ConnectWaitActivity::class.java))
        }
    }
}
