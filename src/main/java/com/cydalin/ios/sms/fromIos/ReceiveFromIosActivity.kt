/*
 * Hosts two tabs for receiving from an iOS device: a basic-data connect fragment and an OTG
 * connect fragment for other data. Both fragments share one container and are shown or hidden
 * rather than replaced. Every tab switch first writes the matching mode string into the global
 * ConstantInfo.phoneToPhoneTransMode. Before the other tab opens, the activity looks for earlier
 * converted SMS and call databases. If they hold records, the user may be sent to the selection
 * screen instead. The current tab is saved and restored across state loss.
 */
package com.cydalin.ios.sms.fromIos

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle

import com.RestartAppEvent
import com.quick.qt.analytics.autotrack.ClickTracker
import com.trello.rxlifecycle3.android.ActivityEvent
import com.cydalin.ios.sms.databinding.ActivityReceiveFromIosBinding
import com.cydalin.tracking.TrackingI2AEvents

import java.io.File

import kotlin.math.max

import mt.cydalin.mobiletrans.R
import mt.cydalin.mobiletrans.base.BaseActivity
import mt.cydalin.mobiletrans.connect.fragment.ConnectFragment

import com.cydalin.logger.KLog
import cydalin.common.utils.RxBus
import cydalin.common.utils.SaveUtils
import com.cydalin.dm.utils.TimeUtil
import com.cydalin.mobiletrans.ui.widget.CustomDialog
import cydalin.data.transfer.management.ConstantInfo

/**
 * 接收来自iOS设备数据的页面
 * 包含两个分区：基础数据和其他数据
 */
class ReceiveFromIosActivity : BaseActivity() {
    private lateinit var receiveFromIosBinding: ActivityReceiveFromIosBinding
    
    // 当前选中的分区
    private var currentTab = TAB_BASIC
    
    // 分区标识常量
    companion object {
        /**
         * These are the values held in currentTab and saved under "current_tab".
         */
        private const val TAB_BASIC = 0
        private const val TAB_OTHER = 1
        
        /**
         * The launch intent has no extras, so the screen always opens on the basic tab.
         */
        fun startSelf(context: Context) {
            context.startActivity(Intent(context, ReceiveFromIosActivity::class.java))
        }
    }
    
    // 基础数据Fragment
    private val basicDataFromIosFragment by lazy {
        (supportFragmentManager.findFragmentByTag("basic_fragment") as? ConnectFragment) ?: ConnectFragment.newInstance()
    }
    
    // 其他数据Fragment
    private val otherDataFromIosFragment by lazy {
        (supportFragmentManager.findFragmentByTag("other_fragment") as? OtgConnectFragment) ?: OtgConnectFragment.newInstance()
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        receiveFromIosBinding = ActivityReceiveFromIosBinding.inflate(layoutInflater)
        setContentView(receiveFromIosBinding.root)
        
        // The add transaction is committed before the first show transaction, so the basic
        // fragment is in the container when it is shown.
        initViews()
        setupClickListeners()
        if (savedInstanceState == null) {
            initFragments()
        }
        
        // 默认显示基础数据分区Fragment
        showBasicDataFragment()
        // The USB page's "restart" dialog ends the receive flow, as the chat flows' pages do.
        RxBus.getInstance().register(RestartAppEvent::class.java, bindUntilEvent(ActivityEvent.DESTROY)) { finish() }
    }
    
    private fun initViews() {
        // Any mode other than the two send values falls back to the receive title.
        val text = when (ConstantInfo.phoneToPhoneTransMode) {
            "SEND_BASIC_TO_IOS", "SEND_OTHER_TO_IOS" -> {
                getString(R.string.send_to_ios)
            }
            "RECEIVE_BASIC_FROM_IOS", "RECEIVE_OTHER_FROM_IOS" -> {
                getString(R.string.receive_from_ios)
            }
            else -> {
                getString(R.string.receive_from_ios)
            }
        }
        initToolBar(this, text)
    }
    
    private fun setupClickListeners() {
        receiveFromIosBinding.tvBasic.setOnClickListener {
            // Tapping the tab that is already selected changes nothing, but the click is still
            // tracked.
            if (currentTab != TAB_BASIC) {
                showBasicDataFragment()
            }
            ClickTracker.trackViewOnClick(it)
        }
        
        receiveFromIosBinding.tvOther.setOnClickListener {
            // The backup check runs before switching and may leave this screen without ever
            // showing the OTG fragment.
            if (currentTab != TAB_OTHER) {
                checkFromiOSBackup()
            }
            ClickTracker.trackViewOnClick(it)
        }
    }
    
    private fun initFragments() {
        supportFragmentManager.beginTransaction().apply {
            // Only the basic fragment is added at start. The other fragment is added under the
            // "other_fragment" tag the first time it is shown.
            add(receiveFromIosBinding.container.id, basicDataFromIosFragment, "basic_fragment")
            commit()
        }
    }
    
    private fun showBasicDataFragment() {
        ConstantInfo.phoneToPhoneTransMode = "RECEIVE_BASIC_FROM_IOS"
        
        supportFragmentManager.beginTransaction().apply {
            // The tag lookup shows whether the other fragment was ever added. Until then there is
            // nothing to hide.
            if (supportFragmentManager.findFragmentByTag("other_fragment") != null) {
                hide(otherDataFromIosFragment)
            }
            show(basicDataFromIosFragment)
            commit()
        }
        
        currentTab = TAB_BASIC
        // 更新UI状态
        updateTabSelection(true)
    }
    
