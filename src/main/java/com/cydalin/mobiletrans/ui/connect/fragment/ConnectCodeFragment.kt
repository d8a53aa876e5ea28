package com.cydalin.mobiletrans.ui.connect.fragment

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.common.utils.RequestCallBack
import com.cydalin.mobiletrans.core.logic.bean.WifiGroupBean
import com.cydalin.mobiletrans.core.logic.connect.ConstantInfo
import com.cydalin.mobiletrans.core.net.protocol.CodeFactory
import com.cydalin.mobiletrans.databinding.ConnectCodeLayoutBinding
import com.cydalin.mobiletrans.ui.base.BaseFragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

/**
 * The receiving phone's tab: it makes the Wi-Fi Direct group, serves the socket and shows the
 * group as a QR code for the other phone to scan.
 */
class ConnectCodeFragment : BaseFragment() {
    private lateinit var binding: ConnectCodeLayoutBinding

    companion object {
        fun newInstance(): ConnectCodeFragment {
            return ConnectCodeFragment()
        }

        /** The QR code of text, black on white, size pixels a side. */
        fun createQrCode(text: String, size: Int): Bitmap {
            val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
            val pixels = IntArray(size * size) { if (matrix.get(it % size, it / size)) Color.BLACK else Color.WHITE }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ConnectCodeLayoutBinding.inflate(inflater, container, false)
        binding.tvQrTitle.setText(if (ConstantInfo.isClickIphone) R.string.ios_scan_code else R.string.scan_code_tips)
        binding.tvInstall.setOnClickListener { redirectToInstall() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getWifiInfo(object : RequestCallBack<WifiGroupBean> {
            override fun success(data: WifiGroupBean) {
                binding.imageCode.setImageBitmap(createQrCode(CodeFactory.encode(data), 512))
                binding.textGroupInfo.text = getString(R.string.group_info, data.network, data.password)
            }
        })
    }
}
