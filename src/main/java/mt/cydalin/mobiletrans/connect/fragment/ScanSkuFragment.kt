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
 * SCAN_INTERVAL ms and hands each code that comes into view to the scan callback.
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

/**
 * Reads [previewView]'s frame every SCAN_INTERVAL ms while its page is shown and hands on each QR
 * code that comes into view, once while it stays there: after a refused code the next one is read.
 */
class PreviewQrScanner(private val previewView: PreviewView, private val onCode: (String) -> Unit) :
    Runnable, DefaultLifecycleObserver {
    private val handler = Handler(Looper.getMainLooper())
    private var inView: String? = null

    override fun run() {
        // Posted first: a page that the code closes stops it in onPause.
        handler.postDelayed(this, SCAN_INTERVAL)
        val text = previewView.bitmap?.let { WeChatQRCodeDetector.detectAndDecode(it).firstOrNull() }
        val seen = inView
        inView = text
        if (text != null && text != seen) {
            onCode(text)
        }
    }

    /** Scans only while its page is shown; back on it, the code in view is read again. */
    override fun onResume(owner: LifecycleOwner) {
        inView = null
        handler.post(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        handler.removeCallbacks(this)
    }

    private companion object {
        const val SCAN_INTERVAL = 300L
    }
}
