/*
 * Closes the purchase activity when a request ends: success first opens WebsiteGuideActivity,
 * error only finishes, and the Int result is ignored.
 */
package com.cydalin.mobiletrans.ui

import android.content.Intent

import com.cydalin.userinfo.activity.WebsiteGuideActivity

import com.cydalin.mobiletrans.common.utils.RequestCallBack

internal class ErrDialogCallback(private val activity:FrontBillActivityV3) : RequestCallBack<Int> {
    override fun success(data: Int?) {
        activity.startActivity(
            Intent(activity, WebsiteGuideActivity::class.java)
        )
        activity.finish()
    }

    override fun onError(errorMsg: String?) {
        activity.finish()
    }
}
