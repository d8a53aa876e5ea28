/*
 * Turns system USB broadcasts into RxBus events and gives subclasses hooks for device attach and
 * detach. onCreate registers a receiver whose worker threads update the SaveUtils connected flag
 * and post events. The fragment's own RxBus subscriptions then call onDeviceAttached or
 * onDeviceDetached. The receiver is unregistered in onDestroy, and lostDeviceConnect offers a
 * retry dialog that leads to toConnectPage.
 */
package com.cydalin.ios.sms.fromIos

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Bundle

import androidx.core.content.ContextCompat

import com.quick.qt.analytics.autotrack.ClickTracker
import com.trello.rxlifecycle3.android.FragmentEvent
import com.cydalin.ios.sms.BaseFragment
import com.cydalin.ios.sms.DeviceAttachedEvent
import com.cydalin.ios.sms.DeviceDetachedEvent
import com.cydalin.ios.sms.DevicePermissionEvent
import com.cydalin.ios.sms.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import com.cydalin.logger.KLog
import cydalin.common.utils.RxBus
import cydalin.common.utils.SaveUtils

abstract class ToIosBaseFragment : BaseFragment() {

    /**
     * Custom action the receiver matches to pick up USB permission dialog results, registered in
     * the same filter as the two system USB actions.
     */
    val ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //注册接受usb权限弹框是否同意广播
        val filter = IntentFilter(ACTION_USB_PERMISSION)
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        // RECEIVER_NOT_EXPORTED keeps other apps from sending to this receiver, while system USB
        // broadcasts still arrive; the matching unregister happens in onDestroy.
        ContextCompat.registerReceiver(
            requireContext(),
            mUsbPermissionActionReceiver,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onStart() {
        super.onStart()
        // Subscriptions are made on every start and end at the STOP event.
        registerRxBusEvent()
    }

    open fun userStatusChange(isLogin: Boolean) {
        //用户登录状态改变通知
    }

    /**
     * 注册rxbus事件
     */
    private fun registerRxBusEvent(){
        KLog.d("registerConnect ")
        RxBus.getInstance().register(
            DeviceAttachedEvent::class.java,
            bindUntilEvent(FragmentEvent.STOP)
        ) {
            onDeviceAttached()
            KLog.e("ConnectReceiver","onReceive: 接收到存储设备插入广播")
        }
        RxBus.getInstance().register(
            DeviceDetachedEvent::class.java,
            bindUntilEvent(FragmentEvent.STOP)
        ) {
            // Detach events with no device info, or whose vendorId is not 1452, are ignored, so
            // the hook fires only for matching devices.
            it.usbDeviceInfo?.run {
                if (this.vendorId == 1452) {
                    onDeviceDetached(this)
                    KLog.e("ConnectReceiver","onReceive: 接收到存储设备拔出广播")
                }
            }

        }
    }

    protected var isDetachConnect = false

    open fun toConnectPage(){}

    /**
     * 子类可以监听设备拔插，实现自己的缺省页
     */
    open fun onDeviceAttached() {
        // The receiver has already set this flag before posting the event, so an override that
        // skips super still leaves it set.
        SaveUtils.setIsConnected(true)
    }

    /**
     * 监听设备拔插
     */
    open fun onDeviceDetached(usbDevice: UsbDevice) {
        SaveUtils.setIsConnected(false)
    }

    /**
     * Initialized at construction, so it exists before onCreate registers it and is the same
     * instance onDestroy unregisters.
     */
    private val mUsbPermissionActionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, reIntent: Intent) {
            launch(Dispatchers.Main) {
                val action = reIntent.action
                if (ACTION_USB_PERMISSION == action) {
                    synchronized(this) {
                        // Extras are read on a worker thread and forwarded as a
                        // DevicePermissionEvent; a missing EXTRA_PERMISSION_GRANTED counts as
                        // denied, and the device may be null.
                        Thread {
                            val usbDevice: UsbDevice? =
                                reIntent.getParcelableExtra(UsbManager.EXTRA_DEVICE)
                            val hasPermission =
                                reIntent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)
                            RxBus.getInstance()
                                .post(DevicePermissionEvent(usbDevice, hasPermission));
                            KLog.e("ConnectReceiver","onReceive: 接收到信息，可以进行usb连接了")
                        }.start()

                    }
                } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED == action) {
                    Thread {
                        // Any attached device marks the app as connected, with no vendor check,
                        // unlike the detach branch.
                        SaveUtils.setIsConnected(true)
                        RxBus.getInstance().post(DeviceAttachedEvent())
                        KLog.e("ConnectReceiver","onReceive: 接收到存储设备插入广播")
                    }.start()
                } else if (UsbManager.ACTION_USB_DEVICE_DETACHED == action) {
                    Thread {
                        val usbDevice: UsbDevice? =
                            reIntent.getParcelableExtra(UsbManager.EXTRA_DEVICE)
                        usbDevice?.run {
                            // Only a device with vendorId 1452 clears the flag and posts the
                            // detach event; other devices and a missing extra do nothing.
                            if (this.vendorId == 1452) {
                                SaveUtils.setIsConnected(false)
                                RxBus.getInstance()
                                    .post(DeviceDetachedEvent(usbDevice))
                                KLog.e("ConnectReceiver","onReceive: 接收到存储设备拔出广播")
                            }
                        }
                    }.start()
                }
            }

        }
    }

    protected fun lostDeviceConnect() {
        this.showDailog(
            getString(R.string.device_lost_tip),
            "",
            getString(R.string.try_again),
            null
        ) { view ->
            if (mDialog != null) {
                mDialog!!.dismiss()
            }
            // Try again dismisses the dialog, then hands over to toConnectPage, which does nothing
            // unless a subclass overrides it.
            toConnectPage()
            ClickTracker.trackViewOnClick(view)
        }

    }

    override fun onDestroy() {
        try {
            // Failures, such as the receiver not being registered, are logged rather than thrown,
            // so super.onDestroy still runs.
            requireContext().unregisterReceiver(mUsbPermissionActionReceiver)
        } catch (e: Exception) {
            KLog.e("ToIosBaseFragment", "unregisterReceiver error: ${e.message}")
        }
        super.onDestroy()
    }
}
