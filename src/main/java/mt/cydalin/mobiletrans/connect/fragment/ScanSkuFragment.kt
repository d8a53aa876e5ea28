package mt.cydalin.mobiletrans.connect.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.view.PreviewView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.king.wechat.qrcode.WeChatQRCodeDetector
import mt.cydalin.mobiletrans.base.BaseFragment

/**
 * Scans a QR code: while the page is shown it reads the camera preview's frame every
 * SCAN_INTERVAL ms and hands the first code found to the scan callback.
 */
class ScanSkuFragment : BaseFragment() {
    private var scanCallback: ((String) -> Unit)? = null

    fun setScanCallback(callback: (String) -> Unit) {
        scanCallback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val previewView = PreviewView(requireContext())
        viewLifecycleOwner.lifecycle.addObserver(PreviewQrScanner(previewView) { scanCallback?.invoke(it) })
        return previewView
    }

    companion object {
        @JvmStatic
        fun newInstance() = ScanSkuFragment()
    }
}

/** Reads [previewView]'s frame every SCAN_INTERVAL ms from start() until a QR code is found, or stop(). */
class PreviewQrScanner(private val previewView: PreviewView, private val onCode: (String) -> Unit) :
    Runnable, DefaultLifecycleObserver {
    private val handler = Handler(Looper.getMainLooper())

    override fun run() {
        val text = previewView.bitmap?.let { WeChatQRCodeDetector.detectAndDecode(it).firstOrNull() }
        if (text != null) {
            onCode(text)
        } else {
            handler.postDelayed(this, SCAN_INTERVAL)
        }
    }

    /** Scans only while its page is shown. */
    override fun onResume(owner: LifecycleOwner) {
        handler.post(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        handler.removeCallbacks(this)
    }

    private companion object {
        const val SCAN_INTERVAL = 300L
    }
}
