package com.cydalin.wa.ui

import android.app.Activity
import android.os.Bundle

/**
 * The screens that the chat-transfer flows open from the host app: user centre, feedback, rating
 * and subscription. The app hands its implementation to WaUIProvider at start-up. Each callback
 * gets a result code and optional data.
 */
interface IUserUIProvider {

    fun needShowUserCenterUI(): Boolean = true

    fun showUserCenterUI(activity: Activity, params: Bundle? = null, callback: (Int, Bundle?) -> Unit = { _, _ -> })

    fun showFeedbackUI(activity: Activity, params: Bundle? = null, callback: (Int, Bundle?) -> Unit = { _, _ -> })

    fun showRateUI(activity: Activity, params: Bundle? = null, callback: (Int, Bundle?) -> Unit = { _, _ -> })

    fun showSubsUI(activity: Activity, params: Bundle? = null, callback: (Int, Bundle?) -> Unit = { _, _ -> })

    fun isShowUserQuestionnaire(): Boolean = false
}
