/*
 * Shows the reminder step before a transfer starts. On view setup it loads the WB, sticker-only
 * and merge flags from the shared activity view model. It then registers with the connection
 * manager and asks whether the paired device needs a password. Starting the transfer runs a chain
 * of dialogs: an installed-and-logged-in confirmation that saves the merge choice, then a battery
 * check, then a step-page change picked by the password flag. While step index 0 is current, a
 * dropped OTG link leads to a retry dialog that returns to the connect page, and the manager tag
 * is reset when the view is destroyed.
 */
package com.cydalin.whatsapp.toios.transfer

import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.view.View
import androidx.fragment.app.activityViewModels
import com.connection.ConnectManager
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.arch.router.Navigator
import com.cydalin.dialog.AlertDialog
import com.cydalin.logger.KLog
import com.cydalin.wa.domain.model.profile.TransType
import com.cydalin.whatsapp.toios.A2iViewModel
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.StepPage
import com.cydalin.whatsapp.toios.connect.A2IConnectBaseFragment
import com.cydalin.whatsapp.toios.databinding.FragmentA2iTransferRemindBinding
import com.cydalin.mutsapper.ui.view.LowBatteryDialog
import com.cydalin.whatsapp.toios.tracking.A2ITransferEventAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils

class A2ITransferRemindFragment : A2IConnectBaseFragment<FragmentA2iTransferRemindBinding>() {

    companion object {
        private const val TAG = "A2ITransferRemindFragment"
        var needGetDataSize = true
    }

    private val viewModel: A2iViewModel by activityViewModels()
    /**
     * Stays false if the password query throws, which makes checkToAndroidNeedPsw pick StepPage(3,
     * 1).
     */
    private var needPwd: Boolean = false
    private var isDisConnected: Boolean = false
    /**
     * Set on the IO coroutine, so the help dialog sees false until that load finishes and then
     * picks the WB icon and string.
     */
    var isTransWB: Boolean = false

