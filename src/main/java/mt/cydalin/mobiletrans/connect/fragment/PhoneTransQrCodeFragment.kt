/*
 * Shows the QR code that another phone scans to join a phone-to-phone transfer. When the activity
 * is created, it asks the inherited createWifiGroup for a Wi-Fi group. On success it packs the
 * group's details and free storage into a WifiDesGroupBean, turns that into JSON with Gson and
 * draws it as a QR bitmap. On error it shows a retry panel whose button builds a code from the
 * Wi-Fi network the phone has already joined. Flags set along the way are read later by onPause
 * and onDestroyView for analytics, and a separate set of flags links checkDefaultSms,
 * setSmsDefaultApp and onResume for the default-SMS prompt.
 */
package mt.cydalin.mobiletrans.connect.fragment

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Telephony
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.gson.Gson
import com.king.zxing.util.CodeUtils

import mt.cydalin.mobiletrans.R
import mt.cydalin.mobiletrans.base.BaseFragment
import mt.cydalin.mobiletrans.databinding.FragmentShowCodeBinding
import mt.cydalin.mobiletrans.send.WifiGuideActivity
import com.cydalin.mobiletrans.common.utils.SPUtils
import com.cydalin.ios.sms.ViewDialogUtils

import org.json.JSONObject

import com.cydalin.logger.KLog
import cydalin.common.utils.Base64Util
import cydalin.common.utils.ChangeDefaultSMSActivity
import cydalin.common.utils.DataAnalyticsUtil
import com.walogin.FileUtils
import com.cydalin.mobiletrans.common.utils.RequestCallBack
import cydalin.common.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils
import cydalin.common.utils.Utils
import cydalin.common.utils.oss.UploadHelper
import com.cydalin.mobiletrans.ui.widget.CustomDialog
import cydalin.data.transfer.management.ConstantInfo
import cydalin.data.transfer.management.TransferManager
import cydalin.data.transfer.management.TransferProgressHelp
import cydalin.wifi.management.wifi.WifiBand
import cydalin.wifi.management.wifi.WifiDesGroupBean
import cydalin.wifi.management.wifi.WifiGroupBean
import cydalin.wifi.management.wifi.WifiUtil

class PhoneTransQrCodeFragment : BaseFragment() {
    private lateinit var binding: FragmentShowCodeBinding

    /**
     * Becomes true only when the QR code from a created group is drawn; showWlanCode never sets
     * it, so onDestroyView still reports a show failure after the WLAN fallback.
     */
    private var isShowWifiCode = false
    /**
     * True once createWifiGroup reports success; onDestroyView uses it to pick the failure reason.
     */
    private var isCreateWifi = false
    /**
     * Holds the P2P connection state at the moment the code was drawn; it decides whether onPause
     * sends the P2P_CREATE_STATE event.
     */
    private var isP2pGroup = false
    /**
     * Set by setSmsDefaultApp before leaving for the system setting. onResume clears it after
     * reporting success once.
     */
    private var isClickSmsDefault = false
    /**
     * Makes checkDefaultSms act once per isServiceUuid value; it is reset when that value changes.
     */
    private var isHasCheckDefaultSms = false
    /**
     * Remembers the last isServiceUuid seen, which chooses the page label of the success event in
     * onResume.
     */
    private var hasSmsFromBleServiceUuid = true

