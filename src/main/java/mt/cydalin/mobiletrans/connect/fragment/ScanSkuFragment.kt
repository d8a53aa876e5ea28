package mt.cydalin.mobiletrans.connect.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.view.PreviewView
import com.king.wechat.qrcode.WeChatQRCodeDetector
import mt.cydalin.mobiletrans.base.BaseFragment

/**
 * Scans a QR code: while the page is shown it reads the camera preview's frame every
 * SCAN_INTERVAL ms and hands the first code found to the scan callback.
 */
class ScanSkuFragment : BaseFragment() {
    private var scanCallback: ((String) -> Unit)? = null
    private lateinit var scanner: PreviewQrScanner

    fun setScanCallback(callback: (String) -> Unit) {
        scanCallback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val previewView = PreviewView(requireContext())
        scanner = PreviewQrScanner(previewView) { scanCallback?.invoke(it) }
        return previewView
    }

    override fun onResume() {
        super.onResume()
        scanner.start()
    }

    override fun onPause() {
        super.onPause()
        scanner.stop()
    }

    companion object {
        @JvmStatic
        fun newInstance() = ScanSkuFragment()
    }
}

/** Reads [previewView]'s frame every SCAN_INTERVAL ms from start() until a QR code is found, or stop(). */
class PreviewQrScanner(private val previewView: PreviewView, private val onCode: (String) -> Unit) : Runnable {
    private val handler = Handler(Looper.getMainLooper())

    override fun run() {
        val text = previewView.bitmap?.let { WeChatQRCodeDetector.detectAndDecode(it).firstOrNull() }
        if (text != null) {
            onCode(text)
        } else {
            handler.postDelayed(this, SCAN_INTERVAL)
        }
    }

    fun start() {
        handler.post(this)
    }

    fun stop() {
        handler.removeCallbacks(this)
    }

    private companion object {
        const val SCAN_INTERVAL = 300L
    }
}