    private fun showOtherDataFragment() {
        ConstantInfo.phoneToPhoneTransMode = "RECEIVE_OTHER_FROM_IOS"
        // 这里需要检查其他数据Fragment是否已经创建
        val otherFragment = supportFragmentManager.findFragmentByTag("other_fragment")
        
        supportFragmentManager.beginTransaction().apply {
            // 如果Fragment不存在，则添加
            if (otherFragment == null) {
                add(receiveFromIosBinding.container.id, otherDataFromIosFragment, "other_fragment")
            }
            // 隐藏基础数据Fragment
            hide(basicDataFromIosFragment)
            // 显示其他数据Fragment
            show(otherDataFromIosFragment)
            commit()
        }
        
        currentTab = TAB_OTHER
        // 更新UI状态
        updateTabSelection(false)
    }
    
    /**
     * Exactly one tab view is marked selected at a time.
     */
    private fun updateTabSelection(isBasicSelected: Boolean) {
        if (isBasicSelected) {
            receiveFromIosBinding.tvBasic.isSelected = true
            receiveFromIosBinding.tvOther.isSelected = false
        } else {
            receiveFromIosBinding.tvBasic.isSelected = false
            receiveFromIosBinding.tvOther.isSelected = true
        }
    }
    
    private fun checkFromiOSBackup() {
        val iosSmsBackupFile = File("/sdcard/MobileTrans/fromIosSms/Convert/sms_ios_2_andr.db")
        // The uuid defaults to an empty string. The call database lies in a folder named after it,
        // while the SMS database path is fixed.
        val uuid = SaveUtils.getInstance(this).getString("key_uuid", "")
        val iosCallBackupFile = File("/sdcard/MobileTrans/fromIosSms/iosback/" + uuid + "/5a/5a4935c78a5255723f707230a451d79c540d2741")
        KLog.d("ddd", "callDbFilePath path = " + iosSmsBackupFile.path)
        KLog.d("ddd", "iosCallBackupFile path = " + iosCallBackupFile.path)
        KLog.d("ddd", "iosSmsBackupFile = " + iosSmsBackupFile.exists())
        KLog.d("ddd", "iosCallBackupFile = " + iosCallBackupFile.exists())
        // A flag stays false when its file is missing, fails to open or holds zero records. A read
        // error therefore counts the same as having no backup.
        var hasSms = false
        var hasCall = false
        if (iosSmsBackupFile.exists()) {
            try {
                val smsCount = FromIosSqLiteHelper.getInstance(this, iosSmsBackupFile.path).smsCount
                hasSms = smsCount > 0
                KLog.d("ddd", "smsCount = $smsCount")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (iosCallBackupFile.exists()) {
            hasCall = try {
                val rCallCount = FromIosCallSqlHelper.getInstance(this, iosCallBackupFile.path).callCount
                KLog.d("ddd", "callCount = $rCallCount")
                rCallCount > 0
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
        if (hasSms || hasCall) {
            // With an empty uuid the check falls through to the OTG fragment, even if SMS data
            // exists.
            if (uuid!!.isNotEmpty()) {
                // The value -1 marks a missing source, so max picks the other file's time.
                // Example: SMS modified at 5000 and no calls gives max(5000, -1) = 5000.
                val smsBackupTime = if (hasSms) iosSmsBackupFile.lastModified() else -1L
                val callBackupTime = if (hasCall) iosCallBackupFile.lastModified() else -1L
                val fileBackupTime = max(smsBackupTime, callBackupTime)
                val timeConsuming = System.currentTimeMillis() - fileBackupTime
                // 1000*60*60*4 = 14,400,000 ms, which is four hours. An older backup opens a
                // dialog: Confirm reuses it through the selection screen, and Cancel shows the OTG
                // fragment for a new backup. A newer backup goes straight to selection.
                if (timeConsuming > (1000 * 60 * 60 * 4)) {
                    CustomDialog.Show(this, getString(com.cydalin.ios.sms.R.string.already_has_backup, TimeUtil.longToTimeStr(fileBackupTime, "yyyy-MM-dd HH:mm:ss")), 
                        R.string.yes, com.cydalin.ios.sms.R.string.backup_again, object : CustomDialog.MyDialogCallBack {
                        override fun Confirm() {
                            TrackingI2AEvents.DataTransfer.eventReceiveOtherStartAction()
                            FromIosSelectActivity.startSelf(this@ReceiveFromIosActivity, true)
                        }
                        override fun Cancel() {
                            showOtherDataFragment()
                        }
                    })
                } else {
                    FromIosSelectActivity.startSelf(this, true)
                }
                // The return skips the unconditional showOtherDataFragment below, so the tab is
                // not switched here.
                return
            }
        }
        showOtherDataFragment()
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow behaves like the back button.
        onBackPressed()
        return true
    }
    
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The tab is stored so that onRestoreInstanceState can show the same tab again.
        outState.putInt("current_tab", currentTab)
    }
    
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        currentTab = savedInstanceState.getInt("current_tab", TAB_BASIC)
        
        when (currentTab) {
            TAB_BASIC -> showBasicDataFragment()
            // Restoring the other tab calls showOtherDataFragment directly and skips the backup
            // check.
            TAB_OTHER -> showOtherDataFragment()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any configuration change restarts the activity with its original intent. The new
        // instance gets no saved state, so it opens on the basic tab.
        KLog.d("语言发生变化重启activity")
        val intent: Intent = intent
        finish()
        startActivity(intent)
    }
}
