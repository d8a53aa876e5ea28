/*
 * Shows the Google Drive login page: setting up data logs a page-view event, and a tap on the
 * login button logs the click and sets the activity-scoped view model's stepPage to
 * LoginOnWebActivity.
 */
package com.cydalin.googlecloud.ui.fragment

import androidx.fragment.app.activityViewModels

import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.googlecloud.GDCloud2IViewModel
import com.cydalin.googlecloud.StepPage
import com.cydalin.googlecloud.databinding.FragmentCloudLoginBinding
import com.cydalin.googlecloud.util.DriveAnalyticsUtil
import com.cydalin.logger.KLog
import com.cydalin.whatsapp.toios.tracking.GD2ITransferEventAction

class CloudLoginFragment : BaseFragment<FragmentCloudLoginBinding>() {
    /**
     * Set to true in onDestroyView and never reset, so it stays true once this fragment's view has
     * been torn down.
     */
    var isRecycled = false
    /**
     * Scoped to the host activity, so the stepPage written here is shared with the other step
     * fragments.
     */
    private val gdViewModel: GDCloud2IViewModel by activityViewModels()

    override fun initView() {
    }

    override fun initData() {
        GD2ITransferEventAction.gdLoginPageViewEvent()
        binding?.btnLogin?.setOnClickListener {
            KLog.d("initListeners: btnLogin")
            DriveAnalyticsUtil.collectLoginClick()
            gdViewModel.setStepPage(StepPage.LoginOnWebActivity)
        }
    }

    override fun onDestroyView() {
        isRecycled = true
        super.onDestroyView()
    }
}
