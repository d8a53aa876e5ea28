/*
 * Drives the transfer screen: it tracks progress and transfer flags, and swaps a child page into
 * the container according to the requested TransferPage. setNewFragment is the single switch
 * point; each branch sets the toolbar title, resets brightness where needed, and either updates
 * the child already shown when it has the same type or builds a new one, which a replace
 * transaction then installs. waitForRestartTask clears the transfer flags, cancels the subscribe
 * job and restarts whichever transfer direction isTransToAndroid selects. The flags in the
 * companion object are shared by every instance.
 */
package com.cydalin.whatsapp.toios.transfer

import com.connection.ConnectJNI
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.dm.utils.TimeUtil
import com.cydalin.logger.KLog
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.connect.A2IConnectBaseFragment
import com.cydalin.whatsapp.toios.connect.connect.OtgAuthFragment
import com.cydalin.whatsapp.toios.connect.connect.OtgDeniedAuthFragment
import com.cydalin.whatsapp.toios.databinding.FragmentA2iTransferDataMainBinding
import com.cydalin.whatsapp.toios.transfer.transfer.TransferFailFragment
import com.cydalin.whatsapp.toios.transfer.transfer.TransferIosUpFragment
import com.cydalin.whatsapp.toios.transfer.transfer.TransferingFragment
import com.cydalin.whatsapp.toios.transfer.transfer.merge_data.TempEmptyToAndFragment
import com.cydalin.widget3.toast.Toaster
import kotlinx.coroutines.Job
import mt.cydalin.baselibrary.utils.UIUtils

