package com.cydalin.mobiletrans.ui.connect.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.core.logic.connect.ConstantInfo
import com.cydalin.mobiletrans.databinding.ConnectSuccessBinding
import com.cydalin.mobiletrans.ui.base.BaseTitleFragment

/**
 * First page after the phones connect; the receiving phone stays here until the data arrives.
 */
class ConnectSuccessFragment : BaseTitleFragment() {
    private lateinit var binding: ConnectSuccessBinding

    companion object {
        fun newInstance(): ConnectSuccessFragment {
            return ConnectSuccessFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ConnectSuccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolBar(view, getString(if (ConstantInfo.isNewPhone) R.string.phone_new_title else R.string.phone_old_title))
        binding.tvConnectDesc.setText(if (ConstantInfo.isNewPhone) R.string.connect_success_new else R.string.connect_success_old)
    }
}
