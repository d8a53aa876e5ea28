package com.cydalin.ios.sms.fromIos

import android.os.Bundle
import android.os.Environment
import android.view.View
import com.connection.ConnectJNI
import com.cydalin.ios.sms.BaseActivity
import com.cydalin.ios.sms.R
import com.cydalin.ios.sms.SmsApplication
import com.cydalin.ios.sms.databinding.ActivityBackupProgressBinding
import com.cydalin.logger.KLog
import cydalin.base.data.management.PathUtil
import cydalin.common.utils.SaveInstanceUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Backs the connected iPhone up over USB (its messages and call history), makes its messages and
 * calls into one backup file of this app (Convert/sms_ios_2_andr.db), then opens the selection.
 */
class BackupProgressActivity : BaseActivity(), ConnectJNI.onTransferCallBack {
    private lateinit var binding: ActivityBackupProgressBinding
    private val connectManager = SmsApplication.mInstance.connectManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBackupProgressBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.llResult.root.visibility = View.GONE
        binding.llProgress.progressTipView.text = getString(R.string.backup_progress)
        binding.llProgress.textName.text = getString(R.string.type_sms)
        binding.llProgress.textName1.text = getString(R.string.type_call_logs)
        binding.llProgress.cancelButton.setOnClickListener {
            connectManager.cancelBackup(TAG)
        }
        connectManager.into(TAG)
        connectManager.setmCallBack(TAG, this)
        launch {
            val uuid = SaveInstanceUtil.getInstance().keyUuid
            val backupDir = File(Environment.getExternalStorageDirectory(), IOS_BACKUP_DIR)
            val ok = connectManager.socialAppIOSBackupToAndroid(
                uuid, SaveInstanceUtil.getInstance().keyId, backupDir.path,
                PathUtil.getTransferLogDir(), ConnectJNI.SocialAppKind.SmsAndCallLog.id
            ) && try {
                convert(File(backupDir, uuid))
                true
            } catch (e: Exception) {
                KLog.e(TAG, "convert fail $e")
                false
            }
            withContext(Dispatchers.Main) {
                if (ok) {
                    FromIosSelectActivity.startSelf(this@BackupProgressActivity, true)
                    finish()
                } else {
                    binding.llProgress.root.visibility = View.GONE
                    binding.llResult.root.visibility = View.VISIBLE
                    binding.llResult.titleText.text = getString(R.string.backup_fail)
                    binding.llResult.titleDetailText.text = getString(R.string.backup_fail_tip)
                }
            }
        }
    }

    /** The messages (sms.db) and the call history of the iPhone's backup into one backup file of this app. */
    private fun convert(backup: File) {
        val convertDb = File(Environment.getExternalStorageDirectory(), CONVERT_DB)
        convertDb.parentFile?.mkdirs()
        convertDb.delete()
        val helper = FromIosSqLiteHelper.getInstance(this, convertDb.path)
        val sms = File(backup, IOS_SMS_DB)
        if (sms.exists()) helper.convert(sms.path)
        val calls = File(backup, IOS_CALL_DB)
        if (calls.exists()) {
            FromIosCallSqlHelper.getInstance(this, calls.path).copyTo(helper.writeDatabase)
            helper.closeWriteDatabase()
        }
    }

    override fun Backupprogress_cb(progress: Double) {
        runOnUiThread { binding.llProgress.progressView.text = "${progress.toInt()}" }
    }

    override fun BackupResult_cb(result: Int, id: String?) {
        KLog.d(TAG, "BackupResult_cb $result $id")
    }

    override fun transferStep(index: Int, result: Int) {}

    override fun progress_cb(progress: Double) {}

    override fun onDestroy() {
        connectManager.setmCallBack(TAG, null)
        super.onDestroy()
    }

    companion object {
        private const val TAG = "BackupProgressActivity"
        const val IOS_BACKUP_DIR = "MobileTrans/fromIosSms/iosback"
        const val CONVERT_DB = "MobileTrans/fromIosSms/Convert/sms_ios_2_andr.db"
        /** Where an iPhone backup keeps its messages and its call history. */
        const val IOS_SMS_DB = "3d/3d0d7e5fb2ce288813306e4d4636395e047a3d28"
        const val IOS_CALL_DB = "5a/5a4935c78a5255723f707230a451d79c540d2741"
    }
}
