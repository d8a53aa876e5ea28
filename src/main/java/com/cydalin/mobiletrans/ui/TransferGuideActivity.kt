/*
 * Shows a two-tab guide screen, one tab for sending and one for receiving, each backed by its own
 * fragment in a shared container. onCreate inflates the binding and runs initView, which wires the
 * back arrow and the try button, builds the tabs, then shows tab 0. Selecting a tab restyles it
 * and calls showTabContent, which adds both fragments on its first call and afterwards only
 * toggles which one is visible. The try button returns the selected tab index to the caller as the
 * "tabIndex" extra with RESULT_OK.
 */
package com.cydalin.mobiletrans.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView

import com.google.android.material.tabs.TabLayout
import com.quick.qt.analytics.autotrack.ClickTracker
import com.cydalin.mobiletrans.databinding.ActivityTransferGuideBinding
import com.cydalin.tracking.TrackingEvents

import mt.cydalin.mobiletrans.R
import mt.cydalin.mobiletrans.base.BaseActivity

/**
 * 手机传输指南页面
 */
class TransferGuideActivity : BaseActivity() {
    /**
     * Assigned in onCreate before initView runs, and every other method reads it, so none of them
     * may run before onCreate.
     */
    private lateinit var binding: ActivityTransferGuideBinding
    /**
     * Both fragments are created together on the first showTabContent call and then kept;
     * switching tabs hides and shows them instead of replacing them, so each keeps its own view
     * state.
     */
    private var sendFragment: SendTransferGuideFragment? = null
    private var receiveFragment: ReceiveTransferGuideFragment? = null

    /**
     * Lazy so getString runs only once the activity's resources are available; index 0 is send and
     * 1 is receive, matching the position cases in showTabContent.
     */
    private val tabTitles by lazy {
        listOf(getString(R.string.send), getString(R.string.receive))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTransferGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        TrackingEvents.PhoneTransfer.eventHelpCenterPTGuideView()

        // 设置 toolbar
        binding.toolbar.setNavigationIcon(resources.getDrawable(com.cydalin.userinfo.R.drawable.ic_new_black_back))
        binding.toolbar.setNavigationOnClickListener { view ->
            finish()
            ClickTracker.trackViewOnClick(view)
        }

        // 设置底部按钮点击事件
        binding.btnTry.setOnClickListener { view ->
            TrackingEvents.PhoneTransfer.eventHelpCenterPTGuideTryButtonClick()
            // The caller reads this as the "tabIndex" extra to learn which guide, 0 send or 1
            // receive, was open when the user tapped the button.
            val currentTabIndex = binding.tabLayout.selectedTabPosition
            val resultIntent = Intent().apply {
                putExtra("tabIndex", currentTabIndex)
            }
            // The result is set before finish so that it is delivered to the caller.
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
            ClickTracker.trackViewOnClick(view)
        }

        // 初始化 Tab
        setupTabLayout()

        // 默认显示发送指南
        showTabContent(0)
    }

    private fun setupTabLayout() {
        val tabLayout = binding.tabLayout
        // Clears any tabs already in the layout, so the loop below always leaves exactly one tab
        // per title.
        tabLayout.removeAllTabs()
        tabTitles.forEachIndexed { index, title ->
            val tab = tabLayout.newTab()
            val customView = LayoutInflater.from(this)
                .inflate(R.layout.item_phonetrans_guide_tab, tabLayout, false)
            val tabText = customView.findViewById<TextView>(R.id.tabText)
            tabText.text = title
            tab.customView = customView
            // Only index 0 is selected on add; the listener is attached later, so this selection
            // fires no callback.
            tabLayout.addTab(tab, index == 0)
        }

        // 强制更新一次 tab 样式，确保默认选中项样式正确
        for (i in 0 until tabLayout.tabCount) {
            // The non-null assertion holds because i stays below tabCount.
            updateTabStyle(tabLayout.getTabAt(i)!!, i == 0)
        }

        // Because the listener is added after the tabs, the initial selection never reaches
        // showTabContent; initView calls showTabContent(0) itself for that reason.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabStyle(tab, true)
                showTabContent(tab.position)
                ClickTracker.trackTabLayoutSelected(this, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabStyle(tab, false)
            }

            // Tapping the tab that is already selected leaves its style and content unchanged.
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * Marks the title selected so its own selector can react, then gives position 0 and every
     * other position different selected backgrounds; passing 0 removes the background. If the
     * custom view has no tabText, nothing is changed.
     */
    private fun updateTabStyle(tab: TabLayout.Tab, selected: Boolean) {
        val tabText = tab.customView?.findViewById<TextView>(R.id.tabText)
        tabText?.apply {
            setSelected(selected)
            if (tab.position == 0) {
                tab.customView?.setBackgroundResource(if (selected) R.drawable.shape_tab_guide_one_select else 0)
            } else {
                tab.customView?.setBackgroundResource(if (selected) R.drawable.shape_tab_guide_two_select else 0)
            }
        }
    }

    /**
     * Any position other than 0 or 1 only adds the fragments when missing and changes no
     * visibility.
     */
    private fun showTabContent(position: Int) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()

        sendFragment = sendFragment ?: fragmentManager.findFragmentByTag("send") as? SendTransferGuideFragment
        receiveFragment = receiveFragment ?: fragmentManager.findFragmentByTag("receive") as? ReceiveTransferGuideFragment
        if (sendFragment == null) {
            sendFragment = SendTransferGuideFragment.newInstance()
            transaction.add(binding.container.id, sendFragment!!, "send")
        }
        if (receiveFragment == null) {
            receiveFragment = ReceiveTransferGuideFragment.newInstance()
            transaction.add(binding.container.id, receiveFragment!!, "receive")
        }

        when (position) {
            0 -> {
                transaction.show(sendFragment!!)
                transaction.hide(receiveFragment!!)
            }
            1 -> {
                transaction.show(receiveFragment!!)
                transaction.hide(sendFragment!!)
            }
        }
        // Unlike commit, this does not throw if the activity state was already saved; the change
        // may instead be lost on restore.
        transaction.commitAllowingStateLoss()
    }
}
