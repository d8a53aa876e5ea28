/*
 * Base of the pages that A2IOTGConnectFragment shows in its container while an iPhone connects
 * over USB (wait, connect, trust, denied). The host hands each new page its status with setStatus
 * before the page is shown, so the status is kept and a page shows it once its view exists.
 */
package com.cydalin.whatsapp.toios.connect.connect

import androidx.viewbinding.ViewBinding
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.dm.otherview.DeviceConnectionStatus

abstract class BaseConnectFragment<VB : ViewBinding> : BaseFragment<VB>() {

    var status: DeviceConnectionStatus = DeviceConnectionStatus.Unplug
        private set

    var statusText: String = ""
        private set

    open fun setStatus(status: DeviceConnectionStatus, statusText: String) {
        this.status = status
        this.statusText = statusText
    }

    override fun initData() {
    }
}
