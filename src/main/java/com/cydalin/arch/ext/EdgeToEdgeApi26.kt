/*
 * Puts a window into edge-to-edge mode: content is laid out behind the system bars, both bars get
 * the given colors, and bar icon appearance follows the isDark flags.
 */
package com.cydalin.arch.ext

import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * UI隐藏系统状态样式适配
 */
internal open class EdgeToEdgeApi26 : EdgeToEdgeBase() {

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
        // 设置状态栏和导航栏按钮为黑色还是白色,只支持八的以后
        WindowInsetsControllerCompat(window, view).apply {
            // The flags are inverted: passing true for a dark bar turns light appearance off, so
            // the system draws light icons.
            isAppearanceLightStatusBars = !statusBarIsDark
            isAppearanceLightNavigationBars = !navigationBarIsDark
        }
    }
}
