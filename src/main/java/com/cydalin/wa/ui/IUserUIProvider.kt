/*
 * The host app's screens that the chat-transfer flows open: user center, feedback, rating and
 * subscription. The host hands its implementation to WaUIProvider at start.
 */
package com.cydalin.wa.ui

import android.app.Activity
import android.os.Bundle

interface IUserUIProvider {

    fun needShowUserCenterUI(): Boolean = true

    fun showUserCenterUI(activity: Activity, params: Bundle? = null, callback: (Int, Bundle?) -> Unit = { _, _ -> })

    fun showFeedbackUI(activity: Activity, params: Bundle? = null, callback: (Int, Bundle?) -> Unit = { _, _ -> })

    fun showRateUI(activity: Activity, params: Bundle? = null, callback: (Int, Bundle?) -> Unit = { _, _ -> })

    fun showSubsUI(activity: Activity, params: Bundle? = null, callback: (Int, Bundle?) -> Unit = { _, _ -> })

    fun isShowUserQuestionnaire(): Boolean
}
