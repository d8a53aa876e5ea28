/*
 * Step 0,0 of the Android-to-iPhone flow: the login page. Two tabs, phone number and 64-digit key,
 * choose which page fills fragmentContainer; the choice lives in A2iViewModel.loginUIState so the
 * pages under it can switch it too. A tab replaces the other with no back-stack entry, so that back
 * reaches the step host. Code64Only and PhoneOnly hide the tabs. A backup from Google
 * Drive (argument fromGD) starts as PhoneOnly.
 */
package com.cydalin.whatsapp.toios.login

import android.view.View
import androidx.fragment.app.activityViewModels
import com.quick.qt.analytics.autotrack.ClickTracker
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.router.Navigator
import com.cydalin.whatsapp.toios.A2iViewModel
import com.cydalin.whatsapp.toios.LoginUIState
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.databinding.FragmentA2iLoginBinding

class A2ILoginFragment : BaseFragment<FragmentA2iLoginBinding>() {

    private val viewModel: A2iViewModel by activityViewModels()

    override fun initView() {
        binding.btnPhoneNumber.setOnClickListener {
            viewModel.changeLoginUIState(LoginUIState.PhoneAndCodeToPhone)
            ClickTracker.trackViewOnClick(it)
        }
        binding.btn64Key.setOnClickListener {
            viewModel.changeLoginUIState(LoginUIState.PhoneAndCodeToCode)
            ClickTracker.trackViewOnClick(it)
        }
    }

    override fun initData() {
        if (viewModel.loginUIState.value == null) {
            val fromGD = arguments?.getBoolean("fromGD") ?: false
            viewModel.loginUIState.value =
                if (fromGD) LoginUIState.PhoneOnly else LoginUIState.PhoneAndCodeToPhone
        }
        viewModel.loginUIState.observe(viewLifecycleOwner) { state ->
            state ?: return@observe
            val tabs = state == LoginUIState.PhoneAndCodeToPhone || state == LoginUIState.PhoneAndCodeToCode
            binding.viewPhoneAndCodeMenu.visibility = if (tabs) View.VISIBLE else View.GONE
            val keyPage = state == LoginUIState.Code64Only || state == LoginUIState.PhoneAndCodeToCode
            binding.btnPhoneNumber.isSelected = !keyPage
            binding.btn64Key.isSelected = keyPage
            val page = if (keyPage) A2IEnter64KeyFragment() else A2IPhoneNumberFragment()
            Navigator.Replace(this, page, R.id.fragment_container)
        }
    }
}