    companion object {
        fun newInstance(): PhoneTransQrCodeFragment {
            return PhoneTransQrCodeFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentShowCodeBinding.inflate(layoutInflater)
        sendDateCollectEvent("Create_wifi_page_income", "")
        return binding.root
    }

    /**
     * Runs on every return to the foreground and can only hide the speed-up tip, never show it.
     */
    override fun onStart() {
        super.onStart()
        if (!WifiUtil.isWifiConnected(binding.root.context)) {
            binding.layoutWifiTip.visibility = View.GONE
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.imageClose.setOnClickListener {
            binding.layoutWifiTip.visibility = View.GONE
        }
        binding.layoutWifiTip.setOnClickListener {
            WifiGuideActivity.startWifiGuideActivity(it.context, true)
        }
        // The tip starts hidden. It is shown only on a reconnect in show-code mode while Wi-Fi is
        // connected.
        binding.layoutWifiTip.visibility = View.GONE
        if (TransferManager.isReconnect() && ConstantInfo.isShowCode()) {
            if (WifiUtil.isWifiConnected(binding.root.context)) {
                KLog.i("show textSpeedUp")
                binding.layoutWifiTip.visibility = View.VISIBLE
            }
        }
        binding.btnRetryCreate.setOnClickListener {
            showWlanCode()
        }

        // Taken before the group request, so dateCollectShowQrTime measures the time from request
        // to a drawn code.
        val beginTime = System.currentTimeMillis()
        createWifiGroup(object : RequestCallBack<WifiGroupBean> {
            override fun success(obj: WifiGroupBean?) {
                dateCollectShowQrTime(beginTime)
                sendDateCollectEvent("Qrcode_Show_Result", "Show_Success")
                isCreateWifi = true
                // Throws if success is delivered with a null bean.
                val wifiGroupBean = obj!!
                val desUniKey = WifiDesGroupBean()
                desUniKey.newPhone = wifiGroupBean.newPhone
                desUniKey.avaliableSize = FileUtils.getAvailableStore()
                // A null or empty group IP falls back to a fixed address. IP, network name and
                // password are Base64-encoded before the JSON; port and wifiType are copied
                // unchanged.
                val ip = if (wifiGroupBean.ip.isNullOrEmpty()) "192.168.49.1" else wifiGroupBean.ip
                desUniKey.ip = Base64Util.encodeToString(ip)
                desUniKey.network = Base64Util.encodeToString(wifiGroupBean.network)
                desUniKey.password = Base64Util.encodeToString(wifiGroupBean.password)
                desUniKey.port = wifiGroupBean.port
                desUniKey.wifiType = wifiGroupBean.wifiType
                desUniKey.setIsPhoneTransfer(true)

                KLog.i("Build.MANUFACTURER=${Build.MANUFACTURER} Build.BRAND=${Build.BRAND}")
                KLog.i("is6GHzBandSupported=${WifiUtil.is6GHzBandSupported(UIUtils.getContext())}")

                KLog.i("mWifiDesGroupBean=${desUniKey}")
                KLog.i("WifiUtil.isP2pConnected()=${WifiUtil.isP2pConnected()}")
                isP2pGroup = WifiUtil.isP2pConnected()

                // The QR payload is the bean's Gson JSON, drawn at 234 dp converted to pixels.
                val bitmap = CodeUtils.createQRCode(Gson().toJson(desUniKey), UIUtils.dip2Px(234))
                binding.imageCode.visibility = View.VISIBLE
                binding.llCreateFail.visibility = View.GONE
                binding.tvManuallyTips.visibility = View.VISIBLE
                binding.llHotspotInfo.visibility = View.VISIBLE
                binding.imageCode.setImageBitmap(bitmap)
                isShowWifiCode = true

                binding.tvWifi.text = wifiGroupBean.network
                binding.tvKey.text = wifiGroupBean.password

                // Any wifiType other than 1 starts an error-report upload, even though the code is
                // still shown.
                if (wifiGroupBean.wifiType != 1) {
                    UploadHelper.startDealUpload(reason = "CREATE_HOT_ERROR_REPORT-phone_create_group_error")
                }
            }

            // Swaps the code and hotspot panels for the failure panel, whose retry button calls
            // showWlanCode.
            override fun onError(errorMsg: String?) {
                binding.llCreateFail.visibility = View.VISIBLE
                binding.imageCode.visibility = View.GONE
                binding.tvManuallyTips.visibility = View.GONE
                binding.llHotspotInfo.visibility = View.GONE
            }
        })

        sendDateCollectEvent("Click_Connect_Model", "Qrcode", "")
        if (ConstantInfo.isClickIphone()) {
            binding.tvQrTitle.text = UIUtils.getString(R.string.ios_scan_code)
        } else {
            binding.tvQrTitle.text = UIUtils.getString(R.string.qr_code_tips_newphone)
        }
        TransferProgressHelp.getInstance().resetProgress()
    }


    /**
     * Fallback code built from the current Wi-Fi connection. Without Wi-Fi it opens a dialog whose
     * confirm calls this method again, so the prompt repeats until Wi-Fi is connected or the user
     * cancels; cancel does nothing.
     */
    private fun showWlanCode() {
        if (!WifiUtil.isWifiConnected(binding.root.context)) {
            activity?.let {
                CustomDialog.Show(it, R.string.please_connect_wifi, R.string.try_again, true, object : CustomDialog.MyDialogCallBack {
                    override fun Confirm() {
                        showWlanCode()
                    }

                    override fun Cancel() {

                    }
                })
            }
            return
        }
        binding.llCreateFail.visibility = View.GONE
        binding.llWifiInfo.visibility = View.VISIBLE
        binding.imageCode.visibility = View.VISIBLE

        val strSSID = getConnectWifiSsid()
        binding.tvWifiNew.text = strSSID

        // Fixed IP, port and wifiType 1 with no network name or password. newPhone comes from
        // ConstantInfo, and wlanIp carries this device's own Wi-Fi address with isWlanConnect set.
        val desUniKey = WifiDesGroupBean()
        desUniKey.ip = Base64Util.encodeToString("192.168.49.1")
        desUniKey.newPhone = ConstantInfo.isNewPhone()
        desUniKey.avaliableSize = FileUtils.getAvailableStore()
        desUniKey.port = 8846
        desUniKey.wifiType = 1
        desUniKey.wlanIp = WifiUtil.getWifiAddress(UIUtils.getContext())
        desUniKey.isWlanConnect = true
        desUniKey.setIsPhoneTransfer(true)

        // TransferManager is notified before the bitmap is drawn.
        TransferManager.onGetWlanCodeCreated(context)
        val bitmap = CodeUtils.createQRCode(Gson().toJson(desUniKey), UIUtils.dip2Px(234))
        binding.imageCode.visibility = View.VISIBLE
        binding.imageCode.setImageBitmap(bitmap)
    }

    /**
     * Only delegates to the base class.
     */
    override fun onWifiHotCreate(mWifiGroupBean: WifiGroupBean, wifiBand: WifiBand) {
        super.onWifiHotCreate(mWifiGroupBean, wifiBand)
    }

    override fun onPause() {
        super.onPause()
        if (isP2pGroup) {
            // Errors from building or sending the JSON event are swallowed so pausing is never
            // interrupted.
            try {
                val obj = JSONObject()
                obj.put("isWifiActive", WifiUtil.isWifiActive(context))
                obj.put("isP2pActive", WifiUtil.isP2pConnected())
                DataAnalyticsUtil.trackEvent("P2P_CREATE_STATE", obj)
            } catch (e: Exception) {
            }
            KLog.i("WifiUtil.isP2pConnected()=${WifiUtil.isP2pConnected()}")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // If no group code was drawn, the reason follows isCreateWifi. For example, when the group
        // was created but drawing never finished, Create_QR_fail is logged and uploaded.
        if (!isShowWifiCode) {
            sendDateCollectEvent("Qrcode_Show_Result", "Show_Fail")
            if (!isCreateWifi) {
                sendDateCollectEvent("Qrcode_Show_Fail_Reason", "Create_wifi_fail")
                UploadHelper.startDealUpload(reason = "CREATE_HOT_FAIL-Create_wifi_fail")
            } else {
                sendDateCollectEvent("Qrcode_Show_Fail_Reason", "Create_QR_fail")
                UploadHelper.startDealUpload(reason = "CREATE_HOT_FAIL-Create_QR_fail")
            }
        }
    }

    /**
     * Also stores the start time through SaveUtils. Integer division truncates the seconds: 1999
     * ms gives 1 and "0-1s", 3500 ms gives 3 and "2s-3s", 5999 ms gives 5 and "3s~5s", and 6000 ms
     * gives 6 and "5s+".
     */
    private fun dateCollectShowQrTime(begintime: Long) {
        SaveUtils.setDiffTrans(begintime)
        val endtime = System.currentTimeMillis()// 结束时间
        val i = (endtime - begintime) / 1000L
        if (i <= 1) {
            sendDateCollectEvent("QrCode_Show_Time", "0-1s", "")
        } else if (i <= 3) {
            sendDateCollectEvent("QrCode_Show_Time", "2s-3s", "")
        } else if (i <= 5) {
            sendDateCollectEvent("QrCode_Show_Time", "3s~5s", "")
        } else {
            sendDateCollectEvent("QrCode_Show_Time", "5s+", "")
        }
    }

    override fun onResume() {
        super.onResume()
        binding.textGroupInfo.visibility = View.VISIBLE
        binding.tvQrTitle.text = if (ConstantInfo.isClickIphone()) {
            UIUtils.getString(R.string.qr_code_tips_new)
        } else {
            UIUtils.getString(R.string.qr_code_tips_newphone)
        }
        binding.tvQrTitle.text = this.getString(R.string.please_scan_code_tip)
        // Success is counted only if this fragment sent the user to change the setting and the
        // default SMS app is now this package. The label comes from the last isServiceUuid.
        if (isClickSmsDefault && Utils.getDefaultSmsApp(this.requireActivity()) == this.requireActivity().packageName) {
            sendDateCollectEvent(
                    "Default_SMS_Set_Success",
                    if (hasSmsFromBleServiceUuid) "Scan_QRCode_Page" else "NewPhone_QRCode_Page"
            )
            isClickSmsDefault = false
        }
    }

    /**
     * The popup event is logged once per isServiceUuid value. The system change is requested only
     * when hasSms is true, an activity is attached and this app is not yet the default SMS app.
     */
    override fun checkDefaultSms(hasSms: Boolean, isServiceUuid: Boolean) {
        if (hasSmsFromBleServiceUuid != isServiceUuid) {
            isHasCheckDefaultSms = false
        }
        if (isHasCheckDefaultSms) return
        if (isServiceUuid) {
            sendDateCollectEvent("Default_SMS_Set_Popup", "Scan_QRCode_Page")
        } else {
            sendDateCollectEvent("Default_SMS_Set_Popup", "NewPhone_QRCode_Page")
        }
        hasSmsFromBleServiceUuid = isServiceUuid
        isHasCheckDefaultSms = true
        if (hasSms && activity != null && Utils.getDefaultSmsApp(this.requireActivity()) != this.requireActivity().packageName) {
            // 请求设置默认短信应用
            if (SPUtils.getInstance(requireContext()).getBoolean("phone_trans_guide_default_sms", true)) {
                SPUtils.getInstance(requireContext()).putBoolean("phone_trans_guide_default_sms", false)
                ViewDialogUtils.getInstance().showCommonDialog(this.requireActivity(), true, getString(R.string.need_sms_default_permission1), getString(R.string.goto_set), object : RequestCallBack<Boolean> {
                    override fun success(obj: Boolean?) {
                        setSmsDefaultApp(this@PhoneTransQrCodeFragment.requireActivity().packageName)
                    }

                    override fun onError(errorMsg: String?) {}
                })
            } else {
                setSmsDefaultApp(this.requireActivity().packageName)
            }
        }
    }

    /**
     * On Android Q and later it opens ChangeDefaultSMSActivity and does not use name. Earlier
     * versions send ACTION_CHANGE_DEFAULT with name as the package extra. Both paths return 0.
     */
    private fun setSmsDefaultApp(name: String): Int {
        isClickSmsDefault = true
        val intent: Intent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent = Intent(this.requireActivity(), ChangeDefaultSMSActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            return 0
        } else {
            intent = Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT)
            intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, name)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            return 0
        }
    }

    /**
     * Always returns true.
     */
    override fun isPhoneTrans(): Boolean {
        return true
    }
}
