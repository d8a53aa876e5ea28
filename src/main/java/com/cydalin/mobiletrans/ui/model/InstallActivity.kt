/*
 * Shows the install screen for the phone assistant with a toolbar titled from R.string.install_mt,
 * sends an analytics event each time the screen starts, and wires the options menu. onCreate
 * inflates the view binding before initView builds the toolbar. onStart tags the event with a
 * new-phone or old-phone label, read from the shared ConstantInfo.isNewPhone flag. The menu items
 * open the About, Feedback and Record screens, or show the bundled FAQ page through openWithWeb.
 */
package com.cydalin.mobiletrans.ui.model

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.common.utils.UIUtils
import com.cydalin.mobiletrans.core.logic.connect.ConstantInfo
import com.cydalin.mobiletrans.core.logic.sparrow.AppAnalytics
import com.cydalin.mobiletrans.core.logic.sparrow.SparrowAnalytics
import com.cydalin.mobiletrans.databinding.ActivityInstallBinding
import com.cydalin.mobiletrans.ui.base.BaseActivity
import com.cydalin.mobiletrans.ui.base.BaseTitleActivity

/*
 * 安装手机助手
 *
 */
class InstallActivity: BaseTitleActivity() {

    private lateinit var binding: ActivityInstallBinding
    /**
     * Starts empty and is only set when the FAQ item is tapped.
     */
    private  var  faqPath: String =""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned before setContentView and initView, because both depend on
        // the inflated root.
        binding = ActivityInstallBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView(){
        initToolBar(this,getString(R.string.install_mt))
    }

    override fun onStart() {
        super.onStart()
        // isNewPhone is a static flag that other screens write, such as RecordActivity, which
        // reloads it from preferences. The label is whatever value was set last.
        if(ConstantInfo.isNewPhone){
            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Install_MobileTrans,AppAnalytics.Click_Install_MobileTrans,AppAnalytics.New_Phone,"")
        }else{
            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Install_MobileTrans,AppAnalytics.Click_Install_MobileTrans,AppAnalytics.Old_Phone,"")
        }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        // menu_main has to contain action_about, action_faq, action_feedback and action_record. If
        // an item is missing, findItem gives null and the listener call on it throws.
        menuInflater.inflate(R.menu.menu_main, menu)
        val about = menu.findItem(R.id.action_about)
        about.setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener {

            startActivity(Intent(UIUtils.getContext(), AboutActivity::class.java));
            // Returning true marks the click as consumed, so it is not also sent to
            // onOptionsItemSelected.
            return@OnMenuItemClickListener true
        })

        val faq = menu.findItem(R.id.action_faq)
        faq.setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener {

            faqPath="file:////android_asset/faq.html"
            openWithWeb(this, R.string.menu_faq, faqPath);
            return@OnMenuItemClickListener true
        })

        val feedback = menu.findItem(R.id.action_feedback)
        feedback.setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener {

            startActivity(Intent(UIUtils.getContext(), FeedbackActivity::class.java));
            return@OnMenuItemClickListener true
        })

        val record = menu.findItem(R.id.action_record)
        record.setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener {
            startActivity(Intent(UIUtils.getContext(), RecordActivity::class.java));
            return@OnMenuItemClickListener true
        })
        return super.onCreateOptionsMenu(menu)
    }

}
