/*
 * Drives the transfer screen by switching one container among three fragments: connection success,
 * type selection and progress. Socket connection changes, progress callbacks and role changes
 * arrive through listeners registered on global objects in onCreate and removed in onDestroy. Each
 * reaction is posted to a main-looper Handler. A disconnect schedules errorRunnable, and a
 * reconnect cancels it. ConstantInfo.isNewPhone picks the path: the other phone polls for the
 * transfer-again state before showing selection, and the two sides react differently to errors.
 * Leaving by back press or error cancels the transfer and opens TransferDoneActivity only if
 * transferStart() reports a started transfer.
 */
package com.cydalin.mobiletrans.ui.send

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.common.klog.KLog
import com.cydalin.mobiletrans.common.utils.NetUtils
import com.cydalin.mobiletrans.common.utils.RequestCallBack
import com.cydalin.mobiletrans.common.utils.SaveUtils
import com.cydalin.mobiletrans.common.utils.ToastUtil
import com.cydalin.mobiletrans.common.utils.UIUtils
import com.cydalin.mobiletrans.common.utils.ViewDialogUtils
import com.cydalin.mobiletrans.core.logic.connect.ConstantInfo
import com.cydalin.mobiletrans.core.logic.data.OnChangeCallback
import com.cydalin.mobiletrans.core.logic.data.TypeItem
import com.cydalin.mobiletrans.core.logic.sparrow.AppAnalytics
import com.cydalin.mobiletrans.core.logic.sparrow.SparrowAnalytics
import com.cydalin.mobiletrans.core.logic.transfer.TransferManager
import com.cydalin.mobiletrans.core.logic.transfer.TransferProgressHelp
import com.cydalin.mobiletrans.core.logic.transfer.TransferStartHelp
import com.cydalin.mobiletrans.core.net.base.BaseSocketManager
import com.cydalin.mobiletrans.ui.base.BaseActivity
import com.cydalin.mobiletrans.ui.connect.fragment.ConnectSuccessFragment
import com.cydalin.mobiletrans.ui.send.progress.ProgressFragment
import com.cydalin.mobiletrans.ui.send.progress.TransferDoneActivity
import com.cydalin.mobiletrans.ui.send.select.TypeSelectFragment
import com.cydalin.mobiletrans.ui.send.select.TypeSelectViewModel
import com.cydalin.mobiletrans.ui.widget.CustomDialog

/**
 * Registers itself on global objects for three roles: socket connect listener, progress change
 * callback and role-change target. Because of this, onDestroy must undo each registration.
 */
