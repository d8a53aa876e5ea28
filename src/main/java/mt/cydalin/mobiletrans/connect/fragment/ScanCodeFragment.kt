package mt.cydalin.mobiletrans.connect.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.cydalin.mobiletrans.common.utils.ToastUtil
import com.cydalin.logger.KLog
import com.cydalin.mobiletrans.core.logic.bean.WifiGroupBean
import com.cydalin.mobiletrans.core.logic.connect.ConnectManager
import com.cydalin.mobiletrans.ui.connect.ConnectWaitActivity
import com.google.gson.Gson
import cydalin.wifi.management.wifi.WifiDesGroupBean
import mt.cydalin.mobiletrans.R
import mt.cydalin.mobiletrans.base.BaseFragment

/**
 * The sending phone's connect page: the camera looks for the new phone's QR code
 * (PhoneTransQrCodeFragment's WifiDesGroupBean, its group in Base64); a code that holds a group
 * joins it and waits for the link, which opens the transfer screen.
 */
class ScanCodeFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameLayout(requireContext()).apply { id = R.id.container }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val scanner = ScanSkuFragment.newInstance()
        scanner.setScanCallback { onScanResult(it) }
        childFragmentManager.beginTransaction().replace(R.id.container, scanner).commit()
    }

    /** What the camera read; anything but the group of a new phone is refused with a message. */
    fun onScanResult(result: String) {
        val bean = try {
            val code = Gson().fromJson(result, WifiDesGroupBean::class.java)
            WifiGroupBean().apply {
                network = decode(code.network)
                password = decode(code.password)
                ip = decode(code.ip)
                port = code.port
                newPhone = code.newPhone
            }
        } catch (e: Exception) {
            null
        }
        if (bean?.network.isNullOrEmpty()) {
            KLog.e("ScanCodeFragment", "scan invalid $result")
            ToastUtil.getInstance().show(getString(R.string.transfer_connect_invalid))
            return
        }
        if (ConnectManager.onScan(requireContext(), bean!!)) {
            startActivity(Intent(requireContext(), ConnectWaitActivity::class.java))
        }
    }

    private fun decode(text: String?): String? =
        text?.let { String(Base64.decode(it, Base64.NO_WRAP), Charsets.UTF_8) }

    companion object {
        @JvmStatic
        fun newInstance() = ScanCodeFragment()
    }
}
