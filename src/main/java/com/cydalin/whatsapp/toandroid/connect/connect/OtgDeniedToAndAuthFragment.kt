package com.cydalin.whatsapp.toandroid.connect.connect

import com.cydalin.res.databinding.FragmentToAndOtgDeniedAuthBinding

/**
 * The page shown when "Trust this computer" was declined on the iPhone.
 */
class OtgDeniedToAndAuthFragment : BaseToAndConnectFragment<FragmentToAndOtgDeniedAuthBinding>() {

    override fun initView() {
    }
}
