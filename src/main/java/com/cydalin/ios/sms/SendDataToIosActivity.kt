/*
 * Hosts two tabs for sending data to an iOS device, one for basic data and one for other data,
 * each backed by a fragment held for the activity's lifetime. The basic fragment is added when the
 * activity is created and shown at once. The other fragment is added the first time its tab is
 * chosen, after which switching only hides and shows the two. Each switch records a transfer mode
 * in ConstantInfo and updates currentTab, which decides which fragment the refresh button reloads
 * and is saved and restored across recreation. The tab bar is visible only while SMS or call-log
 * permissions are held, and is rechecked whenever a PermissionEvent arrives.
 */
package com.cydalin.ios.sms

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.hjq.permissions.XXPermissions
import com.quick.qt.analytics.autotrack.ClickTracker
import com.trello.rxlifecycle3.android.ActivityEvent
import com.cydalin.ios.sms.databinding.ActivitySendDataToIosBinding
import mt.cydalin.mobiletrans.datapermission.PermissionEvent
import mt.cydalin.mobiletrans.send.SendBasicDataToIosFragment
import cydalin.common.utils.RxBus
import cydalin.data.transfer.management.ConstantInfo

/**
 * 发送数据到苹果手机的Activity
 * 支持基础数据和其他数据的切换
 */
class SendDataToIosActivity : mt.cydalin.mobiletrans.base.BaseActivity() {

    private lateinit var sendDataToIosBinding: ActivitySendDataToIosBinding
    /**
     * Starts on the basic tab and must match the fragment actually shown, since refresh and state
     * saving read it.
     */
    private var currentTab = TAB_BASIC
    /**
     * Both fragments are created with the activity, but only the basic one is attached in
     * onCreate.
     */
    private var basicDataToIosFragment: SendBasicDataToIosFragment =
        SendBasicDataToIosFragment.newInstance()
    private var otherDataToIosFragment: SendOtherDataToIosFragment = SendOtherDataToIosFragment.newInstance()

