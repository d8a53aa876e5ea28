/*
 * Pads a view's top or bottom by the system bar sizes stored in AppProvider, keeping its other
 * paddings; nothing happens while those insets are null.
 */
package com.cydalin.arch.base.ext

import android.view.View
import com.cydalin.arch.base.app.AppProvider

fun View.insetStatusBar() {
    AppProvider.instance.windowInsets?.let {
        setPadding(paddingLeft, it.top, paddingRight, paddingBottom)
    }

}

/**
 * 对View进行底部虚拟导航栏高度的填充
 */
fun View.insetNavigationBar() {
    AppProvider.instance.windowInsets?.let {
        setPadding(paddingLeft, paddingTop, paddingRight, it.bottom)
    }
}
