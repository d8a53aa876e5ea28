/*
 * Lets the user pick one WhatsApp backup from a list before the Android-to-iOS transfer goes on.
 * The activity-shared view model supplies backup paths. An empty list shows the empty layout, and
 * any other list is handed to LoadBackupListAction on IO. Confirming a selection checks the
 * backup's age, may warn, and then runs BackupBeSelectedAction. When the view model later
 * publishes a chosen path, a battery check gates ToIosMainPageAction. Every route to the backup
 * guide or the permission page reruns findLastBackup(true) on return, so the list refreshes.
 */
package com.cydalin.whatsapp.toios.backup

import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.ext.onNaviClick
import com.cydalin.arch.ext.title
import com.cydalin.arch.router.Navigator
import com.cydalin.dialog.AlertDialog
import com.cydalin.dm.otherview.permission.OpenUriPermissionFragment
import com.cydalin.whatsapp.toios.A2IFindBackupViewModel
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.databinding.FragmentA2iMoreBackupBinding
import com.cydalin.mutsapper.ui.view.LowBatteryDialog
import com.cydalin.whatsapp.toios.tracking.A2ITransferEventAction
import com.cydalin.whatsapp.toios.transfer.A2ITransferDoneFragment
import com.cydalin.widget3.toast.Toaster
import mt.cydalin.baselibrary.utils.UIUtils
import cydalin.common.utils.UIViewUtils

/**
 * 选择其它备份Fragment
 */
class A2IMoreBackupFragment : BaseFragment<FragmentA2iMoreBackupBinding>() {

    companion object {

        /**
         * Set true in initView and false in onDestroyView. It sits in the companion so it can be
         * read without an instance of this fragment.
         */
        var isMoreBackupPageRunning = false

    }

    override var insetStatusBar: Boolean = true
    override var insetNavigationBar: Boolean = true


    /**
     * 备份信息列表适配器
     */
    internal lateinit var backupAdapter: MoreBackupInfoAdapter

    /**
     * Scoped to the activity, so the path lists and the chosen path are shared with other
     * fragments of the same activity.
     */
    internal val a2iFindBackupViewModel by activityViewModels<A2IFindBackupViewModel>()

    override fun initView() {
        isMoreBackupPageRunning = true
        binding.toolbar.title(
            UIUtils.getString(requireContext(), R.string.a2a_select_whatsapp_account)
        ).onNaviClick {
            // Toolbar back and system back both mark the done page as reached from finish before
            // leaving, so the two exits behave the same.
            A2ITransferDoneFragment.isFromFinish = true
            Navigator.Back(this)
        }

        //注册系统返回监听
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, true) {
            A2ITransferDoneFragment.isFromFinish = true
            Navigator.Back(this@A2IMoreBackupFragment)
        }

        //初始化列表信息
        binding.rvBackupList.layoutManager = LinearLayoutManager(requireContext())
        // The lambda given to the adapter re-evaluates the confirm button, enabling it only while
        // a non-empty path is selected.
        backupAdapter = MoreBackupInfoAdapter {
            binding.btnToNext.isEnabled =
                !(backupAdapter.selectFilePath.isNullOrEmpty())
        }
        binding.rvBackupList.adapter = backupAdapter
        binding.btnToNext.setOnClickListener {
            //确认按钮
            if (backupAdapter.itemCount > 0) {
                A2ITransferEventAction.a2ISelectAccountClickConfirmEvent()
                if (backupAdapter.selectFilePath.isNullOrEmpty()) {
                    Toaster.show(this.getString(R.string.a2a_please_select_a_backup))
                } else {
                    // Collects the numbers of selected entries older than two hours, separated by
                    // ", ". An empty result means no reminder is needed.
                    var toastNumberContent = ""
                    backupAdapter.currentList.forEach {
                        if (backupAdapter.selectFilePath == it.filePath) {
                            //当前选中的数据
                            val fileTime = it.fileTime
                            // 2*60*60*1000 = 7,200,000 ms. A backup made 3 hours ago (10,800,000
                            // ms) passes and adds its number, while one made 1 hour ago does not.
                            if (System.currentTimeMillis() - fileTime > 2 * 60 * 60 * 1000) {
                                //说明当前是提醒的
                                if (!TextUtils.isEmpty(toastNumberContent)) {
                                    toastNumberContent += ", "
                                }
                                toastNumberContent += "${it.number} "
                            }
                        }
                    }
                    // The selected backup is recent enough, so it is used without asking.
                    if (TextUtils.isEmpty(toastNumberContent)) {
                        backupAdapter.selectFilePath?.let { backupBeSelected(it) }
                    } else {
                        // Yes keeps the selected old backup, and the rebackup button sends the
                        // user to the backup guide instead.
                        Navigator.Dialog(
                            this,
                            AlertDialog().setTopIcon(R.mipmap.icon_backup_time_remind)
                                .setContent(
                                    getString(
                                        R.string.a2a_backup_to_next_remind,
                                        toastNumberContent
                                    )
                                )
                                .setSure(getString(R.string.yes)).setOnSureClickListener {
                                    backupAdapter.selectFilePath
                                        ?.let { backupBeSelected(it) }
                                }.setCancel(getString(R.string.rebackup))
                                .setOnCancelClickListener {
                                    toBackupGuide()
                                }
                        )
                    }
                }
            } else {
                A2ITransferEventAction.a2ISelectNoneClickBackupEvent()
                this.toBackupGuide()
            }
        }

