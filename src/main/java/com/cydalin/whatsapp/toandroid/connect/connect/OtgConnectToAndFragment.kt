package com.cydalin.whatsapp.toandroid.connect.connect

import com.cydalin.res.databinding.FragmentToAndOtgConnectBinding

/**
 * The "connecting" page shown while the link to the iPhone is being set up.
 */
class OtgConnectToAndFragment : BaseToAndConnectFragment<FragmentToAndOtgConnectBinding>() {

    override fun initView() {
    }
}
