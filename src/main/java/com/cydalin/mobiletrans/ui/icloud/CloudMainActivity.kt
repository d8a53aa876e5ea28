/*
 * Hosts a cloud transfer and starts on a CloudWaitFragment. While the transfer is not done, Back
 * asks for confirmation and then cancels it through CloudManager before closing.
 */
package com.cydalin.mobiletrans.ui.icloud

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.core.logic.connect.ConstantInfo
import com.cydalin.mobiletrans.core.logic.icloud.CloudManager
import com.cydalin.mobiletrans.ui.base.BaseActivity
import com.cydalin.mobiletrans.ui.widget.CustomDialog

class CloudMainActivity : BaseActivity() {
    private val mConnectSuccessFragment: CloudWaitFragment = CloudWaitFragment.newInstance()
    private var currentFragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.send_main_activity)
        // After recreation, the fragment manager restores the fragment, so it is added only on a
        // fresh start; currentFragment then stays null.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, mConnectSuccessFragment)
                .commitNow()
            currentFragment = mConnectSuccessFragment
        }
        ConstantInfo.showPin = false
    }

    override fun onBackPressed() {
        // ConstantInfo.isCloudDone decides the behavior: when it is false, Back needs
        // confirmation, and Cancel leaves everything running.
        if (!ConstantInfo.isCloudDone) {
            CustomDialog.Show(this, R.string.logout_icloud, object : CustomDialog.MyDialogCallBack {
                override fun Confirm() {
                    CloudManager.getInstance().cancel()
                    finish()
                }

                override fun Cancel() {}
            })
        } else {
            super.onBackPressed()
        }
    }

}