        binding.tvBackupInfoTitle.text =
            UIUtils.getString(requireContext(), R.string.a2a_backup_info_title)
        // The clickable span in the remind text also opens the backup guide. LinkMovementMethod is
        // required for the span to receive taps, and the highlight colour below replaces the
        // default tap highlight.
        binding.tvReBackupRemind.text = UIViewUtils.getClickableHtml(
            getString(R.string.a2a_backup_info_remind), true
        ) {
            A2ITransferEventAction.a2ISelectAccountClickBackupEvent()
            toBackupGuide()
        }
        binding.tvReBackupRemind.movementMethod = LinkMovementMethod.getInstance()
        binding.tvReBackupRemind.highlightColor = resources.getColor(
            R.color.wutsapper_white, null
        )

    }

    override fun initData() {
        // Updates are ignored while the fragment is hidden or has no view, as in the other
        // observers here.
        a2iFindBackupViewModel.mBackupPathList.observe(viewLifecycleOwner) {
            if (!isHidden && view != null) {
                //初始化数据
                if (it.isEmpty()) {
                    showEmptyView()
                } else {
                    // List loading runs on IO, and LoadBackupListAction gets this fragment and the
                    // path list.
                    launchOnIo {
                        LoadBackupListAction(this@A2IMoreBackupFragment, it)
                    }
                }
            }
        }

        // A non-empty path means a backup was chosen, which starts the move to the iOS main page.
        a2iFindBackupViewModel.mBackupPath.observe(viewLifecycleOwner) {
            if (!isHidden && view != null) {
                if (it.isNotEmpty()) {
                    toIOSToMainPage(it)
                }
            }
        }

        // Shows the empty layout first and then opens the permission page. Its callback reruns
        // findLastBackup(true).
        a2iFindBackupViewModel.needCallPermission.observe(viewLifecycleOwner) {
            if (!isHidden && view != null) {
                //显示空布局并跳转到权限获取页
                showEmptyView()
                Navigator.Goto(
                    this,
                    OpenUriPermissionFragment.newInstance(it) {
                        a2iFindBackupViewModel.findLastBackup(true)
                    },
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden && view != null) {
            // Searching again on each visible resume refreshes the list after coming back from the
            // guide or permission pages.
            a2iFindBackupViewModel.findLastBackup(true)
        }
    }

    /**
     * 用户选择某个备份的列表信息
     */
    private fun backupBeSelected(backupFilePath: String) {
        launchOnIo {
            BackupBeSelectedAction(backupFilePath, this@A2IMoreBackupFragment)
        }
    }

    /**
     * 跳转到IOS主页
     */
    private fun toIOSToMainPage(backupFilePath: String) {
        // The IO action starts only when checkBattery calls back, either at once or after the low
        // battery dialog is dismissed.
        checkBattery {
            launchOnIo {
                ToIosMainPageAction(this@A2IMoreBackupFragment, backupFilePath)
            }
        }
    }

    /**
     * 跳转备份指南
     */
    private fun toBackupGuide() {
        val a2IReBackupGuideFragment = A2IReBackupGuideFragment()
        // Whatever the guide reports, its callback searches for backups again.
        a2IReBackupGuideFragment.setCallback { _, _ ->
            a2iFindBackupViewModel.findLastBackup(true)
        }
        Navigator.Goto(
            this, a2IReBackupGuideFragment, bundleOf("fromA2I" to true)
        )
    }

    /**
     * 显示空布局
     */
    internal fun showEmptyView() {
        // Clears both the list and the selection so a stale path cannot be confirmed. The button
        // then becomes an always-enabled go to backup action.
        A2ITransferEventAction.a2ISelectNoneViewEvent()
        backupAdapter.submitList(emptyList())
        backupAdapter.selectFilePath = null
        binding.viewBackupEmpty.visibility = View.VISIBLE
        binding.viewBackupInfo.visibility = View.GONE
        binding.btnToNext.setText(R.string.go_to_backup)
        binding.btnToNext.isEnabled = true
    }

    private fun checkBattery(callback: () -> Unit) {
        val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // Registering a null receiver for the sticky battery broadcast returns the last battery
        // intent without keeping any receiver registered.
        val batteryStatus: Intent? = activity?.registerReceiver(null, ifilter)

        // 获取电量百分比
        val level: Int = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val scale: Int = batteryStatus?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
        // Percent is level*100/scale. For example, level 40 of scale 100 gives 40, which is below
        // 50, so the dialog shows and the callback runs only on dismissal.
        val batteryPct: Float = (level * 100 / scale.toFloat())
        if (batteryPct < 50) {
            Navigator.Dialog(this, LowBatteryDialog().apply {
                setOnDismissListener {
                    callback()
                }
            })
        } else {
            callback()
        }
    }

    override fun onDestroyView() {
        // Cleared before super, so the flag is already false while view teardown runs.
        isMoreBackupPageRunning = false
        super.onDestroyView()
    }

}
