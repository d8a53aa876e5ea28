/*
 * Holds startup timing state in a companion object, so every StartupTracker instance shares the
 * same values, and reports launch times to tracking. reportLaunchTime reads a persisted flag that
 * defaults to true. On a fresh install the first call therefore sends a first-start event and
 * stores false, and every call sends the regular start event.
 */
package com.cydalin.mobiletrans.util

import com.cydalin.tracking.TrackingEvents
import cydalin.common.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils

/**
 * 应用启动时间追踪器
 * 用于记录应用启动、首次启动和Splash显示时间
 */
class StartupTracker {
    
    companion object {
        /**
         * Preference key for the first-launch flag; a missing entry counts as a first launch.
         */
        private const val KEY_IS_FIRST_LAUNCH = "is_first_launch"
        
        /**
         * 应用启动开始时间（毫秒时间戳）
         */
        var appStartTime: Long = 0L
        
        /**
         * Splash页面显示时间（毫秒时间戳）
         */
        private var splashDisplayTime: Long = 0L
        
        /**
         * 是否是冷启动
         */
        var isColdStart: Boolean = false

        fun setSplashDisplayTime(time: Long) {
            splashDisplayTime = time
        }
        
        /**
         * 记录启动时间事件
         * @param launchTime 启动时间
         */
        fun reportLaunchTime(launchTime: Long) {
            // 判断是否是首次启动
            val isFirstLaunch = SaveUtils.getInstance(UIUtils.getContext()).getBoolean(KEY_IS_FIRST_LAUNCH, true)
            
            // The flag is written false only after the first-start event is sent, so later
            // launches skip this branch.
            if (isFirstLaunch) {
                // 首次启动记录
                TrackingEvents.PhoneTransfer.eventFirstStart(launchTime)
                // 标记为非首次启动
                SaveUtils.getInstance(UIUtils.getContext()).putBoolean(KEY_IS_FIRST_LAUNCH, false)
            }
            
            // 每次启动都记录启动事件
            TrackingEvents.PhoneTransfer.eventStart(launchTime)
        }
    }
}
