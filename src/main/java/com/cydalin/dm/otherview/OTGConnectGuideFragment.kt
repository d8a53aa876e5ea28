/*
 * Help page on joining the two phones with an OTG cable; its toolbar goes back to the page that
 * opened it ("from" names that flow, e.g. "I2A").
 */
package com.cydalin.dm.otherview

import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.ext.initToolBar
import com.cydalin.template.R
import com.cydalin.template.databinding.FragmentOtgConnectGuideBinding

class OTGConnectGuideFragment : BaseFragment<FragmentOtgConnectGuideBinding>() {
    override fun initView() {
        binding.toolbar.initToolBar(R.string.otg_connect_guide_title)
    }
}
