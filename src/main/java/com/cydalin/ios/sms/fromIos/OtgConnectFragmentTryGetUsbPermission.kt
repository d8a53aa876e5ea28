/*
 * Asks Android for access to every attached USB device. It first fills the fragment's shared
 * mUsbManager if that is still null. Each request carries a broadcast PendingIntent with
 * ACTION_USB_PERMISSION, so the user's answer comes back as a broadcast with that action.
 */
package com.cydalin.ios.sms.fromIos

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbManager
import android.os.Build

import cydalin.android.data.management.sms.PendingIntentUtil

/**
 * 请求USB设备权限的扩展函数
 */
fun OtgConnectFragment.requestUsbPermissionForDevices() {
    // The manager is cached on the fragment for later calls. If the system lookup gives null, the
    // else branch only logs an error.
    if (mUsbManager == null) {
        mUsbManager = requireContext().getSystemService(Context.USB_SERVICE) as UsbManager?
    }
    
    val manager = mUsbManager
    if (manager != null) {
        val deviceList = manager.deviceList
        // When no devices are attached, nothing is requested and no dialog appears.
        if (deviceList != null && deviceList.isNotEmpty()) {
            logToast("", "tryGetUsbPermission--device count:${deviceList.size}")
            
            val iterator = deviceList.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                
                val intent = Intent(ACTION_USB_PERMISSION)
                // From API 31 on, a PendingIntent must state whether it is mutable. FLAG_MUTABLE
                // lets the system add the device and the grant result as extras. Every device
                // reuses request code 0.
                if (Build.VERSION.SDK_INT <= 30) {
                    val permissionIntent = PendingIntentUtil.getBroadcast(
                        requireContext(),
                        0,
                        intent,
                        0
                    )
                    manager.requestPermission(entry.value, permissionIntent)
                } else {
                    val permissionIntent = PendingIntentUtil.getBroadcast(
                        requireContext(),
                        0,
                        intent,
                        PendingIntent.FLAG_MUTABLE
                    )
                    manager.requestPermission(entry.value, permissionIntent)
                }
            }
        }
    } else {
        makeELog("tryGetUsbPermission get mUsbManager fail,mUsbManager is empty")
    }
}
