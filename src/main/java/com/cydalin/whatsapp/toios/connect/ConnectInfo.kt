/*
 * One USB event for the connect page: the device, the permission result, and its source
 * (0 = permission result, 1 = attached, 2 = detached).
 */
package com.cydalin.whatsapp.toios.connect

import android.hardware.usb.UsbDevice

data class ConnectInfo(val parcelableExtra: UsbDevice?, val booleanExtra: Boolean, val type: Int)