class TransferMainActivity : BaseActivity(), BaseSocketManager.OnConnectListener, OnChangeCallback, ConstantInfo.RoleChange {
    /**
     * Holds the fragment now shown in R.id.container. switchFragment reads it to pick what to
     * hide, and errorRunnable compares it by identity to choose a reaction. It stays null after
     * recreation if no restored fragment is visible.
     */
    private var currentFragment: Fragment? = null
    /**
     * Runs every posted and delayed step on the UI thread. onDestroy clears all its pending
     * callbacks in one call.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Each fragment is created once and reused, and the switch logic compares fragments by
     * identity. After recreation they are the fragments that the fragment manager restored.
     */
    private var mConnectSuccessFragment = ConnectSuccessFragment.newInstance()
    private var mSendSelectFragment = TypeSelectFragment.newInstance()
    private var mProgressFragment = ProgressFragment.newInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.send_main_activity)
        // This runs only on first creation, because after recreation the fragment manager restores
        // the fragments it had already added: those take the places of the new ones, and the one
        // shown is the current one.
        if (savedInstanceState == null) {
            // commitNow attaches the first fragment synchronously, so it is already added when
            // currentFragment is set.
            supportFragmentManager.beginTransaction()
                    .add(R.id.container, mConnectSuccessFragment)
                    .commitNow()
            currentFragment = mConnectSuccessFragment
        } else {
            // Restored fragments replace the fresh instances from the field initializers, so the
            // identity checks match what is on screen. The progress fragment also gets this new
            // activity. Fragments of any other type are skipped.
            for (restored in supportFragmentManager.fragments) {
                when (restored) {
                    is ConnectSuccessFragment -> mConnectSuccessFragment = restored
                    is TypeSelectFragment -> mSendSelectFragment = restored
                    is ProgressFragment -> mProgressFragment = restored.apply { setCurrentActivity(this@TransferMainActivity) }
                    else -> continue
                }
                // Only the current fragment is left unhidden, because switchFragment hides the
                // fragment it leaves.
                if (!restored.isHidden) currentFragment = restored
            }
        }

        // The model is scoped to this activity, so any fragment that asks this activity's
        // ViewModelProvider for TypeSelectViewModel gets this same instance, with the data
        // requested here.
        val model = ViewModelProvider(this).get(TypeSelectViewModel::class.java)
        model.requestAllDate()

        // Only the phone that is not the new one polls for the transfer-again state, starting one
        // second after creation.
        if (!ConstantInfo.isNewPhone) {
            mHandler.postDelayed(mShowSelectRunnable, 1000)
        }

        // The !! makes onCreate throw if no socket manager has been set.
        ConstantInfo.baseSocketManager!!.setOnConnectListener(this)
        TransferProgressHelp.getInstance().addProgressListener(this)
        TransferManager.onTransferConnected(applicationContext)
        // Makes this activity the global role-change target; onDestroy sets it back to null.
        ConstantInfo.roleChange = this
    }

    // Polls every second until the transfer-again state is set, then shows the type selection
    private val mShowSelectRunnable = object : Runnable {
        override fun run() {
            // Once the activity is finishing, the poll ends without rescheduling.
            if (!isFinishing) {
                KLog.v("transferAgainState=" + TransferStartHelp.getInstance().transferAgainState)
                if (TransferStartHelp.getInstance().transferAgainState != TransferStartHelp.TransferAgain.NONE) {
                    switchFragment(mSendSelectFragment)
                } else {
                    mHandler.postDelayed(this, 1000)
                }
            }
        }
    }

    /**
     * Hides the current fragment and adds or shows the target in one transaction.
     * commitAllowingStateLoss lets this run from posted callbacks even after the state has been
     * saved. Exceptions are caught and ignored, and currentFragment then keeps its old value.
     */
    private fun switchFragment(targetFragment: Fragment) {
        try {
            // This does nothing while no current fragment is recorded.
            if (currentFragment != null) {
                // Fragment's equals is identity, so a switch to the fragment already shown returns
                // before anything is hidden.
                if (targetFragment == currentFragment) {
                    return
                }
                // A fragment that is not yet in the manager is added to the container. One that is
                // already added, and was hidden earlier, is only shown again, so it keeps its view
                // and state.
                if (!targetFragment.isAdded) {
                    supportFragmentManager
                            .beginTransaction()
                            .hide(currentFragment!!)
                            .add(R.id.container, targetFragment)
                            .commitAllowingStateLoss()
                } else {
                    supportFragmentManager
                            .beginTransaction()
                            .hide(currentFragment!!)
                            .show(targetFragment)
                            .commitAllowingStateLoss()
                }
                currentFragment = targetFragment
            }
        } catch (e: Exception) {

        }

    }

    /**
     * Undoes the registrations made in onCreate. It also drops every pending runnable, including
     * errorRunnable and the selection poll, so none of them runs after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        ConstantInfo.baseSocketManager!!.removeOnConnectListener(this)
        TransferProgressHelp.getInstance().removeProgressListener(this)
        ConstantInfo.roleChange=null
        mHandler.removeCallbacksAndMessages(null)

    }

    /**
     * Chooses the analytics event by ConstantInfo.remoteAndroid (Android-to-iOS or
     * Android-to-Android) and logs it. It then pops the back stack or asks the user to confirm
     * stopping the transfer.
     */
    override fun onBackPressed() {
        if (!ConstantInfo.remoteAndroid) {
            KLog.e("quality--", "onBackPressed:Click_Android_iOS_Transferring_Back ")
            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Android_iOS_Start, AppAnalytics.Click_Android_iOS_Transferring_Back)
        } else {
            KLog.e("quality--", "onBackPressed:Click_Android_Android_Transferring_Back ")
            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Android_Android_Start, AppAnalytics.Click_Android_Android_Transferring_Back)
        }
        // switchFragment never adds to the back stack, so with only its transactions the
        // confirmation path below is taken.
        if (supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
        } else {
            // Confirmation takes two steps: this tips dialog, then the cancel-transfer dialog.
            // Only the success callback of the second one stops the transfer.
            CustomDialog.Show(this, R.string.transfer_process_tips, R.string.yes, false, object : CustomDialog.MyDialogCallBack {
                override fun Confirm() {
                    ViewDialogUtils.getInstance().showCancelTransDialog(this@TransferMainActivity,
                            object : RequestCallBack<Boolean> {
                                override fun success(data: Boolean?) {
                                    ViewDialogUtils.getInstance().showSubmitDialog(this@TransferMainActivity)

                                    sendReport("TRANS_PROGRESS_CANCEL", "user click backpress button to finish transfer page" + "--ConstantInfo.isNewPhone--" + ConstantInfo.isNewPhone)
                                    TransferManager.onTransferCancelManually()
                                    // On the new phone the page closes at once.
                                    // TransferDoneActivity opens only if transferStart() reports
                                    // that the transfer had begun.
                                    if (ConstantInfo.isNewPhone) {
                                        if (!isFinishing) {
                                            finish()
                                            if (TransferProgressHelp.getInstance().transferStart()) {
                                                startActivity(Intent(UIUtils.getContext(), TransferDoneActivity::class.java))
                                                finish()
                                            }
                                        }
                                    } else {
                                        // The other phone closes after 500 ms and then opens
                                        // TransferDoneActivity only if a transfer had started. If
                                        // onDestroy runs first, it removes this runnable.
                                        mHandler.postDelayed(object : Runnable {
                                            override fun run() {
                                                if (!isFinishing) {
                                                    if (TransferProgressHelp.getInstance().transferStart()) {
                                                        startActivity(Intent(UIUtils.getContext(), TransferDoneActivity::class.java))
                                                    }
                                                    finish()
                                                }
                                            }
                                        }, 500)
                                    }

                                    if (ConstantInfo.isNewPhone) {
                                        finish()
                                    }
                                }

                                override fun onError(errorMsg: String?) {
                                }
                            })
                }

                override fun Cancel() {

                }
            })
        }
    }

    /**
     * Runs when a disconnect is not recovered within 10 s, or at once after a cancel. It cancels
     * the transfer and reacts according to the fragment shown. On the connection-success page it
     * shows a toast and leaves after 800 ms. On the progress page the new phone shows a network or
     * cancel toast and leaves after 1000 ms, while the other phone shows the error dialog. On any
     * other page it shows the error dialog.
     */
    private val errorRunnable: Runnable = object : Runnable {
        override fun run() {
            try {
                // isConnect is only logged here. If the manager is null, the !! throws and the
                // catch below ends the runnable without action.
                KLog.e("TAGTRANS_TRANSFER_MAIN", "disconnect errorRunnable " + ConstantInfo.baseSocketManager!!.isConnect())
                if (!isFinishing && currentFragment != null) {
                    TransferManager.onTransferCancelNow()
                    // === compares against the same instances that switchFragment tracks.
                    if (currentFragment === mConnectSuccessFragment) {
                        ToastUtil.getInstance().show(resources.getString(R.string.disconnect))
                        mHandler.postDelayed(object : Runnable {
                            override fun run() {
                                if (!isFinishing) {
                                    sendReport("TRANS_PROGRESS_INTERRUPT", "Disconnected")
                                    onError()
                                }
                            }
                        }, 800)
                    } else if (currentFragment === mProgressFragment) {
                        if (ConstantInfo.isNewPhone) {
                            // NetUtils decides whether the message blames the local network or the
                            // cancelled connection.
                            if (!NetUtils.isNetworkAvailable(this@TransferMainActivity)) {
                                sendReport("TRANS_PROGRESS_INTERRUPT", resources.getString(R.string.network_err))
                                ToastUtil.getInstance().show(resources.getString(R.string.network_err))
                            } else {
                                ToastUtil.getInstance().show(resources.getString(R.string.cancel_connect))
                                sendReport("TRANS_PROGRESS_INTERRUPT", resources.getString(R.string.cancel_connect))
                            }
                            mHandler.postDelayed(object : Runnable {
                                override fun run() {
                                    if (!isFinishing) {
                                        onError()
                                    }
                                }
                            }, 1000)
                        } else {
                            showCancelDialog()
                        }
                    } else {
                        showCancelDialog()
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Called by the socket manager. A disconnect after a cancel runs errorRunnable on the next
     * loop. Any other disconnect removes a pending copy and queues errorRunnable 10 s later, so
     * only one of those waits. A reconnect removes it. Example: disconnect at 0 s and reconnect at
     * 4 s, and the page stays; with no reconnect, errorRunnable fires at 10 s.
     */
    override fun onConnectChange(connected: Boolean) {
        // A finishing activity ignores connection changes.
        if (isFinishing) {
            return
        }
        if (!connected) {
            if (TransferManager.isCancel()) {
                KLog.e("TAGTRANS_TRANSFER_MAIN", "onConnectChange--disconnect errorRunnable--isCancel=true")
                mHandler.post(errorRunnable)
            } else {
                mHandler.removeCallbacks(errorRunnable)
                KLog.e("TAGTRANS_TRANSFER_MAIN", "onConnectChange--disconnect errorRunnable--isCancel=false")
                mHandler.postDelayed(errorRunnable, 10000)
                TransferManager.onTransferError()
            }
        } else {
            KLog.e("TAGTRANS_TRANSFER_MAIN", "removeCallbacks errorRunnable " + errorRunnable)
            mHandler.removeCallbacks(errorRunnable)
        }
    }

    /**
     * Reports the interruption and shows an error dialog. Only Confirm leaves the page through
     * onError.
     */
    private fun showCancelDialog() {
        sendReport("TRANS_PROGRESS_INTERRUPT", "The transfer process has been interrupted")
        CustomDialog.Show(this, R.string.transfer_error, R.string.got_it, true, object : CustomDialog.MyDialogCallBack {
            override fun Confirm() {
                onError()
            }

            override fun Cancel() {
            }
        })
    }

    /**
     * Closes the page. If a transfer had started, it stores is_trans_interrapt = true in SaveUtils
     * and then opens TransferDoneActivity.
     */
    private fun onError() {
        finish()

        if (TransferProgressHelp.getInstance().transferStart()) {
            SaveUtils.getInstance(this).putBoolean("is_trans_interrapt", true)
            startActivity(Intent(UIUtils.getContext(), TransferDoneActivity::class.java))
            finish()
        }
    }

    /**
     * Progress callback with the type list. While the progress fragment is not visible, each call
     * posts a switch to it, so fragments change on the main thread whatever thread calls this.
     * Repeated posts are harmless because switchFragment returns early once progress is current.
     */
    override fun onChange(mTypeList: MutableList<TypeItem>?) {
        if (!mProgressFragment.isVisible) {
            mHandler.post(object : Runnable {
                override fun run() {
                    mProgressFragment.setCurrentActivity(this@TransferMainActivity)
                    switchFragment(mProgressFragment)
                }
            })
        }
    }

    /**
     * Role-change callback. The other phone runs the poll step at once and keeps polling while the
     * state is NONE. The new phone goes back to the connection-success page.
     */
    override fun onChange() {
        mHandler.post(object : Runnable {
            override fun run() {
                if (!ConstantInfo.isNewPhone) {
                    mShowSelectRunnable.run()
                } else {
                    switchFragment(mConnectSuccessFragment)
                }
            }
        })
    }
}
