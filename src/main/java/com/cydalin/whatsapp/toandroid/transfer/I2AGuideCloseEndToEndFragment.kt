/*
 * Asks the user to turn off end-to-end encryption, then returns to the transfer screen of the flow
 * that led here. The isOTG argument picks that flow and defaults to true. For OTG, the done button
 * pops to I2ATransferDataMainFragment, and a false connection status triggers a device-lost
 * dialog. Otherwise, the done button pops to I2ADesktopTransferFragment and no connection is
 * watched.
 */
package com.cydalin.whatsapp.toandroid.transfer

import com.cydalin.arch.ext.initToolBar
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.arch.ext.menu
import com.cydalin.arch.router.Navigator
import com.cydalin.dialog.AlertDialog
import com.cydalin.logger.KLog
import com.cydalin.toandroid.R
import com.cydalin.toandroid.databinding.FragmentI2aGuideCloseEndToEndBinding
import com.cydalin.wa.ui.WaUIProvider
import com.cydalin.whatsapp.toandroid.connect.I2AConnectBaseFragment
import com.cydalin.whatsapp.toandroid.tracking.I2ATransferEventAction
import com.ws.wutsandroid.widget.PageType
import mt.cydalin.baselibrary.utils.UIUtils

class I2AGuideCloseEndToEndFragment: I2AConnectBaseFragment<FragmentI2aGuideCloseEndToEndBinding>() {
    private var isOTG = true
    override var insetNavigationBar = true
    override var insetStatusBar = true

    override fun initData() {
        I2ATransferEventAction.i2aEnd2EndPageViewEvent()
        // A missing bundle or missing key both yield true, which selects the OTG path. initView
        // reads the same argument again.
        isOTG = arguments?.getBoolean("isOTG", true) ?: true
        if (isOTG){
            connectViewModel.connectOTGStatus.observe(viewLifecycleOwner) {
                if (isHidden || this.view == null) {
                    return@observe
                }
                // Compared with false explicitly, so a null status does not count as a lost
                // connection.
                if (it == false) {
                    // The dialog work is posted to the main thread before it touches the UI.
                    launchOnMain {
                        lostDeviceConnect()
                    }
                }
            }
        }
    }

    override fun initView() {
        isOTG = arguments?.getBoolean("isOTG", true) ?: true
        binding.toolbar.initToolBar(R.string.to_android_ent_to_end_close_title)
        val ui = WaUIProvider.provider
        if (ui != null && ui.needShowUserCenterUI()) {
            binding.toolbar.menu(R.mipmap.icon_menu_user_center) {
                WaUIProvider.provider?.showUserCenterUI(requireActivity())
            }

        }
        binding.tvTitle.text = UIUtils.getString(requireContext(), R.string.to_android_ent_to_end_close_detail)
        binding.viewStep.changePage(PageType.Transfer)

        binding.btnCloseDone.setOnClickListener {
            I2ATransferEventAction.i2aEnd2EndPageClickTurnedOffEvent()
            // The tracking event fires before navigation on both branches.
            if (isOTG){
                Navigator.Popto(this, I2ATransferDataMainFragment())
            }else{
                Navigator.Popto(this, I2ADesktopTransferFragment())
            }
        }
    }

    internal fun lostDeviceConnect() {
        // Clears any loading indicator first, so it does not stay over the dialog.
        hideLoading()
        KLog.e("lostDeviceConnect--income")
        Navigator.Dialog(
            this, AlertDialog()
                .setContent(UIUtils.getString(requireContext(), R.string.device_lost_tip))
                .setSure(getString(R.string.try_again))
                .setOnSureClickListener {
                    // Despite its label, the dialog button only navigates back from this screen.
                    finish()
                })
    }

    private fun finish() {
        Navigator.Back(this)
    }
}
