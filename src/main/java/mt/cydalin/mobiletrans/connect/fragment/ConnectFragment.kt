/*
 * Sets up the device-connection screen for a phone-to-phone transfer. The page comes from
 * ConstantInfo.phoneToPhoneTransMode: a QR code to show, or a scanner. In onViewCreated the
 * fragment reads its flags from the arguments, resets TransferManager, builds a one-page
 * ViewPager, registers as a transfer-state listener and logs a tracking event for the mode. When
 * the manager reports ConnectSuccess, it opens TransferMainActivity and finishes the host
 * activity. The listener is removed in onDestroy. newInstance writes the flags into the arguments
 * bundle under the same keys that onViewCreated reads.
 */
package mt.cydalin.mobiletrans.connect.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.king.wechat.qrcode.WeChatQRCodeDetector
import com.cydalin.tracking.TrackingA2AEvents
import com.cydalin.tracking.TrackingA2IEvents
import com.cydalin.tracking.TrackingI2AEvents

import kotlin.jvm.JvmStatic

import mt.cydalin.mobiletrans.base.BaseTitleFragment
import mt.cydalin.mobiletrans.databinding.FragmentConnectBinding
import com.cydalin.mobiletrans.ui.send.TransferMainActivity

import org.opencv.OpenCV

import com.cydalin.logger.KLog
import mt.cydalin.baselibrary.utils.UIUtils
import com.cydalin.mobiletrans.ui.widget.BasePagerAdapter
import cydalin.data.transfer.management.ConstantInfo
import cydalin.data.transfer.management.TransferManager
import cydalin.data.transfer.management.TransferState
import cydalin.data.transfer.management.TransferStateListener

class ConnectFragment : BaseTitleFragment(), TransferStateListener {
    private var basePagerAdapter: BasePagerAdapter? = null
    private lateinit var binding: FragmentConnectBinding

    private val fragmentList: MutableList<Fragment> = ArrayList()

    private var showIphone = false //是否显示发送到iPhone 的界面
    private var isSmsPkg = false
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding =FragmentConnectBinding.inflate(inflater)
        return binding.root;
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments, both fields keep their false defaults.
        arguments?.let {
            showIphone = it.getBoolean(SHOW_IPHONE, false)
            isSmsPkg = it.getBoolean(IS_SMS_PKG, false)
        }

        // The manager is reset before the reconnect flag is set. A missing bundle or key counts as
        // false.
        TransferManager.onReset(UIUtils.getContext().getApplicationContext());
        TransferManager.setReconnect(arguments?.getBoolean(RE_CONNECT, false) ?: false)

        //初始化ViewPager
        setViewPager()
        // Paired with removeTransferStateListener in onDestroy, so state callbacks keep arriving
        // until the fragment itself is destroyed.
        TransferManager.addTransferStateListener(this)
        // Uses the same four mode strings as setViewPager. Any other mode logs no tracking event.
        if (ConstantInfo.phoneToPhoneTransMode == "RECEIVE_FROM_ANDROID") {
            TrackingA2AEvents.DeviceConnection.eventReceiveConnectShow()
        } else if (ConstantInfo.phoneToPhoneTransMode == "RECEIVE_BASIC_FROM_IOS") {
            TrackingI2AEvents.DeviceConnection.eventReceiveConnectShow()
        } else if (ConstantInfo.phoneToPhoneTransMode == "SEND_TO_ANDROID") {
            TrackingA2AEvents.DeviceConnection.eventSendConnectShow()
        } else if (ConstantInfo.phoneToPhoneTransMode == "SEND_BASIC_TO_IOS") {
            TrackingA2IEvents.DeviceConnection.eventSendConnectShow()
        }

        // If either initializer throws, only the message is logged and the screen still comes up.
        try {
            OpenCV.initAsync(requireActivity())
            WeChatQRCodeDetector.init(requireActivity())
        } catch (e: Exception) {
            KLog.e("ConnectFragment", "初始化OpenCV或WeChatQRCodeDetector失败: ${e.message}")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        TransferManager.removeTransferStateListener(this)
    }

