/*
 * Builds the tabbed connection screen for a phone-to-phone transfer. onCreate picks the title from
 * ConstantInfo.isNewPhone and collects tab names. setViewPager then adds fragments in the same
 * order, so tab names and pages stay paired by index. A new phone gets QR code, manual and iCloud
 * tabs. An old phone gets two tabs whose first page is ConnectCodeFragment when SHOW_IPHONE is
 * set, else ConnectCaptureFragment. Page changes report analytics and remember the selected tab
 * name. Back press asks for confirmation while ConstantInfo.isShowPin is true.
 */
package com.cydalin.mobiletrans.ui.connect

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.common.klog.KLog
import com.cydalin.mobiletrans.common.utils.UIUtils
import com.cydalin.mobiletrans.core.logic.connect.ConstantInfo
import com.cydalin.mobiletrans.core.logic.icloud.CloudManager
import com.cydalin.mobiletrans.core.logic.sparrow.AppAnalytics
import com.cydalin.mobiletrans.core.logic.sparrow.SparrowAnalytics
import com.cydalin.mobiletrans.core.logic.transfer.TransferManager
import com.cydalin.mobiletrans.databinding.ConnectTabBinding
import com.cydalin.mobiletrans.ui.base.BaseTitleActivity
import com.cydalin.mobiletrans.ui.connect.fragment.ConnectCaptureFragment
import com.cydalin.mobiletrans.ui.connect.fragment.ConnectCodeFragment
import com.cydalin.mobiletrans.ui.connect.fragment.IcloudFragment
import com.cydalin.mobiletrans.ui.connect.fragment.ManuallyFragment
import com.cydalin.mobiletrans.ui.widget.BasePagerAdapter
import com.cydalin.mobiletrans.ui.widget.CustomDialog

class ConnectActivity : BaseTitleActivity(){

    private lateinit var binding: ConnectTabBinding
    /**
     * Index i here must match mChannelNames[i], since the adapter uses both lists position by
     * position.
     */
    private val fragmentList = mutableListOf<Fragment>()
    private var mChannelNames: MutableList<String> = mutableListOf()
    private var basePagerAdapter: BasePagerAdapter? = null
    private var mCurrentViewPagerName: String? = null
    private var showCapture = false
    private var showIphone = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ConnectTabBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val define_title =  if (ConstantInfo.isNewPhone) getString(R.string.phone_new_title) else getString(R.string.phone_old_title)
        KLog.d("TAGTRANS_TRANSFER_TEST", " select $define_title")
        initToolBar(this,define_title)

        showCapture = intent.getBooleanExtra(SHOW_CAPTURE, false)
        showIphone = intent.getBooleanExtra(SHOW_IPHONE,false)
        // Resets the shared flag so a value left from an earlier screen does not make back press
        // open the logout dialog.
        ConstantInfo.isShowPin = false
        TransferManager.onTransferPrepare(this)
        val qr_code = getString(R.string.qr_code)
        mChannelNames.add(qr_code)
        val manually = getString(R.string.manually)
        mChannelNames.add(manually)

        // The iCloud name is added only for a new phone, matching the third fragment that
        // setViewPager adds in that same case.
        if (ConstantInfo.isNewPhone){
            val icloud = getString(R.string.icloud)
            mChannelNames.add(icloud)
        }
        setViewPager(mChannelNames)
    }

    private fun setViewPager(channelNames:MutableList<String>){
        if (ConstantInfo.isNewPhone){
            // ConstantInfo.showCode is true in each branch that adds ConnectCodeFragment and false
            // in the one that adds ConnectCaptureFragment.
            ConstantInfo.showCode = true
            fragmentList.add(ConnectCodeFragment.newInstance())
            fragmentList.add(ManuallyFragment.newInstance())
            fragmentList.add(IcloudFragment.newInstance())
        }else{
            if (showIphone){
                ConstantInfo.showCode = true
                fragmentList.add(ConnectCodeFragment.newInstance())
                fragmentList.add(ManuallyFragment.newInstance())
            }else{
                ConstantInfo.showCode = false
                fragmentList.add(ConnectCaptureFragment.newInstance())
                fragmentList.add(ManuallyFragment.newInstance())
            }

        }

        basePagerAdapter = BasePagerAdapter(supportFragmentManager,fragmentList,channelNames)
        binding.viewpager.adapter = basePagerAdapter
        // The tab labels come from the adapter, which received channelNames.
        binding.tabs.setupWithViewPager(binding.viewpager as ViewPager)
        UIUtils.dynamicSetTabLayoutMode(binding.tabs)
        // The listener is attached before setCurrentItem, so page changes from here on are
        // tracked.
        setPageChangeListener()
        val currentViewPagerPosition = getCurrentViewPagerPosition()
        // Jumps without animation; see getCurrentViewPagerPosition for which page.
        binding.viewpager.setCurrentItem(currentViewPagerPosition, false)
    }

    // 添加ViewPager监听,记录当前页面名称
    private fun setPageChangeListener() {
        binding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Position 2 exists only in the three-tab new-phone layout, so old-phone screens
                // never send the iCloud event.
                when(position){
                    0 ->  SparrowAnalytics.getInstance()
                        .collectExperience(AppAnalytics.Click_Connection, AppAnalytics.Click_QRcode)
                    1 ->  SparrowAnalytics.getInstance()
                        .collectExperience(AppAnalytics.Click_Connection, AppAnalytics.Click_Mannay)
                    2 ->  SparrowAnalytics.getInstance()
                        .collectExperience(AppAnalytics.Click_Connection, AppAnalytics.Click_iCloud)
                }
                UIUtils.hideIputKeyboard(this@ConnectActivity)
                // Falls back to the last name if a position has no matching name; for example,
                // position 3 with three names records the iCloud name.
                mCurrentViewPagerName = if (position < mChannelNames.size)
                    mChannelNames[position]
                else
                    mChannelNames[mChannelNames.size - 1]
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
    }

    // 获取ViewPage当前页面下标
    private fun getCurrentViewPagerPosition(): Int {
        // Defaults to the first tab, which is what is returned while mCurrentViewPagerName is
        // still null because no page has been selected yet.
        var i = 0
        mCurrentViewPagerName?.let {
            for (index in mChannelNames.indices) {
                if (mCurrentViewPagerName == mChannelNames[index]) {
                    i = index
                }
            }
        }
        return i
    }

    override fun onBackPressed() {
        // While a PIN step is shown, leaving needs confirmation. Confirm clears the flag, cancels
        // the cloud operation and finishes. Cancel keeps the screen open.
        if (ConstantInfo.isShowPin) {
            CustomDialog.Show(this, R.string.logout_icloud, object : CustomDialog.MyDialogCallBack {
                override fun Confirm() {
                    ConstantInfo.isShowPin = false
                    CloudManager.getInstance().cancel()
                    finish()
                }

                override fun Cancel() {}
            })
        }else {
            super.onBackPressed()
        }
    }

    companion object{
        /**
         * Intent extra keys read in onCreate; both default to false when absent.
         */
        const val  SHOW_CAPTURE = "SHOW_CAPTURE"
        const val  SHOW_IPHONE = "SHOW_IPHONE"
    }

}
