/*
 * Gates entry to the app behind acceptance of a privacy policy and a user agreement, remembered as
 * the persisted "licence_pass" boolean. When the flag is already set, the form is skipped:
 * next(false) logs startup and device events and forwards to MainActivity. Otherwise the links,
 * checkbox and button are wired up. Pressing the button with the box checked saves the flag, sets
 * ConstantInfo.showPermissionDialog to true and calls next(true).
 */
package com.cydalin.mobiletrans.ui.connect

import android.os.Bundle
import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.common.utils.FileUtils
import com.cydalin.mobiletrans.common.utils.NetUtils
import com.cydalin.mobiletrans.common.utils.SaveUtils
import com.cydalin.mobiletrans.common.utils.ToastUtil
import com.cydalin.mobiletrans.common.utils.TransInterval
import com.cydalin.mobiletrans.common.utils.UIUtils
import com.cydalin.mobiletrans.common.utils.Util
import com.cydalin.mobiletrans.core.logic.connect.ConstantInfo
import com.cydalin.mobiletrans.core.logic.sparrow.GooAnalytics
import com.cydalin.mobiletrans.databinding.ActivityGuideBinding
import com.cydalin.mobiletrans.ui.MainActivity
import com.cydalin.mobiletrans.ui.base.BaseTitleActivity
import java.util.Locale

class GuideActivity: BaseTitleActivity() {
    private lateinit var binding: ActivityGuideBinding
    /**
     * Read once in initView; accepting later writes only to SaveUtils, not back to this field.
     */
    private var licencePass: Boolean = false
    /**
     * Both paths are recomputed on every tap, so connectivity is checked at click time rather than
     * at startup.
     */
    private var policyPath: String = ""
    private var agreementPath: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        licencePass = SaveUtils.getInstance(this).getBoolean("licence_pass", false)
        if (licencePass) {
            next(false)
            ConstantInfo.showPermissionDialog = false
        } else {
            binding.tvPolicy.setOnClickListener {
                // With a network the hosted page is opened; offline, the copy bundled in the app
                // assets is shown instead.
                policyPath = if (NetUtils.isNetworkAvailable(this)) {
                    "https://docs.vendor.example/app/privacy_policy.html"
                } else {
                    "file:////android_asset/privacy_policy.html"
                }
                openWithWeb(this, R.string.privacy_agreement, policyPath)
            }
            binding.tvTermUse.setOnClickListener {
                agreementPath = if (NetUtils.isNetworkAvailable(this)) {
                    "https://docs.vendor.example/app/user_agreement.html"
                } else {
                    "file:////android_asset/user_agreement.html"
                }
                openWithWeb(this, R.string.user_agreement, agreementPath)
            }
            // This listener only restyles the button and never disables it, so taps while
            // unchecked still reach the click handler below.
            binding.cbAccept.setOnCheckedChangeListener { buttonView, isChecked ->
                if (!isChecked) {
                    binding.loginButton.alpha = 0.4f
                    binding.loginButton.setTextColor(resources.getColor(R.color.text_secondary))
                    binding.loginButton.setBackgroundResource(R.drawable.shape_button_unable)
                } else {
                    binding.loginButton.alpha = 1f
                    binding.loginButton.setTextColor(resources.getColor(R.color.white))
                    binding.loginButton.setBackgroundResource(R.drawable.normal_button)
                }
            }
            binding.loginButton.setOnClickListener {
                // isChecked is read again here because the button stays clickable; an unchecked
                // tap only shows the license_check toast.
                if (binding.cbAccept.isChecked) {
                    // Saved before next, so later launches take the licencePass branch and skip
                    // this form.
                    SaveUtils.getInstance(this).putBoolean("licence_pass", true)
                    ConstantInfo.showPermissionDialog = true
                    next(true)
                } else {
                    ToastUtil.getInstance().show(getString(R.string.license_check))
                }
            }
        }
    }

    /**
     * isFirst is true only from the accept button; it adds the Start_First event and is passed on
     * to MainActivity.
     */
    private fun next(isFirst: Boolean) {
        try{
            sendEvent(GooAnalytics.Android_MT_Start,GooAnalytics.Start, "")
            if (isFirst) {
                sendEvent(GooAnalytics.Android_MT_Start, GooAnalytics.Start_First, "")
            }
            // Each sendEvent returns an object that takes further sendEvent calls, so the device
            // events are chained. Total and available storage go through getGB and
            // getDeviceSpaceInterval before being sent.
            sendEvent(GooAnalytics.Android_Device_Info, GooAnalytics.MT_Version, Util.getVersionName())
                .sendEvent(GooAnalytics.Android_Device_Info, GooAnalytics.DevBrand, Util.getPhoneBrand())
                .sendEvent(GooAnalytics.Android_Device_Info, GooAnalytics.DevModel, Util.getPhoneModel())
                .sendEvent(GooAnalytics.Android_Device_Info, GooAnalytics.DevVersion, Util.getBuildVersion())
                .sendEvent(GooAnalytics.Android_Device_Info, GooAnalytics.DevCountry, Locale.getDefault().country.lowercase(Locale.getDefault()))
                .sendEvent(GooAnalytics.Android_Device_Info, GooAnalytics.DevLanguage, Util.getLanguage())
                .sendEvent(GooAnalytics.Android_Device_Info, GooAnalytics.DevCapacity, TransInterval.getDeviceSpaceInterval(FileUtils.getGB(FileUtils.getTotalMemory())))
                .sendEvent(GooAnalytics.Android_Device_Info, GooAnalytics.DevCapacity_Remaining, TransInterval.getDeviceSpaceInterval(FileUtils.getGB(FileUtils.getAvailableStore())))
                .sendEvent(GooAnalytics.Home_Behavior,GooAnalytics.Home_Process,GooAnalytics.App_Open)
            // Forwards isFirst as the "is_first" extra, and finish removes this screen from the
            // back stack.
            UIUtils.redirect(this, MainActivity::class.java, "is_first", isFirst)
            finish()
        }catch (ignore:Exception){

        }

    }

}
