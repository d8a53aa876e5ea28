/*
 * "Connecting" page shown while the USB link to the iPhone is being opened.
 */
package com.cydalin.whatsapp.toios.connect.connect

import com.cydalin.whatsapp.toios.databinding.FragmentA2iConnectOtgConnectingBinding

class OtgConnectFragment : BaseConnectFragment<FragmentA2iConnectOtgConnectingBinding>() {

    override fun initView() {
    }
}
