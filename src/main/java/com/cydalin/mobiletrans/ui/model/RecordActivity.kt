/*
 * Hosts the transfer record list in R.id.container. Before that, it clears the stored transfer
 * success and failure tags and reloads the shared new-phone flag from preferences, which defaults
 * to false.
 */
package com.cydalin.mobiletrans.ui.model

import android.content.Context
import android.os.Bundle
import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.common.utils.SPUtils
import com.cydalin.mobiletrans.core.logic.connect.ConstantInfo
import com.cydalin.mobiletrans.ui.base.BaseActivity
import com.cydalin.mobiletrans.ui.send.select.TransferRecordFragment

/*
 * 传输记录
 *
 */
class RecordActivity: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.record_activity)

        SPUtils.getInstance(this).putBoolean("tranSuccessTag", false)//重置传输成功标记
        SPUtils.getInstance(this).putBoolean("tranFailedTag", false)//重置传输失败标记

        //获取标识
        ConstantInfo.isNewPhone = SPUtils.getInstance(this).getBoolean("is_new_phone",false)

        // On recreation the fragment manager restores the existing fragment, so it is only added
        // on a fresh start. commitNow attaches it before onCreate returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container,
                    TransferRecordFragment.newInstance()
                ).commitNow()
        }

    }
}