    override fun onTransferStateChange(state: TransferState) {
        KLog.e("TRANS_CONNECT", "onTransferStateChange: $state")
        // Only ConnectSuccess leads to an action; every other state is just logged above.
        when (state) {
            TransferState.ConnectSuccess -> {
                onConnectChange(true)
            }

            else -> {
            }
        }
    }

    private fun setViewPager() {
        // Each known mode appends exactly one page. ConstantInfo.showCode becomes true for the
        // three modes that display a code and false for SEND_TO_ANDROID, which shows the scanner.
        // An unknown mode adds no page and leaves showCode as it was.
        when (ConstantInfo.phoneToPhoneTransMode) {
            "SEND_BASIC_TO_IOS" -> {
                ConstantInfo.showCode = true
                fragmentList.add(QrCodeForIOSTransFragment.newInstance())
            }

            "RECEIVE_FROM_ANDROID" -> {
                ConstantInfo.showCode = true
                fragmentList.add(QrCodeForAndroidTransFragment.newInstance())
            }

            "SEND_TO_ANDROID" -> {
                ConstantInfo.showCode = false
                fragmentList.add(ScanCodeFragment.newInstance())
            }

            "RECEIVE_BASIC_FROM_IOS" -> {
                ConstantInfo.showCode = true
                fragmentList.add(QrCodeForIOSTransFragment.newInstance())
            }

            else -> {}
        }
        KLog.e("TRANS_CONNECT", "BaseFragment--ConstantInfo.phoneToPhoneTransMode : ${ConstantInfo.phoneToPhoneTransMode}")
        // One empty title goes with the single page.
        val mTitleList: MutableList<String> = ArrayList()
        mTitleList.add("")


        basePagerAdapter = BasePagerAdapter(childFragmentManager, fragmentList, mTitleList)
        binding.viewpager.adapter = basePagerAdapter
        setPageChangeListener()
        // Always 0. Passing false jumps to the page without a scroll animation.
        val currentViewPagerPosition = getCurrentViewPagerPosition()
        binding.viewpager.setCurrentItem(currentViewPagerPosition, false)
    }

    private fun onConnectChange(connected: Boolean) {
        KLog.e("TRANS_CONNECT", "BaseFragment--onConnectChange: " + connected)
        // Finishing the host after starting TransferMainActivity takes the connect screen off the
        // back stack. A false value does nothing.
        if (connected) {
            startActivity(Intent(UIUtils.getContext(), TransferMainActivity::class.java))
            activity?.finish()
        }
    }


    private fun setPageChangeListener() {
        binding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Hides the soft keyboard whenever a different page becomes selected.
            override fun onPageSelected(position: Int) {
                UIUtils.hideIputKeyboard(requireActivity())
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }


    private fun getCurrentViewPagerPosition(): Int {
        return 0
    }

    companion object {
        const val SHOW_IPHONE = "SHOW_IPHONE"
        const val IS_SMS_PKG = "IS_SMS_PKG"
        const val RE_CONNECT = "RE_CONNECT"
        const val SHOW_CAPTURE = "SHOW_CAPTURE"

        @JvmStatic
        fun newInstance(
            showIphone: Boolean = false,
            isSmsPkg: Boolean = false,
            reConnect: Boolean = false,
        ): ConnectFragment {
            // Only three flags go into the bundle. All default to false, matching the defaults
            // used when they are read back.
            val fragment = ConnectFragment()
            val bundle = Bundle().apply {
                putBoolean(SHOW_IPHONE, showIphone)
                putBoolean(IS_SMS_PKG, isSmsPkg)
                putBoolean(RE_CONNECT, reConnect)
            }
            fragment.arguments = bundle;
            return fragment
        }
    }

}
