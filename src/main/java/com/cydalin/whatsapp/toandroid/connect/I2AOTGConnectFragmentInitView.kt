/*
 * Cancels the connection through ConnectManager using the vendor ID, product ID and UUID held in
 * connectViewModel. It then switches to Dispatchers.Main to run the back-navigation check.
 */
package com.cydalin.whatsapp.toandroid.connect

import com.connection.ConnectManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun I2AOTGConnectFragment.initViewCoroutine() {
    val vendorID = connectViewModel.getConnectDeviceVendorId()
    val productID = connectViewModel.getConnectDeviceProductId()
    val uuid = connectViewModel.getConnectDeviceUUID()
    ConnectManager.getConnectManager().cancelConnect(
        "I2AOTGConnectFragment",
        vendorID, productID, uuid
    )
    withContext(Dispatchers.Main){
        initViewInnerCoroutine(this)
    }
}
