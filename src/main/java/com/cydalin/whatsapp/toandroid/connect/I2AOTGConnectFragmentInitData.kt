/*
 * Entry point for data setup; it first requests USB permission.
 */
package com.cydalin.whatsapp.toandroid.connect

internal fun I2AOTGConnectFragment.initDataCoroutine() {
    //确保usb授权成功
    tryGetUsbPermission()
}
