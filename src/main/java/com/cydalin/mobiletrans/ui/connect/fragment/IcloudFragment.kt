package com.cydalin.mobiletrans.ui.connect.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cydalin.mobiletrans.databinding.IcloudFragmentBinding
import com.cydalin.mobiletrans.ui.base.BaseFragment
import com.cydalin.mobiletrans.ui.icloud.CloudMainActivity

/**
 * The new phone's iCloud tab: Apple ID and password, then the import screens.
 */
class IcloudFragment : BaseFragment() {
    private lateinit var binding: IcloudFragmentBinding

    companion object {
        fun newInstance(): IcloudFragment {
            return IcloudFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = IcloudFragmentBinding.inflate(inflater, container, false)
        binding.rlCheckCode.visibility = View.GONE
        binding.loginButton.setOnClickListener { login() }
        return binding.root
    }

    private fun login() {
        val noName = TextUtils.isEmpty(binding.etAppleId.text)
        val noPassword = TextUtils.isEmpty(binding.etPwd.text)
        binding.nameErrorView.visibility = if (noName) View.VISIBLE else View.GONE
        binding.passwordErrorView.visibility = if (noPassword) View.VISIBLE else View.GONE
        if (!noName && !noPassword) {
            startActivity(Intent(requireContext(), CloudMainActivity::class.java))
        }
    }
}
