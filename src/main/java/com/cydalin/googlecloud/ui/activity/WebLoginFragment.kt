/*
 * The Google sign-in page of the Drive flow. Google's web sign-in is a service that is not rebuilt
 * here: this plain page takes the account's email and password and signs in through LoginHelper
 * and the bridge (stubs/java/com/googlecloudapi, a stand-in serving accounts from a folder). A
 * sign-in that reaches the backup list closes the page, and the caller gets RESULT_OK; a wrong
 * password or a pending 2-Step Verification shows its tip and the page stays for another try.
 */
package com.cydalin.googlecloud.ui.activity

import android.app.Activity
import androidx.fragment.app.activityViewModels
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.ext.initToolBar
import com.cydalin.arch.ext.onNaviClick
import com.cydalin.arch.ext.title
import com.cydalin.arch.router.Navigator
import com.cydalin.dm.otherview.permission.ILaunchActivityResultCallback
import com.cydalin.googlecloud.GDCloud2IViewModel
import com.cydalin.googlecloud.R
import com.cydalin.googlecloud.data.UserDrive
import com.cydalin.googlecloud.databinding.ActivityWebLoginBinding
import com.cydalin.googlecloud.progress.LoginHelper
import com.cydalin.googlecloud.progress.LoginProgressStatus

class WebLoginFragment : BaseFragment<ActivityWebLoginBinding>() {

    override var insetStatusBar = true
    override var insetNavigationBar = true

    private val gdViewModel by activityViewModels<GDCloud2IViewModel>()

    private var launchResultCallback: ILaunchActivityResultCallback? = null
    private var signingIn = false
    private var signedIn = false
    private var twoStep = false

    override fun initView() {
        binding.toolbar.initToolBar().title(getString(R.string.login)).onNaviClick {
            with(Navigator) { this@WebLoginFragment.Back() }
        }
        binding.btnSignIn.setOnClickListener {
            signingIn = true
            twoStep = false
            binding.tvTip.text = ""
            gdViewModel.showLoadingDialog()
            LoginHelper(gdViewModel).start(
                UserDrive(binding.etEmail.text.toString().trim(), binding.etPassword.text.toString())
            )
        }
    }

    override fun initData() {
        gdViewModel.loadingStatus.observe(viewLifecycleOwner) { loading ->
            if (!signingIn) return@observe
            if (loading) {
                showLoading()
                return@observe
            }
            stopLoading()
            signingIn = false
            if (!signedIn) binding.tvTip.setText(if (twoStep) R.string.p13_two_step else R.string.p13_sign_in_failed)
        }
        gdViewModel.toWebLoginTwoStepEvent.observe(viewLifecycleOwner) {
            twoStep = true
            binding.tvTip.setText(R.string.p13_two_step)
        }
        gdViewModel.loginStatus.observe(viewLifecycleOwner) {
            if (it?.step == LoginProgressStatus.STEP_BACK_UP_JSON && it.statusCode == 0) {
                signedIn = true
                gdViewModel.dismissLoadingDialog()
                with(Navigator) { this@WebLoginFragment.Back() }
            }
        }
    }

    override fun onDestroyView() {
        // The result goes out once the page is gone, so the caller is showing again when it acts.
        if (signedIn) launchResultCallback?.onResult(Activity.RESULT_OK, null)
        launchResultCallback = null
        super.onDestroyView()
    }

    companion object {
        fun start(fragment: BaseFragment<*>, l: ILaunchActivityResultCallback) {
            fragment.activity?.let {
                with(Navigator) {
                    it.Goto(WebLoginFragment().apply { launchResultCallback = l })
                }
            }
        }
    }
}
