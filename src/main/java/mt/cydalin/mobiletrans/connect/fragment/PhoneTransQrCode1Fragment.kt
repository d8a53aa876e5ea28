/*
 * Shows a QR code that another phone scans to join this device for a transfer, and reports
 * analytics about how that went. When the activity is created, the fragment asks for a hotspot
 * group; on success it fills a WifiDesGroupBean with Base64-encoded ip, network and password,
 * serializes it with Gson and draws it as a QR bitmap. On failure it shows a retry layout, whose
 * button builds a different QR code from the current external WiFi through showWlanCode. The three
 * boolean fields record how far creation got, so that onDestroyView and onPause can report the
 * outcome.
 */
package mt.cydalin.mobiletrans.connect.fragment

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.king.zxing.util.CodeUtils
import mt.cydalin.mobiletrans.R
import mt.cydalin.mobiletrans.base.BaseFragment
import mt.cydalin.mobiletrans.databinding.FragmentPhoneTransShowCodeBinding
import mt.cydalin.mobiletrans.send.WifiGuideActivity
import org.json.JSONObject
import com.cydalin.logger.KLog
import cydalin.common.utils.Base64Util
import cydalin.common.utils.DataAnalyticsUtil
import com.cydalin.mobiletrans.common.utils.RequestCallBack
import cydalin.common.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils
import cydalin.common.utils.oss.UploadHelper
import com.cydalin.mobiletrans.ui.widget.CustomDialog
import cydalin.data.transfer.management.ConstantInfo
import cydalin.data.transfer.management.TransferManager
import cydalin.data.transfer.management.TransferProgressHelp
import cydalin.wifi.management.wifi.WifiBand
import cydalin.wifi.management.wifi.WifiDesGroupBean
import cydalin.wifi.management.wifi.WifiGroupBean
import cydalin.wifi.management.wifi.WifiUtil

/**
 * 二维码呈现界面
 *
 */
