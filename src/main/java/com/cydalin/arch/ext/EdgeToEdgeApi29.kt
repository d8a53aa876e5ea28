/*
 * Applies the same edge-to-edge setup as the lower API levels and also turns off the system's
 * forced bar contrast, which needs API 29, hence the Q requirement.
 */
package com.cydalin.arch.ext

import android.os.Build
import android.view.View
import android.view.Window
import androidx.annotation.RequiresApi
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * UI隐藏系统状态样式适配
 */
@RequiresApi(Build.VERSION_CODES.Q)
internal open class EdgeToEdgeApi29 : EdgeToEdgeApi28() {

    /**
     * Does not call super, so the full setup is repeated here rather than inherited.
     */
    override fun setUp(
        statusBarColor: Int,
        navigationBarColor: Int,
        window: Window,
        view: View,
        statusBarIsDark: Boolean,
        navigationBarIsDark: Boolean
    ) {
        // 将内容显示延伸到状态栏下面
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // 设置状态栏的颜色
        window.statusBarColor = statusBarColor
        // 设置导航栏的颜色
        window.navigationBarColor = navigationBarColor
        // 禁用状态栏对比度
        window.isStatusBarContrastEnforced = false
        // 禁用导航栏对比度
        window.isNavigationBarContrastEnforced = false
        // 设置状态栏和导航栏按钮为黑色还是白色,只支持八的以后
        WindowInsetsControllerCompat(window, view).apply {
            isAppearanceLightStatusBars = !statusBarIsDark
            isAppearanceLightNavigationBars = !navigationBarIsDark
        }
    }
}
