/*
 * Guides the user through moving data from the desktop app to the phone. Tapping the download text
 * copies an address to the clipboard. Tapping complete asks the activity-scoped
 * I2AFindBackupViewModel for the latest backup. The answer arrives later through mBackupPath. Its
 * observer opens I2AShowBackupDataFragment, shows an age warning first when the backup is more
 * than two hours old, or shows a not-found dialog when the path is empty.
 */
package com.cydalin.whatsapp.toandroid.transfer

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.fragment.app.activityViewModels
import androidx.core.text.HtmlCompat
import com.cydalin.arch.ext.initToolBar
import com.cydalin.arch.ext.menu
import com.cydalin.arch.router.Navigator
import com.cydalin.dialog.AlertDialog
import com.cydalin.dm.utils.NumberUtils
import com.cydalin.logger.KLog
import com.cydalin.res.databinding.ToAndActivityTransDataFromDesktopBinding
import com.cydalin.toandroid.R
import com.cydalin.wa.ui.WaUIProvider
import com.cydalin.whatsapp.toandroid.I2AFindBackupViewModel
import com.cydalin.whatsapp.toandroid.connect.I2AConnectBaseFragment
import com.cydalin.whatsapp.toandroid.display.I2AShowBackupDataFragment
import com.cydalin.widget3.toast.Toaster
import com.ws.wutsandroid.widget.PageType
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import mt.cydalin.baselibrary.utils.UIUtils

/**
 * 数据传输引导（直接打开桌面应用方式将数据传到手机)
 */
class I2ADesktopTransferFragment : I2AConnectBaseFragment<ToAndActivityTransDataFromDesktopBinding>() {
    companion object {
        private const val TAG = "I2ADesktopTransferFragment"
        /**
         * Shared by all instances of this screen. It is set to the current epoch milliseconds each
         * time initView runs.
         */
        var lastTaskStartTime: Long = 0
    }

    override var insetNavigationBar = true
    override var insetStatusBar = true

    /**
     * Scoped to the host activity rather than to this fragment, so the same view model and its
     * mBackupPath outlive this screen's view.
     */
    private val toAndroidBackupViewModel: I2AFindBackupViewModel by activityViewModels()

    override fun initView() {
        KLog.e(TAG,"viewIncome initView")
        lastTaskStartTime = System.currentTimeMillis()
        binding.toolbar.initToolBar(R.string.desktop_applet_title)
        val ui = WaUIProvider.provider
        // The user-center menu is added only when a UI provider exists and asks for it. Otherwise
        // the toolbar keeps just its title.
        if (ui != null && ui.needShowUserCenterUI()) {
            binding.toolbar.menu(R.mipmap.icon_menu_user_center) {
                WaUIProvider.provider?.showUserCenterUI(requireActivity())
            }

        }
        binding.tvTipsTwo.text = UIUtils.getString(requireContext(), R.string.wutesapp_to_and_desktop_step2)
        binding.viewStep.changePage(PageType.Transfer);

        binding.tvDesktopLink.text = HtmlCompat.fromHtml(UIUtils.getString(requireContext(), R.string.prepare_data_step2_download), HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING)

        // The search runs asynchronously. Its result is handled only by the mBackupPath observer
        // below, not here.
        binding.btnComplete.setOnClickListener {
            checkLocalHasBackup()
        }
        // Copying only needs the clipboard service. The toast confirms success, and the catch
        // block swallows that one exception type.
        binding.tvDesktopLink.setOnClickListener {
            //点击复制
            try {
                val myClipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                //创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
                val myClip = ClipData.newPlainText("", "http://desktop-app.example")
                //把剪贴数据在粘贴板上
                myClipboard.setPrimaryClip(myClip)
                Toaster.show(UIUtils.getString(requireContext(), R.string.copyCopiedsuccessfully_0))
            }catch (e:ActivityNotFoundException){

            }
        }
        toAndroidBackupViewModel.mBackupPath.observe(viewLifecycleOwner) {
            // Ignores results while the fragment is hidden or its view is gone, so no dialog or
            // navigation is started from a screen that is not showing.
            if (isHidden || view == null) {
                return@observe
            }
            KLog.d(tag, ("backup path:$it"))
            // An empty path means the view model found no backup, which leads to the not-found
            // dialog in the else branch.
            if (it.isNotEmpty()) {
                // File.lastModified returns 0 for a missing file, so such a path always counts as
                // older than two hours.
                val logTime = NumberUtils.toLong(File(it).lastModified())
                // 2 × 3600 × 1000 = 7,200,000 ms. For example, a backup modified three hours ago
                // gives 10,800,000 ms, which is greater than this limit, so the warning dialog is
                // shown.
                val twoHour = 2 * 3600 * 1000L //2小时
               if (System.currentTimeMillis() - logTime > twoHour){
                   val date = Date(logTime)
                   val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                   val dateFormatStr = dateFormat.format(date)
                   val tips = String.format(getString(R.string.backup_time_log), dateFormatStr)
                   // Only the sure button has a listener here, and it continues to the display
                   // screen. The cancel button gets a label but no action in this code.
                   Navigator.Dialog(
                       this, AlertDialog()
                           .setIcon(R.mipmap.icon_backup_time_remind)
                           .setContent(tips)
                           .setCancel(getString(R.string.rebackup))
                           .setSure(getString(R.string.ok))
                           .setOnSureClickListener {
                               Navigator.Goto(this, I2AShowBackupDataFragment())
                           })

               }else{
                   Navigator.Goto(this, I2AShowBackupDataFragment())
               }
            } else {
                Navigator.Dialog(
                    this, AlertDialog()
                        .setContent(UIUtils.getString(requireContext(), R.string.wutesapp_to_and_desktop_data_no_found))
                        .setSure(getString(R.string.ok))
                )
            }
        }
    }

    override fun initData() {

    }

    private fun checkLocalHasBackup() {
        toAndroidBackupViewModel.findLastBackup()
    }

    /**
     * 检测桌面备份回来后，是否成功执行任务
     */
    private fun checkDesktopTaskResult() {
        GlobalScope.launch(Dispatchers.IO) {
        }
    }

    override fun onDestroy() {
        // Called before super.onDestroy. Its work runs on GlobalScope, so it is not cancelled
        // along with this fragment.
        checkDesktopTaskResult()
        super.onDestroy()
    }
}