    companion object {
        private const val TAB_BASIC = 0
        private const val TAB_OTHER = 1
        
        /**
         * 启动SendDataToIosActivity
         */
        fun startSelf(context: Context) {
            val intent = Intent(context, SendDataToIosActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The calls below run in order: views and listeners first, then the basic fragment is
        // added in one transaction and shown in the next.
        sendDataToIosBinding = ActivitySendDataToIosBinding.inflate(layoutInflater)
        setContentView(sendDataToIosBinding.root)

        initViews()
        setupClickListeners()
        initFragments()
        showBasicDataFragment()
    }

    private fun initViews() {
        // 设置Toolbar
        sendDataToIosBinding.toolbar.title = getString(mt.cydalin.mobiletrans.R.string.send_to_ios)
        sendDataToIosBinding.toolbar.navigationIcon =
            resources.getDrawable(com.cydalin.userinfo.R.drawable.ic_new_black_back)
        sendDataToIosBinding.toolbar.setNavigationOnClickListener {
            finish()
            ClickTracker.trackViewOnClick(it)
        }

        // 初始化Tab显示
        updateTabDisplay()

        // 注册权限事件监听
        RxBus.getInstance().register(
            PermissionEvent::class.java,
            bindUntilEvent(ActivityEvent.DESTROY)
        ) {
            updateTabDisplay()
        }
    }

    private fun setupClickListeners() {
        // Tab切换点击事件
        sendDataToIosBinding.tvBasic.setOnClickListener {
            // Tapping the tab that is already current does nothing except the click tracking.
            if (currentTab != TAB_BASIC) {
                showBasicDataFragment()
            }
            ClickTracker.trackViewOnClick(it)
        }

        sendDataToIosBinding.tvOther.setOnClickListener {
            if (currentTab != TAB_OTHER) {
                showOtherDataFragment()
            }
            ClickTracker.trackViewOnClick(it)
        }

        // 刷新按钮
        sendDataToIosBinding.imageRefresh.setOnClickListener {
            refreshCurrentFragment()
            ClickTracker.trackViewOnClick(it)
        }
    }

    private fun initFragments() {
        (supportFragmentManager.findFragmentByTag("other_fragment") as? SendOtherDataToIosFragment)?.let {
            otherDataToIosFragment = it
        }
        val restoredBasic = supportFragmentManager.findFragmentByTag("basic_fragment") as? SendBasicDataToIosFragment
        if (restoredBasic != null) {
            basicDataToIosFragment = restoredBasic
            return
        }
        // 添加基础数据Fragment
        supportFragmentManager.beginTransaction()
            .add(sendDataToIosBinding.container.id, basicDataToIosFragment, "basic_fragment")
            .commit()
    }

    private fun showBasicDataFragment() {
        // Tells the transfer logic which data set is being sent; showOtherDataFragment sets the
        // other mode.
        ConstantInfo.setPhoneToPhoneTransMode("SEND_BASIC_TO_IOS")

        supportFragmentManager.beginTransaction()
            .apply {
                // 隐藏其他Fragment
                supportFragmentManager.findFragmentByTag("other_fragment")?.let {
                    hide(otherDataToIosFragment)
                }
                // 显示基础数据Fragment
                show(basicDataToIosFragment)
            }
            .commit()

        currentTab = TAB_BASIC
        updateTabSelection(true)
    }

    private fun showOtherDataFragment() {
        ConstantInfo.setPhoneToPhoneTransMode("SEND_OTHER_TO_IOS")

        val fragment = supportFragmentManager.findFragmentByTag("other_fragment")

        supportFragmentManager.beginTransaction()
            .apply {
                // 如果其他Fragment还没有添加，先添加
                if (fragment == null) {
                    add(sendDataToIosBinding.container.id, otherDataToIosFragment, "other_fragment")
                }
                // 隐藏基础数据Fragment
                hide(basicDataToIosFragment)
                // 显示其他数据Fragment
                show(otherDataToIosFragment)
            }
            .commit()

        currentTab = TAB_OTHER
        updateTabSelection(false)
    }

    /**
     * Exactly one of the two tab views is marked selected.
     */
    private fun updateTabSelection(isBasicSelected: Boolean) {
        if (isBasicSelected) {
            sendDataToIosBinding.tvBasic.isSelected = true
            sendDataToIosBinding.tvOther.isSelected = false
        } else {
            sendDataToIosBinding.tvBasic.isSelected = false
            sendDataToIosBinding.tvOther.isSelected = true
        }
    }

    private fun refreshCurrentFragment() {
        // The two fragments expose different reload methods, so the call is chosen by tab.
        when (currentTab) {
            TAB_BASIC -> basicDataToIosFragment.refreshData()
            TAB_OTHER -> otherDataToIosFragment.refreshEvent()
        }
    }

    /**
     * 更新Tab显示
     * 检查权限状态决定是否显示Tab
     */
    private fun updateTabDisplay() {
        val isSmsGranted = isSmsPermissionGrand()
        val isCallGranted = isCallPermissionGrand()

        // 如果有短信或通话权限，显示Tab切换
        val shouldShowTabs = isSmsGranted || isCallGranted

        sendDataToIosBinding.lvTab.visibility = if (shouldShowTabs) {
            android.view.View.VISIBLE
        } else {
            android.view.View.GONE
        }
    }

    /**
     * 检查短信权限
     */
    private fun isSmsPermissionGrand(): Boolean {
        // From Android 11 (API R) all-files access replaces the read/write external storage pair;
        // SMS read access is required in both cases.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            arrayOf(
                "android.permission.MANAGE_EXTERNAL_STORAGE",
                "android.permission.READ_SMS"
            )
        } else {
            arrayOf(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_SMS"
            )
        }
        
        // The group counts as granted only when XXPermissions reports the whole array granted.
        return XXPermissions.isGrantedPermissions(this, permissions)
    }

    /**
     * 检查通话权限
     */
    private fun isCallPermissionGrand(): Boolean {
        // Same storage split as the SMS check, plus read and write call-log access.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            arrayOf(
                "android.permission.MANAGE_EXTERNAL_STORAGE",
                "android.permission.READ_CALL_LOG",
                "android.permission.WRITE_CALL_LOG"
            )
        } else {
            arrayOf(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_CALL_LOG",
                "android.permission.WRITE_CALL_LOG"
            )
        }
        
        return XXPermissions.isGrantedPermissions(this, permissions)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the tab so a recreated activity reopens on it.
        outState.putInt("current_tab", currentTab)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Runs after onCreate has already shown the basic tab; a saved value of 1 switches to the
        // other fragment, and a missing value falls back to the basic tab.
        currentTab = savedInstanceState.getInt("current_tab", TAB_BASIC)
        when (currentTab) {
            TAB_BASIC -> showBasicDataFragment()
            TAB_OTHER -> showOtherDataFragment()
        }
    }
}
