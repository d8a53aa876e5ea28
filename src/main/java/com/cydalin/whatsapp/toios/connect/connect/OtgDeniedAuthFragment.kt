/*
 * Shown when the iPhone refused to trust this phone: the picture tells how to allow it again.
 */
package com.cydalin.whatsapp.toios.connect.connect

import com.cydalin.whatsapp.toios.databinding.FragmentA2iConnectOtgDeniedAuthBinding

class OtgDeniedAuthFragment : BaseConnectFragment<FragmentA2iConnectOtgDeniedAuthBinding>() {

    override fun initView() {
    }
}
