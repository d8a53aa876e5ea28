package com.cydalin.ios.sms.fromIos

import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Telephony
import android.view.View
import com.cydalin.ios.sms.BaseTitleActivity
import com.cydalin.ios.sms.R
import com.cydalin.mobiletrans.common.utils.ToastUtil
import com.cydalin.ios.sms.backup.ProgressActivity
import com.cydalin.ios.sms.databinding.ActivityFromIosSelectBinding
import com.cydalin.ios.sms.databinding.FragmentSendSmsItemBinding
import cydalin.base.data.management.SelectState
import cydalin.common.utils.ChangeDefaultSMSActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Chooses which of the iPhone's messages and call logs (the converted backup file) to write to this
 * phone; messages are written as the default SMS app, by the restore of a backup file.
 */
class FromIosSelectActivity : BaseTitleActivity() {
    private lateinit var binding: ActivityFromIosSelectBinding
    private lateinit var smsBinding: FragmentSendSmsItemBinding
    private lateinit var callBinding: FragmentSendSmsItemBinding
    private val convertDb = File(Environment.getExternalStorageDirectory(), BackupProgressActivity.CONVERT_DB)

    /** A kind that has records, and whether it is chosen. */
    private val chosen = LinkedHashMap<FragmentSendSmsItemBinding, Boolean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFromIosSelectBinding.inflate(layoutInflater)
        smsBinding = addItem(R.mipmap.type_sms, R.string.type_sms)
        callBinding = addItem(R.mipmap.type_call_logs, R.string.type_call_logs)
        callBinding.line.visibility = View.INVISIBLE
        setContentView(binding.root)
        initToolBar(this, getString(R.string.mt_select_data))
        binding.selectDoneButton.isEnabled = false
        binding.selectDoneButton.setOnClickListener { receive() }
        launch {
            val helper = FromIosSqLiteHelper.getInstance(this@FromIosSelectActivity, convertDb.path)
            val smsCount = helper.smsCount
            val callCount = helper.callLogsCount
            withContext(Dispatchers.Main) {
                show(smsBinding, smsCount)
                show(callBinding, callCount)
                updateDoneButton()
            }
        }
    }

    private fun addItem(icon: Int, name: Int): FragmentSendSmsItemBinding {
        val item = FragmentSendSmsItemBinding.inflate(layoutInflater, binding.llItems, true)
        item.imageIcon.setImageResource(icon)
        item.textName.text = getString(name)
        item.textContent.text = getString(R.string.scan_tips)
        item.imageCheckbox.setImageResource(SelectState.None.imgResource)
        return item
    }

    private fun show(item: FragmentSendSmsItemBinding, count: Int) {
        item.textContent.text = count.toString()
        if (count == 0) {
            item.root.alpha = 0.5f
            return
        }
        chosen[item] = intent.getBooleanExtra(SELECT_ALL, false)
        item.imageCheckbox.setImageResource(if (chosen[item] == true) SelectState.ALL.imgResource else SelectState.None.imgResource)
        item.imageCheckbox.setOnClickListener {
            chosen[item] = chosen[item] != true
            item.imageCheckbox.setImageResource(if (chosen[item] == true) SelectState.ALL.imgResource else SelectState.None.imgResource)
            updateDoneButton()
        }
    }

    private fun updateDoneButton() {
        binding.selectDoneButton.isEnabled = chosen.values.contains(true)
        binding.selectDoneButton.alpha = if (binding.selectDoneButton.isEnabled) 1f else 0.5f
    }

    private fun receive() {
        val sms = chosen[smsBinding] == true
        val calls = chosen[callBinding] == true
        if (sms && !isDefaultSmsApp()) {
            ToastUtil.getInstance().show(getString(R.string.from_ios_default_sms))
            // From Q the role change goes through ChangeDefaultSMSActivity, as in RestoreActivity.
            startActivity(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) Intent(this, ChangeDefaultSMSActivity::class.java)
                else Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT).putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, packageName))
            return
        }
        var path = convertDb.path
        if (!sms || !calls) {
            // The restore writes all that the file holds: a copy keeps only the chosen kind.
            val copy = File(convertDb.parentFile, "selected.db")
            convertDb.copyTo(copy, true)
            val helper = FromIosSqLiteHelper.getInstance(this, copy.path)
            val tables = if (sms) listOf("call_log_tab") else listOf("sp_sms_thread", "sp_sms", "sp_mms", "sp_mms_addr", "sp_mms_part")
            tables.forEach { helper.writeDatabase.delete(it, null, null) }
            helper.closeWriteDatabase()
            path = copy.path
        }
        ProgressActivity.startRestore(this, path)
        finish()
    }

    private fun isDefaultSmsApp() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        getSystemService(RoleManager::class.java).isRoleHeld(RoleManager.ROLE_SMS)
    else Telephony.Sms.getDefaultSmsPackage(this) == packageName

    companion object {
        private const val SELECT_ALL = "select_all"

        /** selectAll: each kind that has records starts chosen. */
        fun startSelf(context: Context, selectAll: Boolean) {
            context.startActivity(Intent(context, FromIosSelectActivity::class.java).putExtra(SELECT_ALL, selectAll))
        }
    }
}