class PhoneTransQrCode1Fragment : BaseFragment() {
    private lateinit var binding: FragmentPhoneTransShowCodeBinding
    /**
     * Set from WifiUtil.isP2pConnected() only after a successful group creation, and read in
     * onPause to decide whether to report P2P state.
     */
    private var isP2pGroup = false
    /**
     * Becomes true as soon as the success callback starts, before the QR bitmap is built, so
     * onDestroyView can tell a hotspot failure from a QR failure.
     */
    private var isCreateWifi = false
    /**
     * Only the hotspot success path sets this; showWlanCode leaves it unchanged.
     */
    private var isShowWifiCode = false


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPhoneTransShowCodeBinding.inflate(layoutInflater)
        sendDateCollectEvent("Create_wifi_page1_income", "")
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The tip stays visible only when WiFi is connected; it is hidden on every start while
        // WiFi is down.
        if (!WifiUtil.isWifiConnected(binding.root.context)) binding.layoutWifiTip.visibility =
            View.GONE
        //Open the tutorial video
        binding.llLookVideo.setOnClickListener { v ->
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://youtu.be/XvbJO74VlJo")
                )
            )
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.imageClose.setOnClickListener { view: View? ->
            binding.layoutWifiTip.visibility =
                View.GONE
        }
        binding.layoutWifiTip.setOnClickListener { view: View ->
            WifiGuideActivity.startWifiGuideActivity(
                view.context, true
            )
        }
        // The tip is hidden by default and the video link shown; the block below swaps them only
        // for a reconnect with the code page showing while WiFi is connected.
        binding.layoutWifiTip.visibility = View.GONE
        binding.llLookVideo.visibility = View.VISIBLE
        if (TransferManager.isReconnect() && ConstantInfo.isShowCode()) {
            if (WifiUtil.isWifiConnected(binding.root.context)) {
                KLog.i("show textSpeedUp")
                binding.layoutWifiTip.visibility = View.VISIBLE
                binding.llLookVideo.visibility = View.GONE
            }
        }
        binding.btnRetryCreate.setOnClickListener { view: View? ->
            sendDateCollectEvent("Create_code_by_wifi", "")
            showWlanCode()
        }
        // Start time for dateCollectShowQrTime, taken just before the group request so the
        // measured span covers hotspot creation.
        val begintime = System.currentTimeMillis()
        // Every view change in both callbacks goes through binding, so they depend on the view
        // still existing when the result arrives.
        createWifiGroup(object : RequestCallBack<WifiGroupBean> {
            override fun success(groupBean: WifiGroupBean) {
                dateCollectShowQrTime(begintime)
                sendDateCollectEvent("Qrcode_Show_Result", "Show_Success")
                isCreateWifi = true
                val mWifiDesGroupBean = WifiDesGroupBean()
                mWifiDesGroupBean.newPhone = groupBean.newPhone
                mWifiDesGroupBean.sendDataSize = ConstantInfo.getTransferSize()
                // If the group reports no ip, the fixed literal is used instead, so the encoded
                // field is never built from an empty value.
                mWifiDesGroupBean.ip =
                    Base64Util.encodeToString(
                        if (!groupBean.ip.isNullOrEmpty()) groupBean.ip else "192.168.49.1"
                    )
                mWifiDesGroupBean.network = Base64Util.encodeToString(groupBean.network)
                mWifiDesGroupBean.password = Base64Util.encodeToString(groupBean.password)
                mWifiDesGroupBean.port = groupBean.port
                mWifiDesGroupBean.wifiType = groupBean.wifiType
                // The QR text is the Gson JSON of this bean, so the scanning side must read the
                // same field names and Base64 encoding.
                mWifiDesGroupBean.setIsPhoneTransfer(true)
                KLog.i(
                    "Build.MANUFACTURER=" + Build.MANUFACTURER + " Build.BRAND=" + Build.BRAND
                )
                KLog.i(
                    "is6GHzBandSupported=" + WifiUtil.is6GHzBandSupported(
                        UIUtils.getContext()
                    )
                )
                KLog.i("mWifiDesGroupBean=$mWifiDesGroupBean")
                KLog.i("WifiUtil.isP2pConnected()=" + WifiUtil.isP2pConnected())
                // The SSID and password are shown in plain text for manual entry, while only the
                // QR payload carries them Base64-encoded.
                binding.tvWifi.setText(groupBean.network)
                binding.tvKey.setText(groupBean.password)
                isP2pGroup =
                    WifiUtil.isP2pConnected()
                // 600 is the size passed to the QR generator, unlike showWlanCode, which converts
                // 234 dp to pixels.
                val TwoCode =
                    CodeUtils.createQRCode(Gson().toJson(mWifiDesGroupBean), 600) //create QR code
                binding.imageCode.visibility = View.VISIBLE //show QR code
                binding.llCreateFail.visibility = View.GONE //hide the reconnection button
                binding.tvManuallyTips.visibility = View.VISIBLE //show Manually Connecting tips
                binding.llHotspotInfo.visibility = View.VISIBLE //show network name, network password
                binding.imageCode.setImageBitmap(TwoCode)
                isShowWifiCode = true
                // Any wifiType other than 1 still shows the code, but it also starts a diagnostic
                // upload.
                if (groupBean.wifiType != 1) {
                    UploadHelper.startDealUpload(reason = "CREATE_HOT_ERROR_REPORT-phone_create_group_error")
                }
            }

            // Leaves isCreateWifi false, so destroying the view later reports Create_wifi_fail.
            override fun onError(errMsg: String) {
                KLog.i("热点创建失败")
                //show the reconnection button
                binding.llCreateFail.visibility = View.VISIBLE
                //hide QR code
                binding.imageCode.visibility = View.GONE
                //hide Manually Connecting tips
                binding.tvManuallyTips.visibility = View.GONE
                //hide network name, network password
                binding.llHotspotInfo.visibility = View.GONE
            }
        })
        sendDateCollectEvent("Click_Connect_Model", "Qrcode", "")

        //Set the IOS/Android prompt
        if (ConstantInfo.isClickIphone()) {
            binding.tvQrTitle.setText(UIUtils.getString(R.string.ios_scan_code))
        } else {
            binding.tvQrTitle.setText(UIUtils.getString(R.string.qr_code_tips_newphone))
        }
        // Progress is reset on every creation of this page, so a later transfer does not start
        // from the value left by an earlier one.
        TransferProgressHelp.getInstance().resetProgress()
    }

    /**
     * Shows a QR code for connecting over the current external WiFi
     */
    private fun showWlanCode() {
        KLog.i("showWlanCode income")
        // Without WiFi the dialog's Confirm calls this method again, so the user can retry until
        // WiFi is connected or Cancel is chosen.
        if (!WifiUtil.isWifiConnected(binding.root.context)) {
            KLog.i("没有可连接的外部WiFi")
            if (activity != null) CustomDialog.Show(
                requireActivity(),
                R.string.please_connect_wifi,
                R.string.try_again,
                true,
                object : CustomDialog.MyDialogCallBack {
                    override fun Confirm() {
                        showWlanCode()
                    }

                    override fun Cancel() {}
                })
        } else {
            KLog.i("使用外部WiFi创建二维码")
            sendDateCollectEvent("Create_wifi_code_success", "")
            binding.llCreateFail.visibility = View.GONE
            binding.llWifiInfo.visibility = View.VISIBLE
            binding.imageCode.visibility = View.VISIBLE
            binding.tvWifiNew.text = getConnectWifiSsid()
            val mWifiDesGroupBean = WifiDesGroupBean()
            // This path has no hotspot group, so the ip and port are fixed literals and the
            // device's actual WLAN address goes in wlanIp, with isWlanConnect telling the scanner
            // to use it.
            mWifiDesGroupBean.ip = Base64Util.encodeToString("192.168.49.1")
            mWifiDesGroupBean.newPhone = ConstantInfo.isNewPhone()
            mWifiDesGroupBean.sendDataSize = ConstantInfo.getTransferSize()
            mWifiDesGroupBean.port = 8846
            mWifiDesGroupBean.wlanIp = WifiUtil.getWifiAddress(UIUtils.getContext())
            mWifiDesGroupBean.isWlanConnect = true
            mWifiDesGroupBean.setIsPhoneTransfer(true)
            // TransferManager is notified before the QR bitmap is drawn.
            TransferManager.onGetWlanCodeCreated(context)
            //set QR code content
            val TwoCode =
                CodeUtils.createQRCode(Gson().toJson(mWifiDesGroupBean), UIUtils.dip2Px(234))
            binding.imageCode.visibility = View.VISIBLE
            binding.imageCode.setImageBitmap(TwoCode)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only a successful hotspot QR suppresses the failure report; the reason is then chosen by
        // whether the group callback ever reached success.
        if (!isShowWifiCode) {
            sendDateCollectEvent("Qrcode_Show_Result", "Show_Fail")
            //Report whether the hotspot or the QR code failed
            if (!isCreateWifi) {
                sendDateCollectEvent("Qrcode_Show_Fail_Reason", "Create_wifi_fail")
                UploadHelper.startDealUpload(reason = "CREATE_HOT_FAIL-Create_wifi_fail")
            } else {
                sendDateCollectEvent("Qrcode_Show_Fail_Reason", "Create_QR_fail")
                UploadHelper.startDealUpload(reason = "CREATE_HOT_FAIL-Create_QR_fail")
            }
        }
    }

    override fun onWifiHotCreate(mWifiGroupBean: WifiGroupBean, wifiBand: WifiBand) {
        super.onWifiHotCreate(mWifiGroupBean, wifiBand)
    }

    /**
     * Runs only after a P2P group was created. JSON errors are caught and ignored, so a failed
     * analytics call cannot crash the pause.
     */
    override fun onPause() {
        super.onPause()
        if (isP2pGroup) {
            try {
                val ob = JSONObject()
                ob.put(
                    "isWifiActive", WifiUtil.isWifiActive(
                        context
                    )
                )
                ob.put("isP2pActive", WifiUtil.isP2pConnected())
                DataAnalyticsUtil.trackEvent("P2P_CREATE_STATE", ob)
            } catch (e: Exception) {
            }
            KLog.i("WifiUtil.isP2pConnected()=" + WifiUtil.isP2pConnected())
        }
    }

    /**
     * Reports how long the QR code took to show
     */
    private fun dateCollectShowQrTime(begintime: Long) {
        // Integer division truncates to whole seconds: 1999 ms gives 1 and reports "0-1s", 2500 ms
        // gives 2 and reports "2s-3s", and 5999 ms gives 5 and reports "3s~5s".
        SaveUtils.setDiffTrans(begintime)
        val finisttime = System.currentTimeMillis()
        val diff = (finisttime - begintime) / 1000
        // Anything of 6 seconds or more falls through to "5s+".
        if (diff <= 1) {
            sendDateCollectEvent("QrCode_Show_Time", "0-1s", "")
        } else if (diff <= 3) {
            sendDateCollectEvent("QrCode_Show_Time", "2s-3s", "")
        } else if (diff <= 5) {
            sendDateCollectEvent("QrCode_Show_Time", "3s~5s", "")
        } else {
            sendDateCollectEvent("QrCode_Show_Time", "5s+", "")
        }
    }

    /**
     * This method runs after onActivityCreated on every resume, so the title text set here is the
     * one in effect once the page is visible.
     */
    override fun onResume() {
        super.onResume()
        //Set the IOS/Android prompt
        if (ConstantInfo.isClickIphone()) {
            binding.tvQrTitle.setText(UIUtils.getString(R.string.qr_code_tips_new))
        } else {
            binding.tvQrTitle.setText(UIUtils.getString(R.string.qr_code_tips_newphone))
        }

        binding.tvQrTitle.setText(getString(R.string.new_please_scan_code_tip))
    }

    companion object {

        /**
         * Takes no arguments; all state comes from ConstantInfo, TransferManager and the group
         * callback rather than from fragment arguments.
         */
        fun newInstance(): PhoneTransQrCode1Fragment {
            return PhoneTransQrCode1Fragment()
        }
    }

}
