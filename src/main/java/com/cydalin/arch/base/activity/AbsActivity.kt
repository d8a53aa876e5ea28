/*
 * Base activity that applies the saved app language to its context, draws edge to edge, can lock
 * portrait orientation and pads its root view for the system bars. Subclasses call
 * initWindowInsets with their root view. The listener it installs publishes the system bar insets
 * to AppProvider and, when insetStatusBar or insetNavigationBar is set, pads the root with the
 * insets stored there.
 */
package com.cydalin.arch.base.activity

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.cydalin.arch.base.IWindowDisplay
import com.cydalin.arch.base.app.AppProvider
import com.cydalin.arch.base.language.LanguageUtils
import com.cydalin.arch.ext.enableEdgeToEdge
import com.cydalin.arch.ext.launchOnMain

abstract class AbsActivity : AppCompatActivity(), IWindowDisplay {
    override var insetStatusBar = false
    override var insetNavigationBar = false
    private var originalPaddingTop = 0
    private var originalPaddingBottom = 0

    /**
     * 是否支持竖着锁定
     */
    var isLockPortrait: Boolean = true

    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(with(LanguageUtils) { context.attachBaseContext() })
    }

    /**
     * enableFullscreen runs before super.onCreate, and isLockPortrait is read here, so a subclass
     * must set it before calling super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableFullscreen()
        super.onCreate(savedInstanceState)
        with(LanguageUtils) { onCreateContextLanguage() }
        if (isLockPortrait) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * The padding is saved once here, so each inset dispatch computes original plus inset instead
     * of adding to the already padded value: a top padding of 16 with a 24 status bar gives 40
     * every time.
     */
    protected fun initWindowInsets(root: View) {
        originalPaddingTop = root.paddingTop
        originalPaddingBottom = root.paddingBottom
        // 设置 WindowInsetsListener
        ViewCompat.setOnApplyWindowInsetsListener(root) { view: View, insets: WindowInsetsCompat ->
            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            AppProvider.getInstance().setInsets(systemInsets)
            if (insetStatusBar || insetNavigationBar) {
                setViewInsets(view, insetStatusBar, insetNavigationBar, true)
            }
            // Returning CONSUMED stops the insets from reaching child views.
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun setViewInsets(
        view: View,
        insetStatusBar: Boolean = true,
        insetNavigationBar: Boolean = false,
        isRoot: Boolean = false
    ) {
        if (insetStatusBar || insetNavigationBar) {
            val insets = AppProvider.getInstance().windowInsets
            if (insets != null) {
                launchOnMain {
                    view.setPadding(
                        view.paddingLeft,
                        (if (isRoot) originalPaddingTop else 0) + if (insetStatusBar) insets.top else 0,
                        view.paddingRight,
                        (if (isRoot) originalPaddingBottom else 0) + if (insetNavigationBar) insets.bottom else 0
                    )
                }
            }
        }
    }


    open fun enableFullscreen() {
        window?.enableEdgeToEdge()
    }


}
