/*
 * Base fragment that pads its root view for the status and navigation bars, reports results
 * through a callback and forwards lifecycle events to FragmentTracker. Until insets are stored in
 * AppProvider, a one-shot listener reads them from the first view that receives them and stores
 * them. Later views are padded from the stored value. onViewCreated records the root's original
 * paddings, then setViewInsets adds the bar heights, skipping any bar that the host activity or a
 * parent fragment implementing IWindowDisplay already pads.
 */
package com.cydalin.arch.base.fragment

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.quick.qt.analytics.autotrack.FragmentTracker
import com.cydalin.arch.base.IWindowDisplay
import com.cydalin.arch.base.app.AppProvider
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.logger.KLog

open class AbsFragment : Fragment(), IWindowDisplay {

    /**
     * Set these before onViewCreated and the insets listener read them, or the bars are not
     * padded.
     */
    override var insetStatusBar = false
    override var insetNavigationBar = false

    /**
     * onCallback does nothing while this is null, and onDestroy clears it so the receiver is not
     * held past the fragment's life.
     */
    var callback: ((resultCode: Int, data: Bundle?) -> Unit)? = null

    @JvmName("setCallbackFrom")
    fun setCallback(callback: ((resultCode: Int, data: Bundle?) -> Unit)?) {
        this.callback = callback
    }

    /**
     * Recorded before any bar padding is added, so setViewInsets on the root rebuilds padding from
     * these values instead of stacking bar heights onto an already padded side.
     */
    internal var originalPaddingBottom = 0
    internal var originalPaddingTop = 0

    companion object {
        const val FRAGMENT_RESULT_OK = 0
        const val FRAGMENT_RESULT_CANCELED = -1
    }

    protected fun onCallback(resultCode: Int, data: Bundle? = null) {
        callback?.invoke(resultCode, data)
    }

    /**
     * 初始化窗口边界
     */
    protected fun initWindowInsets(root: View) {
        // Once insets are stored there is no need to listen, and setViewInsets works from the
        // stored value.
        if (AppProvider.instance.windowInsets != null) {
            return
        }
        originalPaddingTop = root.paddingTop
        originalPaddingBottom = root.paddingBottom
        // The listener removes itself on its first call, stores the system bar insets in
        // AppProvider, and pads the root only if this fragment asked for at least one bar.
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            ViewCompat.setOnApplyWindowInsetsListener(v, null)
            // 获取系统栏（状态栏和导航栏）的insets
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            AppProvider.instance.insets = systemBarsInsets
            if (insetStatusBar || insetNavigationBar) {
                setViewInsets(v, insetStatusBar, insetNavigationBar, true)
            }
            // 返回insets以允许系统处理它们
            insets
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Overwrites the values taken in initWindowInsets with the padding the view has now, which
        // the stored-insets branch of setViewInsets adds onto.
        originalPaddingTop = view.paddingTop
        originalPaddingBottom = view.paddingBottom
        // A bar is skipped when the activity or parent fragment already pads it. For example,
        // insetStatusBar true here and in the parent gives this root no status bar padding, so the
        // height is not counted twice.
        setViewInsets(
            view,
            insetStatusBar = insetStatusBar && !isInsetParentStatusBar(),
            insetNavigationBar = insetNavigationBar && !isInsetParentNaviBar(),
            isRoot = true
        )
        FragmentTracker.onFragmentViewCreated(this,view,savedInstanceState)
    }

    /**
     * 如果是root，已自动添加边距
     */
    open fun setViewInsets(
        view: View,
        insetStatusBar: Boolean = true,
        insetNavigationBar: Boolean = false,
        isRoot: Boolean = true
    ) {
        // Returns at once when neither bar is requested; by default only the status bar is asked
        // for.
        if (!insetStatusBar && !insetNavigationBar) {
            return
        }
        if (AppProvider.instance.windowInsets == null) {
            // Before insets are known, a one-shot listener pads the view when they arrive. On this
            // path a root keeps its recorded padding plus the bar height, and a non-root view gets
            // the bar height alone, or 0 for a bar not requested. The insets are then stored for later calls.
            ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
                ViewCompat.setOnApplyWindowInsetsListener(v, null)
                // 获取系统栏（状态栏和导航栏）的insets
                val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                // 这里可以根据需要设置边距
                if (insetStatusBar || insetNavigationBar) {
                    v.setPadding(
                        v.paddingLeft,
                        (if (isRoot) originalPaddingTop else 0) + if (insetStatusBar) systemBarsInsets.top else 0,
                        v.paddingRight,
                        (if (isRoot) originalPaddingBottom else 0) + if (insetNavigationBar) systemBarsInsets.bottom else 0
                    )
                }
                AppProvider.instance.insets = systemBarsInsets
                // 返回insets以允许系统处理它们
                insets
            }
        } else {
            // With stored insets the padding is posted through launchOnMain. A root keeps its
            // recorded padding plus the bar height, so originalPaddingTop 16 and a top inset of 24
            // give 40. A non-root view gets the bar height alone, or 0.
            AppProvider.instance.windowInsets?.let {
                launchOnMain {
                    view.setPadding(
                        view.paddingLeft,
                        (if (isRoot) originalPaddingTop else 0) + if (insetStatusBar) it.top else 0,
                        view.paddingRight,
                        (if (isRoot) originalPaddingBottom else 0) + if (insetNavigationBar) it.bottom else 0,
                    )
                }
            }

        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        KLog.d(
            "FragmentLifecycle", "onHiddenChanged: ${javaClass.simpleName}, hidden: $hidden"
        )
        FragmentTracker.trackOnHiddenChanged(this, hidden)
    }

    /**
     * True when the host activity or the parent fragment is an IWindowDisplay with insetStatusBar
     * set. The activity is checked first, and either match is enough.
     */
    private fun isInsetParentStatusBar(): Boolean {
        activity?.let {
            if (it is IWindowDisplay) {
                if (it.insetStatusBar) return true
            }
        }
        parentFragment?.let {
            if (it is IWindowDisplay) {
                if (it.insetStatusBar) return true
            }
        }
        return false
    }

    /**
     * Same check as isInsetParentStatusBar, applied to the navigation bar flag.
     */
    private fun isInsetParentNaviBar(): Boolean {
        activity?.let {
            if (it is IWindowDisplay) {
                if (it.insetNavigationBar) return true
            }
        }
        parentFragment?.let {
            if (it is IWindowDisplay) {
                if (it.insetNavigationBar) return true
            }
        }
        return false
    }

    override fun onDestroy() {
        // Dropped before super so no result is delivered to the receiver after destruction.
        callback = null
        super.onDestroy()

    }

    override fun onPause() {
        super.onPause()
        com.quick.qt.analytics.autotrack.FragmentTracker.trackFragmentPause(this)
    }


    override fun onResume() {
        super.onResume()
        com.quick.qt.analytics.autotrack.FragmentTracker.trackFragmentResume(this)
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        com.quick.qt.analytics.autotrack.FragmentTracker.trackFragmentSetUserVisibleHint(
            this, isVisibleToUser
        )
    }

}
