/*
 * Shows the screen where the user picks how to connect: by OTG cable or through the desktop
 * applet. initView sets up the toolbar, the step view and the texts, and wires both buttons. It
 * also starts a background save of an iOS backup directory for the current transfer type. initData
 * records a page view and prepares the shared ConnectManager with the storage log directory. Each
 * button runs its handler through launchOnMain with 200L, logs an analytics event, then navigates
 * with Navigator.
 */
package com.cydalin.whatsapp.toandroid.connect

import android.os.Bundle
import android.view.View
import com.connection.ConnectManager
import com.quick.qt.analytics.autotrack.ClickTracker
import com.walogin.FileUtils
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.arch.ext.initToolBar
import com.cydalin.arch.ext.menu
import com.cydalin.arch.ext.onTouchScaleAnim
import com.cydalin.arch.router.Navigator
import com.cydalin.dm.utils.PkgUtil
import com.cydalin.logger.KLog
import com.cydalin.toandroid.R
import com.cydalin.wa.ui.WaUIProvider
import com.cydalin.whatsapp.toandroid.tracking.I2ATransferEventAction
import com.cydalin.whatsapp.toandroid.transfer.I2AGuideCloseEndToEndFragment
import com.ws.wutsandroid.widget.PageType
import mt.cydalin.baselibrary.utils.UIUtils
import com.cydalin.res.databinding.ToAndActivitySelectTypeBinding

// 选择连接类型
class I2ASelectConnectTypeFragment : I2AConnectBaseFragment<ToAndActivitySelectTypeBinding>() {

    companion object {
        private const val TAG = "I2ASelectConnectTypeFragment"
    }

    override var insetNavigationBar: Boolean = true

    override var insetStatusBar: Boolean = true

    override fun initView() {
        KLog.d(TAG,"initView incoming and AppVersion: ${UIUtils.versionName}")
        binding.toolbar.initToolBar(R.string.conncet_device)
        // The user center menu item is added only when a provider is registered and says it is
        // needed; otherwise the toolbar gets no menu.
        WaUIProvider.provider?.let { provider ->
            if (provider.needShowUserCenterUI()) {
                binding.toolbar.menu(R.mipmap.icon_menu_user_center) {
                    // The provider is looked up again when the menu is clicked
                    WaUIProvider.provider?.showUserCenterUI(requireActivity())
                }
            }
        }
        // The step view's crypt15 mode is chosen by whether Google Play services are available on
        // this device.
        binding.viewStep.crypt15ModeStep(
            PkgUtil.isGooglePlayServicesAvailable(
                requireContext().applicationContext
            )
        )
        binding.viewStep.changePage(PageType.Connect)

        binding.selectConnectTitle.text =
            UIUtils.getString(requireContext(), R.string.select_connect_title)
        binding.selectConnectOtgDescription.text =
            UIUtils.getString(requireContext(), R.string.select_connect_otg_description)
        binding.selectConnectDesktopDescription.text =
            UIUtils.getString(requireContext(), R.string.select_connect_desktop_description)
        // The click is passed to ClickTracker in this listener itself, apart from the handler
        // given to launchOnMain.
        binding.btnOtgCable.setOnClickListener { view ->
            launchOnMain(200L) { onOtgCable(view) }
            ClickTracker.trackViewOnClick(view)
        }
        binding.btnDesktopApplet.setOnClickListener { view ->
            launchOnMain(200L) { onDesktopApplet(view) }
            ClickTracker.trackViewOnClick(view)
        }
        binding.btnOtgCable.onTouchScaleAnim()
        binding.btnDesktopApplet.onTouchScaleAnim()

        // This runs off the main thread and is keyed by this app's package name and the numeric
        // type of the transfer held in connectViewModel.
        launchOnIo{
            val pkgName =  requireContext().applicationContext.packageName
            FileUtils.saveIosBackupDir(pkgName, connectViewModel.getTransType().type)
        }
    }

    override fun initData() {
        I2ATransferEventAction.i2aSelectConnectPageViewEvent()
        KLog.e(TAG, "viewIncome initData")
        // into gets this screen's tag before init gets the storage log directory.
        ConnectManager.connectManager.into(TAG)
        ConnectManager.connectManager.init(FileUtils.getStorageLogDir())
    }

    private fun onOtgCable(view: View) {
        KLog.e(TAG, "onOtgCable: jump")
        I2ATransferEventAction.i2aSelectConnectPageClickWithUSBEvent()
        with(Navigator) { Goto(I2AOTGConnectFragment()) }
    }

    private fun onDesktopApplet(view: View) {
        KLog.e(TAG, "onDesktopApplet: jump")
        I2ATransferEventAction.i2aSelectConnectPageClickNoUSBEvent()
        val bundle = Bundle()
        // The desktop route passes isOTG set to false, while the OTG route passes no bundle at
        // all.
        bundle.putBoolean("isOTG", false)
        with(Navigator) { Goto(I2AGuideCloseEndToEndFragment(), bundle) }
    }
}
