/*
 * Fragment that only shows the sending side's transfer guide layout, inflated through view binding
 * in onCreateView; it keeps no state beyond the binding and is created through newInstance.
 */
package com.cydalin.mobiletrans.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cydalin.mobiletrans.databinding.FragmentSendTransferGuideBinding
import mt.cydalin.mobiletrans.base.BaseFragment

/**
 * 描述: 发起方传输说明页
 */
class SendTransferGuideFragment : BaseFragment() {

    private lateinit var binding: FragmentSendTransferGuideBinding

    companion object {
        fun newInstance() = SendTransferGuideFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is assigned only here, so nothing may read it before onCreateView runs.
        binding = FragmentSendTransferGuideBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    }
}
