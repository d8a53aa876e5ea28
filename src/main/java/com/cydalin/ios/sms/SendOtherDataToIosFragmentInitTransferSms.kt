/*
 * Prepares SMS for transfer: runs dealSmsIos, records the selection in boolSelectList, updates the
 * view alpha, dispatches the select event, then logs a load event with the item count.
 */
package com.cydalin.ios.sms

import com.cydalin.tracking.TrackingA2IEvents

/**
 * 初始化 SMS 数据传输及选择状态（挂起函数）
 * 未选中短信时返回 null
 */
internal suspend fun SendOtherDataToIosFragment.initTransferSmsSelection(): Unit? {
    dealSmsIos()
    smsSelectitem?.let { addSelectState2list(it, boolSelectList) }
    smsSelectitem?.let {
        updateViewAlpha(it, smsBinding.root)
    }
    dispatchSelectEvent(smsSelectitem, smsBinding)
    // Returns null when smsSelectitem is null, otherwise the tracking call's result.
    return smsSelectitem?.let {
        val itemC = it.itemCount
        TrackingA2IEvents.DataLoading.eventLoadMessage(itemC)
    }
}
