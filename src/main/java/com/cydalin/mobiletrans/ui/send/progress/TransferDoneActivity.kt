/*
 * Activity shown when a transfer finishes. It hosts TransferDoneFragment and reports completion to
 * TransferManager. When ConstantInfo marks this device as the new phone, it passes the paths of
 * all successfully transferred files to MediaScanner.
 */
package com.cydalin.mobiletrans.ui.send.progress

import android.os.Bundle
import android.text.TextUtils
import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.common.utils.MediaScanner
import com.cydalin.mobiletrans.core.logic.connect.ConstantInfo
import com.cydalin.mobiletrans.core.logic.transfer.TransferManager
import com.cydalin.mobiletrans.core.logic.transfer.TransferProgressHelp
import com.cydalin.mobiletrans.ui.base.BaseActivity

/**
 * 扫描传输完成的文件
 */
class TransferDoneActivity : BaseActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.send_main_activity)

        // After recreation the fragment manager restores the fragment, so adding it only on first
        // creation avoids a second copy; commitNow attaches it before onCreate returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, TransferDoneFragment.newInstance())
                .commitNow()
        }

        // This call and the scan run on every onCreate, recreations included.
        TransferManager.onTransferDone(this)
        //扫描新手机接收的文件，使文件能被搜索到
        if (ConstantInfo.isNewPhone()) {
            val allSuccessList = TransferProgressHelp.getInstance().allSuccessList
            val paths = ArrayList<String>()
            // Null entries and empty paths are skipped, and the scanner is only started when at
            // least one path remains.
            for (info in allSuccessList) {
                if (info != null && !TextUtils.isEmpty(info.path)) {
                    paths.add(info.path)
                }
            }
            if (paths.isNotEmpty()) {
                MediaScanner(this).scanFiles(paths,null)
            }
        }
    }
}