    override fun initView() {
        // Reset on every initView so a recreated view does not carry flags from an earlier one.
        needPwd = false
        isDisConnected = false
        launchOnIo {
            isTransWB = viewModel.isTransWB()
            val isOnlyTransStickerData = viewModel.isOnlyTransStickerData()
            val needMergeIosData = viewModel.isNeedMergeIosData()
            withContext(Dispatchers.Main) {
                // The checkbox's selected state mirrors the stored merge flag and is the value
                // startTrans later reads and saves.
                binding.cbAccept.isSelected = needMergeIosData
                if (isOnlyTransStickerData) {
                    // The merge option is hidden when only sticker data is transferred.
                    binding.cbAccept.visibility = View.GONE
                }
            }
            // Registers under TAG before the query, and onDestroyView undoes this with reSetTag.
            ConnectManager.connectManager.into(TAG)
            try {
                // A failure in the Int conversion of the key id or in the query is caught here and
                // leaves needPwd false.
                needPwd = ConnectManager.connectManager.isNeedPwd(connectViewModel.getDeviceTransKeyUUID(), connectViewModel.getDeviceTransKeyId().toInt())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            KLog.e(TAG, "startTransRemind: needPwd--${needPwd}")
        }

        binding.btnStartTrans.setOnClickListener { startTrans(it) }

        binding.cbAccept.setOnClickListener {
            mergeDataCheck()
        }

        binding.tvLicense1.setOnClickListener {
            mergeDataCheck()
        }

        binding.ivMergeHelp.setOnClickListener {
            Navigator.Dialog(this@A2ITransferRemindFragment, AlertDialog().setTopIcon(if (isTransWB) R.mipmap.toios_wb_mergin_data_from_iphone else R.mipmap.toios_wa_mergin_data_from_iphone)
                    .setContent(if (isTransWB) UIUtils.getString(context, R.string.is_want_to_merge_ios_data) else UIUtils.getStringByType(context, R.string.is_want_to_merge_ios_data, TransType.WA.type))
                    .setSure(getString(R.string.ok)))
        }

    }

    override fun initData() {
        A2ITransferEventAction.a2iTransferNotePageViewEvent()
        connectViewModel.connectOTGStatus.observe(viewLifecycleOwner) {
            if (!isHidden && view != null) {
                // Link changes are ignored unless the current step page has index 0.
                if (viewModel.a2iUiState.value.stepPage.index == 0) {
                    launchOnMain {
                        // OTG link dropped while this page is shown
                        if (!it) {
                            isDisConnected = true
                            lostDeviceConnect()
                        }
                    }
                }
            }
        }
    }


    /**
     * Used by both the checkbox and the license text. It reads the stored flag, saves its inverse,
     * then shows the new value, so each tap flips the stored state.
     */
    private fun mergeDataCheck() {
        launchOnIo {
            val needMergeIosData = viewModel.isNeedMergeIosData()
            viewModel.saveNeedMergeIosData(!needMergeIosData)
            withContext(Dispatchers.Main) {
                binding.cbAccept.isSelected = !needMergeIosData
            }
        }
    }


    private fun startTrans(view: View) {
        // The choice is captured when the button is tapped, and that value is what the confirm
        // button saves.
        val isMergeTransferData = binding.cbAccept.isSelected
        A2ITransferEventAction.setIsMergeTransferData(isMergeTransferData)
        A2ITransferEventAction.a2iTransferNotePageClickStartEvent()
        A2ITransferEventAction.a2iInstalledPopupViewEvent()
        Navigator.Dialog(this,
                AlertDialog().setContent(UIUtils.getString(context, R.string.app_installed_confirm))
                        .setSure(getString(R.string.already_login))
                        .setOnSureClickListener {
                            A2ITransferEventAction.a2iInstalledPopupClickConfirmEvent()
                            launchOnIo {
                                // The choice is saved before the battery check runs, so it is
                                // stored before the step page changes.
                                viewModel.saveNeedMergeIosData(isMergeTransferData)
                                withContext(Dispatchers.Main) {
                                    checkBattery()
                                }
                            }
                        })
    }


    private fun checkBattery() {
        val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        val batteryStatus: Intent? = requireActivity().registerReceiver(null, ifilter)
        val batteryPct: Float? = batteryStatus?.let { intent ->
            val level: Int = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale: Int = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            // The level is multiplied as an Int, then divided as a Float. For example, level 40
            // and scale 100 give 40.0, which triggers the low-battery dialog.
            level * 100 / scale.toFloat()
        }
        // Below 50 percent, the next step waits until the LowBatteryDialog is dismissed. Otherwise
        // it runs at once.
        if (batteryPct!! < 50f) {
            val dialog = LowBatteryDialog()
            dialog.setOnDismissListener {
                checkToAndroidNeedPsw()
            }
            Navigator.Dialog(this, dialog)
        } else {
            checkToAndroidNeedPsw()
        }
    }


    private fun checkToAndroidNeedPsw() {
        // Both branches move to step 3. The sub-step is 4 when a password is needed and 1
        // otherwise.
        if(needPwd) {
            viewModel.updateStepPage(StepPage(3,4))
        }else{
            viewModel.updateStepPage(StepPage(3, 1))
        }
    }

    private fun lostDeviceConnect() {
        // Any loading indicator is cleared before the lost-device dialog shows, so the dialog is
        // not left behind it.
        hideLoading()
        KLog.e(TAG, "lostDeviceConnect--income")
        Navigator.Dialog(this@A2ITransferRemindFragment, AlertDialog().setContent(UIUtils.getString(context, R.string.device_lost_tip)).setSure(getString(R.string.try_again))
                .setOnSureClickListener {
                    viewModel.toConnectPage()
                })
    }


    override fun onDestroyView() {
        KLog.e("onDestroyView")
        // Releases the tag set in initView before the base class tears down the view.
        ConnectManager.connectManager.reSetTag()
        super.onDestroyView()
    }

}
