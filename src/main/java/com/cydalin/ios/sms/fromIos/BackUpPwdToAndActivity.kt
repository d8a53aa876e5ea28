package com.cydalin.ios.sms.fromIos

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import com.cydalin.ios.sms.BaseActivity
import com.cydalin.ios.sms.R
import com.cydalin.ios.sms.SmsApplication
import com.cydalin.mobiletrans.common.utils.ToastUtil
import com.cydalin.res.databinding.ActivityToAndCheckPwdBinding
import cydalin.common.utils.SaveInstanceUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Asks for the iPhone's backup password and takes it off the backups, then goes on to the backup. */
class BackUpPwdToAndActivity : BaseActivity() {
    private lateinit var binding: ActivityToAndCheckPwdBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityToAndCheckPwdBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.viewStep.visibility = View.GONE
        binding.tvCheckDesc.text = getString(R.string.enter_backup_password)
        binding.btnLicense.text = getString(R.string.ok)
        binding.btnLicense.setOnClickListener {
            val pwd = binding.etPwd.text.toString()
            if (pwd.isEmpty()) return@setOnClickListener
            showLoadingDialog()
            launch {
                var failure: Exception? = null
                val removed = try {
                    SmsApplication.mInstance.connectManager.disablePwd(
                        SaveInstanceUtil.getInstance().keyUuid, SaveInstanceUtil.getInstance().keyId, pwd
                    )
                } catch (e: Exception) {
                    Log.e("BackUpPwdToAndActivity", "Removing the backup password failed", e)
                    failure = e
                    false
                }
                withContext(Dispatchers.Main) {
                    dismissLoadingDialog()
                    if (removed) {
                        startActivity(Intent(this@BackUpPwdToAndActivity, BackupProgressActivity::class.java))
                        finish()
                    } else {
                        val message = failure?.localizedMessage ?: getString(R.string.backup_password_wrong)
                        ToastUtil.getInstance().showCenterToast(R.drawable.ic_toast_err, message, true)
                    }
                }
            }
        }
    }
}
