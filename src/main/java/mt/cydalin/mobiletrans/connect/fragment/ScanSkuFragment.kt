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
    private lateinit var previewView: PreviewView
    private val handler = Handler(Looper.getMainLooper())
    private val scanTask = object : Runnable {
        override fun run() {
            val text = previewView.bitmap?.let { WeChatQRCodeDetector.detectAndDecode(it).firstOrNull() }
            if (text != null) {
                scanCallback?.invoke(text)
            } else {
                handler.postDelayed(this, SCAN_INTERVAL)
            }
        }
    }

    fun setScanCallback(callback: (String) -> Unit) {
        scanCallback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        previewView = PreviewView(requireContext())
        return previewView
    }

    override fun onResume() {
        super.onResume()
        handler.post(scanTask)
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(scanTask)
    }

    companion object {
        private const val SCAN_INTERVAL = 300L

        @JvmStatic
        fun newInstance() = ScanSkuFragment()
    }
}
