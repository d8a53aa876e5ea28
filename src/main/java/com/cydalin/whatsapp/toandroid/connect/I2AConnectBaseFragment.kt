/*
 * Forwards USB permission results and device attach and detach broadcasts to an
 * I2AConnectViewModel shared with the host activity, as a base for connection fragments. One
 * receiver is registered on the activity in onCreate and in onViewCreated, and unregistered in
 * onDestroyView. An
 * identity-hash list keeps it from being registered or unregistered twice. Permission and detach
 * events are handled on new background threads, while attach is handled on the receiver's thread.
 * Events that arrive while the fragment is not added, is detached or removing, or has no view are
 * dropped.
 */
package com.cydalin.whatsapp.toandroid.connect

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.logger.KLog

/**
 * I2a 连接fragment
 */
abstract class I2AConnectBaseFragment<T:ViewBinding> : BaseFragment<T>(){

    /**
     * Scoped to the activity, so sibling fragments see the same connection state.
     */
    val connectViewModel: I2AConnectViewModel by activityViewModels()

    /**
     * Holds System.identityHashCode values of receivers registered on the activity, checked before
     * registering and before unregistering.
     */
    private val registeredReceivers: MutableList<Int> = mutableListOf()
    private val mUsbPermissionActionReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, reIntent: Intent) {
            // A broadcast can still arrive after the view is gone, and the view model calls below
            // assume a live fragment.
            if (!isAdded || isDetached || isRemoving || view == null) return
            when (reIntent.action) {
                "com.android.cydalin.i2a.USB_PERMISSION" -> synchronized(this) {
                    // The device and the granted flag are read from the intent inside the thread,
                    // and the granted flag defaults to false when the extra is absent.
                    Thread {
                        connectViewModel.devicePermission(
                            reIntent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE),
                            reIntent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)
                        )
                        KLog.e("ConnectReceiver", "onReceive: 接收到信息，可以进行usb连接了")
                    }.start()
                }
                UsbManager.ACTION_USB_DEVICE_ATTACHED -> { // 插拔广播
                    KLog.e("ConnectReceiver", "onReceive: 接收到存储设备插入广播")
                    // The dialog is dismissed and the connection is marked false for every attach,
                    // whether or not the fragment is visible.
                    connectViewModel.setConnectDismiss()
                    connectViewModel.setIsConnected(false)
                    // deviceAttached is skipped for a hidden fragment, so only a visible screen
                    // starts handling a newly attached device.
                    if (!isHidden && view != null) {
                        KLog.e("ConnectReceiver", "onReceive: 插入广播")
                        connectViewModel.deviceAttached()
                    }
                }
                UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                    Thread {
                        KLog.e("ConnectReceiver", "onReceive: 接收到存储设备拔出广播")
                        val usbDevice = reIntent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                        // A missing device extra or any other vendorId leaves the connection state
                        // untouched.
                        if (null != usbDevice && usbDevice.vendorId == 1452) {

                            connectViewModel.setIsConnected(false)
                            connectViewModel.setConnectDismiss()
                            if (!isHidden && view != null) {
                                KLog.e("ConnectReceiver", "onReceive: 拔出广播")
                                connectViewModel.deviceDetached(usbDevice)
                            }
                        }
                    }.start()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createIntentFilter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createIntentFilter()
    }

    private fun createIntentFilter() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.android.cydalin.i2a.USB_PERMISSION")
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        // The receiver is a single object per fragment instance, so its identity hash serves as
        // its registration key.
        val id = System.identityHashCode(mUsbPermissionActionReceiver)
        if (!registeredReceivers.contains(id)){
           registeredReceivers.add(id)
            // Being not exported, the receiver only gets the custom permission action from inside
            // the app, while system attach and detach broadcasts still reach it.
            ContextCompat.registerReceiver(
                requireActivity(),
                mUsbPermissionActionReceiver,
                intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }

    override fun onDestroyView() {
        val receiver=mUsbPermissionActionReceiver
        val id = System.identityHashCode(receiver)
        if (registeredReceivers.contains(id)){
            registeredReceivers.remove(id)
            // If the activity is already gone, the id is still removed, so a later call will not
            // try to unregister again.
            activity?.unregisterReceiver(receiver)
        }
        super.onDestroyView()
    }


}