class A2ITransferDataMainFragment :
    A2IConnectBaseFragment<FragmentA2iTransferDataMainBinding>(),
    ConnectJNI.onTransferCallBack {

    /**
     * Clears isTransfering, isWaiting and doDataTransfer before a retry, so no stale state carries
     * over; nothing restarts while isDeviceDisConnect is set.
     */
    private fun waitForRestartTask() {
        isTransfering = false
        isWaiting = false
        doDataTransfer = false
        if (!isDeviceDisConnect) {
            subscribe?.let {
                // Only an active job is cancelled, so the previous subscription is stopped before
                // the transfer starts again.
                if (it.isActive) {
                    it.cancel()
                }
            }
            KLog.d("A2ITransferDataMainFragment", arrayOf("wait finish startTransfer"))
            // The direction decides the restart: true restarts the iOS-to-Android path, false the
            // default transfer.
            if (isTransToAndroid) {
                startIosToAndroidTransfer()
            } else {
                startTransfer()
            }
        }
    }


    /**
     * Logs the reason and returns it unchanged; state has no effect on the result.
     */
    private fun failReason(reason: String, state: Int): String {
        KLog.e("failReson--" + reason)
        return reason
    }

    /**
     * StartTransfer, WhatsappInstaled and TransferDone have no branch of their own in
     * setNewFragment and fall into its else case, which leaves currentFragment as it is.
     */
    enum class TransferPage {
        WhatsappInstaled,
        OpenFindMyPhone,
        UnlockPhone,
        Transfering,
        TransferDone,
        StartTransfer,
        Failed, NoTmp
        , DeniedAuth,Auth
    }

    /**
     * setNewFragment sets needShow on every page switch: false for Transfering or an unhandled
     * page, true for all others.
     */
    private var needShowFailedDialogOnBackPress: NeedShowFailedDialogOnBackPress =
        NeedShowFailedDialogOnBackPress()

    /**
     * Every page switch except Transfering resets this to 1, so a reused Transfering child shows
     * whatever value has been set since then.
     */
    var progressNum = 0//进度
    var isTransToAndroid = false//是否是ios-android transfer

    var subscribe: Job? = null
    var isDeviceDisConnect: Boolean = false//设备是否断开设备了
    /**
     * Lets setFailMsg run once per failure. It is set when a message is applied and cleared on
     * OpenFindMyPhone and Transfering, so repeated Failed calls keep the first reason.
     */
    private var failReasonRepeat: Boolean =
        false//失败原因是否已设置

    /**
     * The child page last chosen by setNewFragment; the repeat checks compare against its type.
     */
    var currentFragment: BaseFragment<*>? = null
    var doDataTransfer: Boolean = false
    var isWaiting: Boolean = false
    var tmpPath: String? = null//tmp路径

    private var transferTime = 0L//预计传输耗时(秒)

    /**
     * Companion members belong to the class, not to one screen, so every instance reads and writes
     * the same values.
     */
    companion object {
        var finishTime = 0L
        var isInThePage = false
        var isTransfering = false
        var checkTime = 0
    }


    /**
     * The title change is posted through launchOnMain rather than applied inline.
     */
    private fun initToolBarText(msg: String) {
        launchOnMain {
            viewModel.changeMainPageTitle(msg)
        }
    }





    /**
     * Returns false and does nothing when the fragment is not added, visible and holding a view;
     * otherwise returns true once the page is handled. withTitle is only logged.
     */
    private fun setNewFragment(
        page: TransferPage,
        withTitle: Boolean = true, msg: String? = ""
    ): Boolean {
        // Checked before context, child fragments or the view are touched.
        if (!isAdded || isDetached || isRemoving || isHidden || view == null) {
            return false
        }
        // Cleared on every accepted page switch, Transfering included.
        isTransfering = false
        KLog.d("A2ITransferDataMainFragment", arrayOf("setNewFragment into page name --" + page.name))
        var currentRepeat = false

        // Example: with progressNum at 40, a Failed page sets it to 1; a later Transfering page
        // that reuses its child then shows 1 unless progress was updated in between.
        if (TransferPage.Transfering != page) {
            progressNum = 1

        }
        needShowFailedDialogOnBackPress.needShow = true
        when (page) {
            TransferPage.UnlockPhone -> {
                val toolBarText =
                    UIUtils.getString(context, R.string.to_ios_feedback_trans_fail)
                initToolBarText(toolBarText)
                resetBrightness()
            }


            TransferPage.OpenFindMyPhone -> {
                failReasonRepeat = false
                resetBrightness()
                val toolBarText = UIUtils.getString(context, R.string.find_phone)
                initToolBarText(toolBarText)
                // If the find-my-phone child is already shown, only a toast appears and no
                // transaction is made.
                currentRepeat = this.currentFragment is TransferIosUpFragment
                if (currentRepeat) {
                    KLog.d("currentFragment is repeat")
                    Toaster.show(
                        UIUtils.getString(
                            context,
                            R.string.find_phone_title
                        )
                    )
                } else {
                    this.currentFragment =
                        TransferIosUpFragment()
                }
            }
            TransferPage.Transfering -> {
                needShowFailedDialogOnBackPress.needShow = false
                failReasonRepeat = false
                val toolBarText = UIUtils.getString(context, R.string.transfering_data)
                initToolBarText(toolBarText)

                // A reused child gets the current progressNum; a new child always starts at 1.
                currentRepeat = this.currentFragment is TransferingFragment
                if (currentRepeat) {
                    KLog.d("currentFragment is repeat：${progressNum}")
                    (this.currentFragment!! as TransferingFragment)
                            .showProcess(progressNum)
                } else {
                    this.currentFragment =
                        TransferingFragment()
                    (this.currentFragment!! as TransferingFragment)
                            .showProcess(1)

                }
                // The estimate runs on IO only when the stored size is positive and transferTime
                // is -1, and it is not awaited before the check below.
                launchOnIo {
                    if (transferMainViewModel.getTransStore() > 0 && transferTime == -1L) {
                        transferTime = transferMainViewModel.getTransTimeByTransferSize(transferMainViewModel.getTransStore())
                    }
                }

                KLog.d("transferTime==" + transferTime)
                // Remaining time is shown only when positive, formatted through
                // R.string.remaining_time and TimeUtil.formatSecondToTimeStr.
                if (transferTime > 0) {
                    (this.currentFragment!! as TransferingFragment).showTransferTime("${String.format(UIUtils.getString(context, R.string.remaining_time), TimeUtil.formatSecondToTimeStr(transferTime))}")
                }
            }

            TransferPage.Failed -> {
                KLog.e("A2ITransferDataMainFragment", arrayOf("setNewFragment--Failed"))
                resetBrightness()
                val toolBarText =
                    UIUtils.getString(context, R.string.to_ios_feedback_trans_fail)
                initToolBarText(toolBarText)


                currentRepeat = this.currentFragment is TransferFailFragment
                if (currentRepeat) {
                    KLog.d("currentFragment is repeat")
                    // A null msg leaves the message untouched; only the first message after the
                    // flag is cleared is applied.
                    if (!failReasonRepeat && msg != null) {
                        failReasonRepeat = true
                        (this.currentFragment!!
                                as TransferFailFragment).setFailMsg(
                            msg
                        )
                    }

                } else {
                    // A new failure page is created with tmpPath.
                    val fragment =
                        TransferFailFragment.getInstance(tmpPath)
                    this.currentFragment = fragment
                    if (!failReasonRepeat && msg != null) {
                        failReasonRepeat = true
                        fragment.setFailMsg(msg)
                    }
                }
            }
            TransferPage.NoTmp -> {
                resetBrightness()
                KLog.e("A2ITransferDataMainFragment", arrayOf("setNewFragment--NoTmp"))
                val toolBarText = UIUtils.getString(context, R.string.copy_failed)
                initToolBarText(toolBarText)
                // NoTmp, Auth and DeniedAuth always build a new child, so showing the same page
                // twice still replaces it.
                this.currentFragment =
                    TempEmptyToAndFragment()
            }
            TransferPage.Auth -> {
                KLog.i("A2ITransferDataMainFragment", arrayOf("setNewFragment--Auth"))
                val toolBarText = UIUtils.getString(context, R.string.otg_usb_auth_interrupt_title)
                initToolBarText(toolBarText)
                this.currentFragment =
                    OtgAuthFragment()
            }
            TransferPage.DeniedAuth -> {
                KLog.i("A2ITransferDataMainFragment", arrayOf("setNewFragment--DeniedAuth"))
                val toolBarText = UIUtils.getString(context, R.string.otg_usb_auth_interrupt_title)
                initToolBarText(toolBarText)
                this.currentFragment =
                    OtgDeniedAuthFragment()
            }
            else -> {
                // currentRepeat stays false here, so the transaction below replaces the container
                // again with the unchanged child, tagged with this page's name.
                needShowFailedDialogOnBackPress.needShow = false
                KLog.d(
                    "A2ITransferDataMainFragment",
                    arrayOf("setNewFragment page --" + page.name + " withTitle --" + withTitle + " msg--" + msg)
                )
            }
        }
        // Rechecked after the branches and before the transaction; by this point the title update
        // may already have been posted.
        if (!isAdded || isDetached || isRemoving || isHidden || view == null) {
            return false
        }
        // A repeat skips the transaction so the live child keeps its state;
        // commitAllowingStateLoss lets the replace go ahead even after state has been saved.
        if (!currentRepeat && !isHidden && view != null) {
            this.currentFragment?.let {
                childFragmentManager.beginTransaction()
                        .replace(
                            R.id.ll_container,
                            it,
                            page.toString()
                        )
                        .commitAllowingStateLoss()

            }
        }

        // true also covers the repeat case, where no transaction was made.
        return true
    }

}
