/*
 * Thin helpers that show or hide the status bar, navigation bar and soft keyboard through
 * WindowCompat's insets controller, plus an entry point for edge-to-edge layout. enableEdgeToEdge
 * picks an implementation by SDK level once and caches it in a file-level variable. It then
 * applies bar colors, icon darkness and the display cutout mode to the given window.
 */
package com.cydalin.arch.ext

import android.graphics.Color
import android.os.Build
import android.view.Window
import android.widget.EditText
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment

fun Window.hideStatusBar() {
    WindowCompat.getInsetsController(this, decorView).hide(WindowInsetsCompat.Type.statusBars())
}

fun Window.showStatusBar() {
    WindowCompat.getInsetsController(this, decorView).show(WindowInsetsCompat.Type.statusBars())
}

fun Window.hideNaviBar() {
    WindowCompat.getInsetsController(this, decorView).hide(WindowInsetsCompat.Type.navigationBars())
}

fun Window.showNaviBar() {
    WindowCompat.getInsetsController(this, decorView).show(WindowInsetsCompat.Type.navigationBars())
}

fun Window.showIme(show: Boolean, editText: EditText?) {
    // With no EditText, the decor view is used to get the controller.
    val controller = WindowCompat.getInsetsController(this, editText ?: decorView)
    if (show) {
        controller.show(WindowInsetsCompat.Type.ime())
    } else {
        controller.hide(WindowInsetsCompat.Type.ime())
    }
}

fun EditText.showSoftInput() {
    WindowCompat.getInsetsController(
        findFragment<Fragment>().requireActivity().window, this
    ).show(WindowInsetsCompat.Type.ime())
}

fun EditText.hideSoftInput() {
    WindowCompat.getInsetsController(
        findFragment<Fragment>().requireActivity().window, this
    ).hide(WindowInsetsCompat.Type.ime())
}

private var Impl: EdgeToEdgeImpl? = null
fun Window.enableEdgeToEdge(
    statusBarIsDark: Boolean = false, navigationBarIsDark: Boolean = false,
    statusBarColor: Int = Color.TRANSPARENT, navigationBarColor: Int = Color.TRANSPARENT
) {
    // The first choice is reused by every later call and window; the SDK level cannot change while
    // the process runs. Example: on SDK 31 the 35 branch fails and EdgeToEdgeApi30 is chosen.
    val impl = Impl ?: when {
        Build.VERSION.SDK_INT >= 35 -> EdgeToEdgeApi35()
        Build.VERSION.SDK_INT >= 30 -> EdgeToEdgeApi30()
        Build.VERSION.SDK_INT >= 29 -> EdgeToEdgeApi29()
        Build.VERSION.SDK_INT >= 28 -> EdgeToEdgeApi28()
        Build.VERSION.SDK_INT >= 26 -> EdgeToEdgeApi26()
        else -> EdgeToEdgeApi23()
    }.also { Impl = it }
    impl.setUp(
        statusBarColor, navigationBarColor, this, decorView, statusBarIsDark, navigationBarIsDark
    )
    // Called after setUp on every call, so the cutout mode is applied again for each window.
    impl.adjustLayoutInDisplayCutoutMode(this)
}
