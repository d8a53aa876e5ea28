/*
 * Runs either an SMS and call-log backup or a restore from a chosen file, shows live progress,
 * then swaps to a result panel. The companion starters put a mode flag into the Intent, plus
 * either the two selection flags or a file path. onCreate reads these, wires the buttons, then
 * hands off to startBackup or startRestore. Each of those registers a BackupCallback on the shared
 * BackupManager or RestoreManager singleton before launching the work in a coroutine. A local
 * callSaveFinish flag is set once call logs finish, and it changes how later progress values are
 * turned into an SMS count.
 */
package com.cydalin.ios.sms.backup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.cydalin.ios.sms.BaseActivity
import com.cydalin.ios.sms.R
import com.cydalin.mobiletrans.ui.send.TransferTool
import com.cydalin.ios.sms.ViewDialogUtils
import com.cydalin.ios.sms.databinding.ActivityBackupProgressBinding
import kotlinx.coroutines.launch
import cydalin.base.data.management.TransferType
import com.cydalin.mobiletrans.common.utils.RequestCallBack

/**
 * Holds no job state of its own beyond the Intent values; all progress comes back through the
 * listener set on the manager singleton.
 */
class ProgressActivity:BaseActivity() {
    companion object{
        /**
         * Extra read in onCreate with a default of true, so an Intent that lacks it starts a
         * backup, not a restore.
         */
        const val IS_BACKUP_PROGRESS = "IS_BACKUP_PROGRESS"
        const val IS_CHOOSE_SMS = "IS_CHOOSE_SMS"
        const val IS_CHOOSE_CALL = "IS_CHOOSE_CALL"
        const val SELECT_FILE_PATH ="SELECT_FILE_PATH"

        /**
         * Backup entry point. The two flags decide which rows are shown and are passed straight to
         * createBackupFile.
         */
        fun startBackUp(activity: Activity, chooseSms:Boolean, chooseCall:Boolean){
            val intent = Intent(activity,ProgressActivity::class.java)
            intent.putExtra(IS_BACKUP_PROGRESS,true)
            intent.putExtra(IS_CHOOSE_SMS,chooseSms)
            intent.putExtra(IS_CHOOSE_CALL,chooseCall)
            activity.startActivity(intent)
        }

        /**
         * Restore entry point. No selection flags are sent, because startRestore decides which
         * rows to show from the counts the RestoreManager reports.
         */
        fun startRestore(activity: Activity, backupFilePath:String){
            val intent = Intent(activity,ProgressActivity::class.java)
            intent.putExtra(IS_BACKUP_PROGRESS,false)
            intent.putExtra(SELECT_FILE_PATH,backupFilePath)
            activity.startActivity(intent)
        }
    }
    private lateinit var binding: ActivityBackupProgressBinding
    private var isChooseSms = false
    private var isChooseCall = false
    private var isBackup = true
    /**
     * Stays empty in backup mode; in restore mode a missing extra also becomes an empty string.
     */
    private var backupFilePath:String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBackupProgressBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The selection flags are read only in backup mode and the path only in restore mode, so
        // the unused ones keep their field defaults.
        isBackup = intent.getBooleanExtra(IS_BACKUP_PROGRESS,true)
        if (isBackup){
            isChooseSms = intent.getBooleanExtra(IS_CHOOSE_SMS,false)
            isChooseCall = intent.getBooleanExtra(IS_CHOOSE_CALL,false)
        }else{
            backupFilePath= intent.getStringExtra(SELECT_FILE_PATH)?:""
        }

