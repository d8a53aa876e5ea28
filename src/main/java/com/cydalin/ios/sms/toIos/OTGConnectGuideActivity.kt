/*
 * Shows the connection guide screen with a toolbar whose back arrow closes it, and logs a
 * guide-view tracking event chosen by the current phone-to-phone transfer mode.
 */
package com.cydalin.ios.sms.toIos

import android.os.Bundle

import com.quick.qt.analytics.autotrack.ClickTracker
import com.cydalin.ios.sms.databinding.ActivityOtgConnectGuideBinding
import com.cydalin.tracking.TrackingEvents

import mt.cydalin.mobiletrans.base.BaseActivity

import cydalin.data.transfer.management.ConstantInfo

class OTGConnectGuideActivity : BaseActivity() {

    private lateinit var binding: ActivityOtgConnectGuideBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated before setContentView and initView, since both read the lateinit
        // property.
        binding = ActivityOtgConnectGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        binding.toolbar.setTitle(getString(mt.cydalin.mobiletrans.R.string.connection_guide))
        //设置toolbar导航图标
        binding.toolbar.setNavigationIcon(resources.getDrawable(com.cydalin.userinfo.R.drawable.ic_new_black_back))
        // Back navigation finishes the activity, then records the click.
        binding.toolbar.setNavigationOnClickListener { view ->
            finish()
            ClickTracker.trackViewOnClick(view)
        }

        // Only these two mode strings record an event; any other value, including null, shows the
        // guide without tracking.
        if ("SEND_OTHER_TO_IOS" == ConstantInfo.phoneToPhoneTransMode) {//其他手机到IOS 模式
            TrackingEvents.NewPhoneTransfer.eventA2ICalllogtransferViewGuide()
        } else if ("RECEIVE_OTHER_FROM_IOS" == ConstantInfo.phoneToPhoneTransMode){//IOS手机到其他
            TrackingEvents.NewPhoneTransfer.eventI2ACalllogtransferViewGuide()
        }

    }
}
