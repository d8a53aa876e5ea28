/*
 * Dialog base that picks one of three window layouts (full screen, bottom or centred) from two
 * overridable flags. onCreate sets the matching style, and onCreateView sizes and places the
 * window before the view is built. onViewCreated can pad the root view by the system bar insets
 * and hooks FragmentTracker, which also receives resume, pause, hidden and visibility events.
 * Results go to the caller through the callback lambda, which is cleared when the view is
 * destroyed. onStart absorbs exceptions thrown while starting, also when the activity is gone.
 */
package com.cydalin.arch.base.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.quick.qt.analytics.autotrack.FragmentTracker
import com.cydalin.arch.R
import com.cydalin.arch.base.IWindowDisplay
import com.cydalin.arch.ext.enableEdgeToEdge
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.arch.base.app.AppProvider

/**
 * 通用弹窗组件<br/>
 * 由`isFullDialog`、`isBottomDialog` 决定弹窗是全屏、底部还是居中<br/>
 */
open class AbsDialogFragment : DialogFragment() , IWindowDisplay {

    open val isBottomDialog: Boolean = false

    open val isFullDialog: Boolean = false

    /**
     * Receives results sent by onCallback; it is set by the caller and reset to null in
     * onDestroyView, so results sent after that point are dropped.
     */
    var callback: ((resultCode: Int, data: Bundle?) -> Unit)? = null

    override val insetStatusBar = false

    override val insetNavigationBar = false

    protected fun onCallback(resultCode: Int, data: Bundle? = null) {
        callback?.invoke(resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // isBottomDialog is tested before isFullDialog, so when both are true the bottom style
        // wins; when neither is true the centred style is used.
        setStyle(
            STYLE_NO_TITLE,
            if (isBottomDialog) R.style.ArchBottomDialog else if (isFullDialog) R.style.ArchFullDialog else R.style.ArchCenterDialog
        )
    }

    override fun onStart() {
        val activity = activity
        // Without a live activity, super.onStart still runs, but any exception it throws is absorbed.
        if (activity == null || activity.isDestroyed || activity.isFinishing) {
            try {
                super.onStart()
            } catch (e: Exception) {
                // 忽略
            }
            return
        }

        // Every exception from starting is absorbed: each of the three message checks returns, and
        // any other exception also reaches the end of the method without being rethrown.
        try {
            super.onStart()
        } catch (e: Exception) {
            // 检查是否是Dialog token相关的异常
            val message = e.message
            if (message?.contains("BadTokenException") == true) {
                return
            }
            if (message?.contains("token null") == true) {
                return
            }
            if (message?.contains("not valid") == true) {
                return
            }
            // 对于其他异常，同样忽略
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The dialog already exists when onCreateView runs, so the title feature and window
        // attributes are set here, before the content view is attached.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // 配置窗口属性
        configureWindowAttributes()

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * 配置窗口属性
     */
    private fun configureWindowAttributes() {
        dialog?.window?.apply {
            decorView.setPadding(0, 0, 0, 0)
            with(attributes) {
                width = ViewGroup.LayoutParams.MATCH_PARENT

                // Full and bottom dialogs both go edge to edge at full width and height and differ
                // only in gravity; a centred dialog keeps whatever height the attributes already
                // hold.
                height = when {
                    isFullDialog -> {
                        enableEdgeToEdge()
                        y = 0
                        gravity = Gravity.TOP
                        ViewGroup.LayoutParams.MATCH_PARENT
                    }

                    isBottomDialog -> {
                        enableEdgeToEdge()
                        y = 0
                        gravity = Gravity.BOTTOM
                        ViewGroup.LayoutParams.MATCH_PARENT
                    }

                    else -> {
                        gravity = Gravity.CENTER
                        height
                    }
                }
                type = WindowManager.LayoutParams.FIRST_SUB_WINDOW
                // 适配刘海屏
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
            }
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Assigning the same attributes object back makes the Window apply the changes made
            // above.
            attributes = attributes
            // 由窗口绘制系统栏背景
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            // 导航栏对比度强制设置
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Turns off the system contrast scrim behind the navigation bar so the transparent
                // window background shows through.
                isNavigationBarContrastEnforced = false
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both inset flags default to false, so padding is applied only when a subclass overrides
        // insetStatusBar or insetNavigationBar.
        setViewInsets(view, insetStatusBar,insetNavigationBar)
        super.onViewCreated(view, savedInstanceState)
        FragmentTracker.onFragmentViewCreated(this, view, savedInstanceState)
    }

    /**
     * 按系统栏高度给根布局设置上下内边距
     */
    private fun setViewInsets(view: View, insetStatusBar: Boolean = true, insetNavigationBar: Boolean = false) {
        // With both flags false nothing is touched, so the layout's own top and bottom padding
        // survive.
        if (!insetStatusBar && !insetNavigationBar) {
            return
        }
        launchOnMain {
            // Example: insetStatusBar true, insetNavigationBar false, insets top 80 and bottom 48
            // give top padding 80 and bottom padding 0. Either way the layout's top and bottom
            // padding is replaced, while left and right are kept. If AppProvider has no insets,
            // the padding stays unchanged.
            AppProvider.getInstance().windowInsets?.let { insets ->
                view.setPadding(
                    view.paddingLeft,
                    if (insetStatusBar) insets.top else 0,
                    view.paddingRight,
                    if (insetNavigationBar) insets.bottom else 0
                )
            }
        }
    }

    override fun onDestroyView() {
        callback = null
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTracker.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        //埋点
        FragmentTracker.trackFragmentPause(this)
    }

    override fun onResume() {
        super.onResume()
        //埋点
        FragmentTracker.trackFragmentResume(this)
    }

    /**
     * 当fragment可见状态改变时会触发此函数。例如：viewpages中的有些页面会提前加载，执行可见回调
     *
     * @param isVisibleToUser 如果为true则表示当前fragment变为可见
     */
    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTracker.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }




}
