/*
 * Fragment that only shows the receiving side's transfer guide layout, inflated through view
 * binding in onCreateView; it keeps no state beyond the binding and is created through
 * newInstance.
 */
package com.cydalin.mobiletrans.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cydalin.mobiletrans.databinding.FragmentReceiveTransferGuideBinding
import mt.cydalin.mobiletrans.base.BaseFragment

/**
 * 描述: 接收方传输说明页
 */
class ReceiveTransferGuideFragment : BaseFragment() {

    private lateinit var binding: FragmentReceiveTransferGuideBinding

    companion object {
        fun newInstance() = ReceiveTransferGuideFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is assigned only here, so nothing may read it before onCreateView runs.
        binding = FragmentReceiveTransferGuideBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    }
}
