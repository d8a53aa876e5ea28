/*
 * Base fragment that listens for the app's own USB permission broadcast and for USB attach and
 * detach broadcasts, and passes each event to the activity-scoped A2IConnectViewModel. The
 * receiver is registered on the activity in onCreate and onViewCreated through
 * createIntentFilter and unregistered in onDestroyView. registeredReceivers tracks its identity
 * hash so it is never registered or unregistered twice. Permission and detach handling run on
 * new threads, while attach handling runs inside onReceive itself. Every event is dropped unless
 * the fragment is added, not detached or being removed, and has a view.
 */
package com.cydalin.whatsapp.toios.connect

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.logger.KLog

abstract class A2IConnectBaseFragment<T : ViewBinding> : BaseFragment<T>() {
    /**
     * Identity hash codes of receivers that are registered right now, so registration and
     * unregistration each happen at most once per registration.
     */
    private val registeredReceivers: MutableList<Int> = ArrayList()

    /**
     * Scoped to the host activity, so every fragment of that activity using activityViewModels
     * shares this connection state.
     */
    val connectViewModel: A2IConnectViewModel by activityViewModels()

    private val mUsbPermissionActionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        @SuppressLint("LogNotTimber")
        override fun onReceive(context: Context, reIntent: Intent) {
            // Broadcasts that arrive while the fragment has no view or is on its way out are
            // ignored, because the handlers below act on view-bound state.
            if (isAdded && !isDetached && !isRemoving && view != null) {
                when (reIntent.action) {
                    "com.android.wondersharea2i.USB_PERMISSION" -> {
                        synchronized(this) {
                            KLog.e("ConnectReceiver", "onReceive: 接收到信息，可以进行usb连接了")
                            Thread {
                                // A missing device extra gives null, and a missing permission
                                // extra gives false, so an absent flag counts as denied.
                                val device: UsbDevice? =
                                    reIntent.getParcelableExtra(UsbManager.EXTRA_DEVICE)
                                val permission = reIntent.getBooleanExtra(
                                    UsbManager.EXTRA_PERMISSION_GRANTED, false
                                )

                                connectViewModel.devicePermission(device, permission)
                            }.start()
                        }
                    }
                    UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                        Thread {
                            KLog.e(
                                "ConnectReceiver", "onReceive: 接收到存储设备拔出广播"
                            )

                            val device: UsbDevice? =
                                reIntent.getParcelableExtra(UsbManager.EXTRA_DEVICE)
                            // A null device also yields a null vendorId, which fails the match, so
                            // the thread returns early.
                            if (device?.vendorId != 0x5AC) { // ignore devices from other vendors
                                return@Thread
                            }
                            // Connection state is cleared for every matching detach, even while
                            // the fragment is hidden; only deviceDetached depends on visibility.
                            connectViewModel.setIsConnected(false)
                            connectViewModel.setConnectDismiss()

                            if (!this@A2IConnectBaseFragment.isHidden && view != null) {
                                KLog.e("ConnectReceiver", "onReceive: 拔出广播")

                                connectViewModel.deviceDetached(device)
                            }
                        }.start()
                    }
                    UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                        KLog.e(
                            "ConnectReceiver", "onReceive: 接收到存储设备插入广播"
                        )
                        // State is reset to not connected before deviceAttached, so a newly
                        // attached device always starts from a disconnected state.
                        connectViewModel.setConnectDismiss()

                        connectViewModel.setIsConnected(false)
                        if (!this@A2IConnectBaseFragment.isHidden && view != null) {
                            connectViewModel.deviceAttached()
                        }
                    }
                }
            }
        }
    }

    /**
     * Subclasses must call super, or the receiver is never registered.
     */
    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createIntentFilter()
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createIntentFilter()
    }


    /**
     * Registered on the activity context rather than the fragment. Being not exported, it cannot
     * receive the custom permission action from other apps.
     */
    @SuppressLint(value = ["WrongConstant", "SdCardPath"])
    private fun createIntentFilter() {
        val br = mUsbPermissionActionReceiver
        val intentFilter = IntentFilter().apply {
            addAction("com.android.wondersharea2i.USB_PERMISSION")
            addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
            addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        }

        // The receiver is a single instance per fragment, so a repeated call finds its hash
        // already stored and skips registration.
        val brHash = System.identityHashCode(br)
        if (!registeredReceivers.contains(brHash)) {
            registeredReceivers.add(brHash)
            ContextCompat.registerReceiver(
                requireActivity(), br, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }

    @CallSuper
    override fun onDestroyView() {
        val br = mUsbPermissionActionReceiver
        val brHash = System.identityHashCode(br)
        // The hash is removed even when activity is null, so a later createIntentFilter can
        // register again.
        if (registeredReceivers.contains(brHash)) {
            registeredReceivers.remove(brHash)

            activity?.unregisterReceiver(br)
        }
        // Super runs last, so the receiver is already gone before the base class tears down the
        // view.
        super.onDestroyView()
    }
}