        // Listeners are wired before the recreation check, but on that path the activity finishes
        // right away.
        initClickListener()
        // A non-null bundle means the activity was recreated. Instead of calling startBackup or
        // startRestore a second time, which would launch the job again, it goes to
        // BackupMainActivity and finishes.
        if(savedInstanceState!=null){
            startActivity(Intent(this,BackupMainActivity::class.java))
            finish()
            return
        }
        if(isBackup){
            startBackup()
        }else{
            // The path is handed to the singleton before startRestore asks it for the SMS and call
            // counts. insertData also receives the same path directly.
            RestoreManager.getInstance(this).setDbFilePath(backupFilePath)
            startRestore()
        }
    }

    /**
     * The progress panel's cancel only shows a loading dialog and sets the manager's cancel flag.
     * Nothing here stops the coroutine or closes the dialog; the dialog goes away only when the
     * manager calls onEnd.
     */
    private fun initClickListener() {
        binding.llProgress.cancelButton.setOnClickListener {
            showLoadingDialog()
            if (isBackup){
                BackupManager.getInstance(this).setUserCancel(true)
            }else{
                RestoreManager.getInstance(this).userCancel = true
            }
        }

        // On the result panel, cancel just closes the screen.
        binding.llResult.cancelButton.setOnClickListener {
            finish()
        }

        // result 界面查看文件
        binding.llResult.llViewFile.setOnClickListener {
            // The backup onEnd makes this entry visible only on success and hides it on failure.
            // Tapping it opens RestoreActivity and closes this screen.
            sendDateCollectEvent("Click_View_Backup","")
            startActivity(Intent(this,RestoreActivity::class.java))
            finish()
        }
    }

    /**
     * Hides the rows of unselected types on both panels, seeds the selected rows with "0/N" and
     * "0KB", registers the listener, then starts the backup.
     */
    private fun startBackup(){
        // Captured by the listener closures below. It becomes true only when a CallLogs
        // onTypeFinish arrives, and each call to startBackup gets its own copy.
        var callSaveFinish = false
        // 初始化界面
        if (!isChooseSms){
            binding.llProgress.rlSms.visibility = View.GONE
            binding.llResult.layoutSms.visibility = View.GONE
        }else{
            val totalCount = BackupManager.getInstance(this).getSmsTotalCount()
            val currentCount = "0/${totalCount}"
            binding.llProgress.textContent.text =
                getString(R.string.cloud_wait_progress_type,currentCount,"0KB")
        }
        if (!isChooseCall){
            binding.llProgress.rlCall.visibility = View.GONE
            binding.llResult.layoutCall.visibility = View.GONE
        }else{
            val totalCount = BackupManager.getInstance(this).getCallTotalCount()
            val currentCount = "0/${totalCount}"
            binding.llProgress.textContent1.text =
                getString(R.string.cloud_wait_progress_type,currentCount,"0KB")
        }
        binding.llProgress.progressTipView.text = getString(R.string.backup_progress)
        // Registered before the launch below, so the listener is in place before the backup
        // starts. Every callback body is wrapped in runOnUiThread because the views may only be
        // touched on the main thread.
        BackupManager.getInstance(this).setProgressListener(object : BackupCallback{
            override fun onProgress(progress: Int) {
                runOnUiThread {
                    // The raw percentage is always shown. The SMS row text is updated only in the
                    // two branches below; when both types are chosen and calls are not yet done,
                    // neither branch runs and the SMS row keeps "0/N".
                    binding.llProgress.progressView.text = "${progress}"
                    if(callSaveFinish){
                        // 通话记录完成后，剩余进度表示短信备份到文件的进度
                        val totalSmsCount = BackupManager.getInstance(this@ProgressActivity).getSmsTotalCount()
                        // Once calls are done, progress counts from 30, using integer division.
                        // Example: progress 65 and 200 messages give (65-30)*200/100 = 70, shown
                        // as "70/200".
                        val currentSmsSize = (progress - 30) * totalSmsCount / 100
                        val currentSmsCount = "${currentSmsSize}/${totalSmsCount}"
                        // The size is an estimate at 500 bytes per item; 70 messages give 35000
                        // bytes, which getSizeString2 formats for display.
                        val bytesSmsSize = currentSmsSize * 500L
                        val strSmsSize = TransferTool.getSizeString2(this@ProgressActivity,bytesSmsSize)
                        binding.llProgress.textContent.text =
                            getString(R.string.cloud_wait_progress_type,currentSmsCount,strSmsSize)

                    }else if(!isChooseCall){
                        // 使用进度来表示短信当前备份到文件的进度
                        val totalSmsCount = BackupManager.getInstance(this@ProgressActivity).getSmsTotalCount()
                        // With SMS only, the whole percentage maps onto the count. Example:
                        // progress 40 of 250 messages gives 40*250/100 = 100, shown as "100/250"
                        // with 50000 bytes.
                        val currentSmsSize = progress * totalSmsCount / 100
                        val currentSmsCount = "${currentSmsSize}/${totalSmsCount}"
                        val bytesSmsSize = currentSmsSize * 500L
                        val strSmsSize = TransferTool.getSizeString2(this@ProgressActivity,bytesSmsSize)
                        binding.llProgress.textContent.text =
                            getString(R.string.cloud_wait_progress_type,currentSmsCount,strSmsSize)
                    }
                }
            }

            // isSuccess is not consulted here, so a finished type is shown as complete in the
            // progress panel either way.
            override fun onTypeFinish(type: TransferType, isSuccess: Boolean) {
                runOnUiThread {
                    if(type ==TransferType.CallLogs){
                        // From now on onProgress uses the offset-by-30 mapping for the SMS row.
                        callSaveFinish = true
                        val totalCallCount = BackupManager.getInstance(this@ProgressActivity).getCallTotalCount()
                        binding.llProgress.textContent1.setText(getString(R.string.cloud_wait_progress_type,
                            "$totalCallCount/$totalCallCount",TransferTool.getSizeString2(this@ProgressActivity,
                                totalCallCount * 500L)))
                        // Only the call row gets the ok icon and loses its wait indicator; the Sms
                        // branch below only sets its text to "N/N".
                        binding.llProgress.imageState1.setImageResource(R.mipmap.ic_item_ok)
                        binding.llProgress.imageStateWait1.visibility = View.GONE
                    }else if(type == TransferType.Sms){
                        val totalSmsCount = BackupManager.getInstance(this@ProgressActivity).getSmsTotalCount()
                        binding.llProgress.textContent.setText(getString(R.string.cloud_wait_progress_type,
                            "$totalSmsCount/$totalSmsCount",TransferTool.getSizeString2(this@ProgressActivity,
                                totalSmsCount * 500L)))
                    }
                }
            }

            // Closes any loading dialog opened by cancel, hides the progress panel and shows the
            // result panel, on both success and failure.
            override fun onEnd(isSuccess: Boolean,errorStr:String?) {

                runOnUiThread {
                    dismissLoadingDialog()
                    binding.llProgress.progressContent.visibility = View.GONE
                    binding.llResult.progressResult.visibility = View.VISIBLE
                    if (isSuccess){
                        binding.llResult.titleText.setText(getString(R.string.backup_sucess))
                        binding.llResult.llDetail.visibility = View.GONE
                        binding.llResult.llViewFile.visibility = View.VISIBLE
                        binding.llResult.titleDetailText.text = ""
                        sendDateCollectEvent("Backup_Result","Success")
                    }else{
                        binding.llResult.llViewFile.visibility = View.GONE
                        binding.llResult.llDetail.visibility = View.VISIBLE
                        binding.llResult.doneImage.setImageResource(R.drawable.ic_backup_failed)
                        binding.llResult.titleText.text = getString(R.string.backup_fail)
                        binding.llResult.titleDetailText.text = getString(R.string.backup_fail_tip)
                        // On failure, the call row shows its full count if call logs had finished.
                        // Otherwise it shows an error icon and "0/N".
                        if(callSaveFinish){

                            val totalCallCount = BackupManager.getInstance(this@ProgressActivity)
                                .getCallTotalCount()
                            binding.llResult.textContent.text =
                                getString(R.string.cloud_wait_progress_type,
                                    "$totalCallCount/$totalCallCount",
                                    TransferTool.getSizeString2(this@ProgressActivity,
                                        totalCallCount * 500L))

                        }else{
                            binding.llResult.imageState.setImageResource(R.mipmap.ic_item_error)
                            val totalCallCount = BackupManager.getInstance(this@ProgressActivity)
                                .getCallTotalCount()
                            binding.llResult.textContent.text =
                                getString(R.string.cloud_wait_progress_type,
                                    "0/${totalCallCount}",
                                    "0KB")

                        }
                        binding.llResult.imageSmsState.setImageResource(R.mipmap.ic_item_error)
                        // The SMS result copies the last progress text, so it shows how far the
                        // SMS step got before the failure.
                        binding.llResult.textSmsContent.text = binding.llProgress.textContent.text
                        sendDateCollectEvent("Backup_Result","Fail")
                        // The failure reason is sent as its own event only when the manager
                        // supplies one.
                        if (errorStr!=null){
                            sendDateCollectEvent("Backup_FailReason",errorStr)
                        }
                    }
                }
            }
        })
        // launch is resolved against this activity, so BaseActivity provides the CoroutineScope.
        // The thread that runs createBackupFile depends on that scope's context.
        launch {
            BackupManager.getInstance(this@ProgressActivity).createBackupFile(isChooseSms,isChooseCall)
        }
    }

    /**
     * Unlike backup, which rows appear here depends on the counts in the chosen file, and a row is
     * hidden when its count is zero or less.
     */
    private fun startRestore(){
        var callSaveFinish = false
        // Read once here and captured by the closures below, whereas the backup path re-reads its
        // SMS total on every callback.
        val smsTotalCount = RestoreManager.getInstance(this).getSmsCount()
        if (smsTotalCount <= 0){
            binding.llProgress.rlSms.visibility = View.GONE
            binding.llResult.layoutSms.visibility = View.GONE
        }else{
            binding.llProgress.textContent.text =
                getString(R.string.cloud_wait_progress_type,"0/${smsTotalCount}","0KB")
        }
        // This local shadows the field of the same name, which therefore stays false in restore
        // mode; the closures below read this local.
        var isChooseCall = true
        val callTotalCount = RestoreManager.getInstance(this).getCallCount()
        if (callTotalCount <=0){
            isChooseCall = false
            binding.llProgress.rlCall.visibility = View.GONE
            binding.llResult.layoutCall.visibility = View.GONE
        }else{
            binding.llProgress.textContent1.text =
                getString(R.string.cloud_wait_progress_type,"0/${callTotalCount}","0KB")
        }
        binding.llProgress.progressTipView.text = getString(R.string.restore_progress)
        RestoreManager.getInstance(this).setProgressListener(object : BackupCallback{
            override fun onProgress(progress: Int) {
                runOnUiThread {
                    binding.llProgress.progressView.text = "${progress}"
                    if(callSaveFinish){
                        // Uses the same 30-offset mapping as backup. Example: progress 80 with 100
                        // messages gives (80-30)*100/100 = 50, shown as "50/100" and 25000 bytes.
                        val currentSmsSize = (progress - 30) * smsTotalCount / 100
                        val currentSmsCount = "${currentSmsSize}/${smsTotalCount}"
                        val bytesSmsSize = currentSmsSize * 500L
                        val strSmsSize = TransferTool.getSizeString2(this@ProgressActivity,bytesSmsSize)
                        binding.llProgress.textContent.text =
                            getString(R.string.cloud_wait_progress_type,currentSmsCount,strSmsSize)
                    }else if(!isChooseCall){
                        // 使用进度来表示短信当前恢复的进度
                        val currentSmsSize = progress * smsTotalCount / 100

                        val currentSmsCount = "${currentSmsSize}/${smsTotalCount}"
                        val bytesSmsSize = currentSmsSize * 500L
                        val strSmsSize = TransferTool.getSizeString2(this@ProgressActivity,bytesSmsSize)
                        binding.llProgress.textContent.text =
                            getString(R.string.cloud_wait_progress_type,currentSmsCount,strSmsSize)
                    }

                }
            }
            // As in backup, only CallLogs changes the icon and the flag; Sms only sets its row to
            // "N/N".
            override fun onTypeFinish(type: TransferType, isSuccess: Boolean) {
                runOnUiThread {
                    if(type ==TransferType.CallLogs){
                        callSaveFinish = true
                        binding.llProgress.textContent1.setText(getString(R.string.cloud_wait_progress_type,
                            "$callTotalCount/$callTotalCount",TransferTool.getSizeString2(this@ProgressActivity,
                                callTotalCount * 500L)))
                        binding.llProgress.imageState1.setImageResource(R.mipmap.ic_item_ok)
                        binding.llProgress.imageStateWait1.visibility = View.GONE
                    }else if(type == TransferType.Sms){
                        binding.llProgress.textContent.setText(getString(R.string.cloud_wait_progress_type,
                            "$smsTotalCount/$smsTotalCount",TransferTool.getSizeString2(this@ProgressActivity,
                                smsTotalCount * 500L)))
                    }

                }
            }

            override fun onEnd(isSuccess: Boolean,errorStr:String?) {

                runOnUiThread {
                    dismissLoadingDialog()
                    binding.llProgress.progressContent.visibility = View.GONE
                    binding.llResult.progressResult.visibility = View.VISIBLE

                    if (isSuccess){
                        binding.llResult.doneImage.setImageResource(R.drawable.ic_sms_restore)
                        binding.llResult.titleText.setText(getString(R.string.restore_success))
                        // The success panel reads the callTotalCount and smsTotalCount properties
                        // rather than the getCallCount and getSmsCount values captured above.
                        val totalCallCount = RestoreManager.getInstance(this@ProgressActivity).callTotalCount
                        binding.llResult.textContent.setText(getString(R.string.cloud_wait_progress_type,
                            "$totalCallCount/$totalCallCount",TransferTool.getSizeString2(this@ProgressActivity,
                                totalCallCount * 500L)))
                        val totalSmsCount = RestoreManager.getInstance(this@ProgressActivity).smsTotalCount
                        binding.llResult.textSmsContent.setText(getString(R.string.cloud_wait_progress_type,
                            "$totalSmsCount/$totalSmsCount",TransferTool.getSizeString2(this@ProgressActivity,
                                totalSmsCount * 500L)))
                        sendDateCollectEvent("Restore_Result","Success")
                        // The dialog appears only when messages were restored. Both of its
                        // callbacks are empty, so nothing here acts on the user's answer.
                        if (totalSmsCount >0){
                            ViewDialogUtils.getInstance().showCommonDialog(this@ProgressActivity,getString(
                                R.string.guide_to_set_default_sms),object :RequestCallBack<Int>{
                                override fun success(data: Int?) {
                                }
                                override fun onError(errorMsg: String?) {
                                }
                            })
                        }

                    }else{
                        // 恢复失败！
                        binding.llResult.doneImage.setImageResource(R.drawable.ic_sms_restore_failed)
                        binding.llResult.titleText.text = getString(R.string.restore_fail)
                        binding.llResult.titleDetailText.text = getString(R.string.restore_fail_tip)
                        // Same rule as backup: the call row shows its full count only if call logs
                        // had finished.
                        if(callSaveFinish){

                            val totalCallCount = RestoreManager.getInstance(this@ProgressActivity)
                                .callTotalCount
                            binding.llResult.textContent.text =
                                getString(R.string.cloud_wait_progress_type,
                                    "$totalCallCount/$totalCallCount",
                                    TransferTool.getSizeString2(this@ProgressActivity,
                                        totalCallCount * 500L))

                        }else{
                            binding.llResult.imageState.setImageResource(R.mipmap.ic_item_error)
                            val totalCallCount =
                                RestoreManager.getInstance(this@ProgressActivity).callTotalCount
                            binding.llResult.textContent.text =
                                getString(R.string.cloud_wait_progress_type,
                                    "0/${totalCallCount}",
                                    "0KB")

                        }
                        binding.llResult.imageSmsState.setImageResource(R.mipmap.ic_item_error)
                        // As in backup, the SMS result reuses the last progress text to show how
                        // far the restore got.
                        binding.llResult.textSmsContent.text = binding.llProgress.textContent.text
                        sendDateCollectEvent("Restore_Result","Fail")
                        if (errorStr!=null){
                            sendDateCollectEvent("Restore_FailReason",errorStr)
                        }
                    }
                }
            }

        })
        // Receives the path directly as well as through setDbFilePath in onCreate. Results come
        // back only through the listener registered above.
        launch {
            RestoreManager.getInstance(this@ProgressActivity).insertData(backupFilePath)
        }
    }

}
