/*
 * Routes screen changes in a single-activity app: extension functions on FragmentActivity and
 * Fragment add, show, replace or pop fragments, show DialogFragments, and start activities by
 * intent action. Goto and Popto pass through a shared 200 ms throttle and the registered
 * interceptors before reaching showFragment, while Load, Replace and Dialog skip both.
 * showFragment builds one transaction that hides the current page in the target container, capped
 * at STARTED, then either shows an existing hidden fragment or adds the new one, and commits it
 * through safeCommit. Back pops the activity's manager behind its own 300 ms throttle. Every entry
 * point returns silently when the activity or fragment is not valid, or when the manager is
 * destroyed or has saved state.
 */
package com.cydalin.arch.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import com.cydalin.arch.R
import com.cydalin.logger.KLog

/**
 * A singleton, so rootId, the interceptor list and both throttle timestamps are shared by every
 * activity and fragment in the process.
 */
object Navigator {
    private const val TAG = "Navigator"
    /**
     * The container treated as the main navigation area. Default parameter values and
     * getMainContainerFragmentTags read it at call time, so a change affects every later call.
     */
    private var rootId = android.R.id.content

    /**
     * Changing this after fragments have been added changes which existing fragments count as
     * main-container pages, because that test compares each fragment's view parent id with this
     * value.
     */
    fun setNavRootId(@IdRes rootId: Int) {
        Navigator.rootId = rootId
    }

    /**
     * Interceptors run in insertion order. Every read and write of the list happens inside a block
     * synchronized on the list itself.
     */
    private val interceptors = mutableListOf<NavigationInterceptor>()
    fun addInterceptor(interceptor: NavigationInterceptor) {
        synchronized(interceptors) {
            interceptors.add(interceptor)
        }
    }

    fun removeInterceptor(interceptor: NavigationInterceptor) {
        synchronized(interceptors) {
            interceptors.remove(interceptor)
        }
    }

    fun clearInterceptors() {
        synchronized(interceptors) {
            interceptors.clear()
        }
    }

    /**
     * The uptimeMillis of the last Goto or Popto that passed checkJumpIntercept.
     */
    private var lastNavigationTime = 0L

    /**
     * 200ms内禁止重复跳转
     * 连续点击截断
     */
    private const val INTERVAL_TIME = 200L

    /**
     * Runs the throttle first, then the interceptors, then showFragment on the activity's manager
     * with self null. The path given to interceptors also serves as the tag and defaults to the
     * fragment's class name. Because self is null, hidePrimary hides the manager's current primary
     * navigation fragment.
     */
    @JvmOverloads
    fun FragmentActivity.Goto(
        next: Fragment,
        args: Bundle? = null,
        tag: String? = null,
        @IdRes containerId: Int? = null,
        options: NavigationOptions? = null
    ) {
        if (!isActivityValid()) return
        // The throttle timestamp is recorded here even when an interceptor then cancels the
        // navigation.
        if (checkJumpIntercept()) {
            return
        }
        val path: String = tag ?: next.javaClass.name
        if (checkNavigationIntercept(this, path, args)) {
            return
        }
        showFragment(
            supportFragmentManager,
            null,
            next,
            args,
            path,
            containerId ?: rootId,
            options ?: NavigationOptions.defaultSlide
        )
    }

    @JvmOverloads
    fun FragmentActivity.Goto(
        clazz: String,
        args: Bundle? = null,
        tag: String? = null,
        @IdRes containerId: Int? = null,
        options: NavigationOptions? = null
    ) {
        if (!isActivityValid()) return
        // A class that cannot be created ends the call with only a log entry. Defaults are
        // resolved here and again in the delegate, with the same result.
        val fragment = instantiateFragment(clazz) ?: return
        this.Goto(
            fragment,
            args,
            tag = tag,
            containerId = containerId ?: rootId,
            options = options ?: NavigationOptions.defaultSlide
        )
    }

    /**
     * Picks the manager from the target container. rootId uses the activity's manager; any other
     * id uses this fragment's child manager, so that id must name a view inside this fragment's
     * view.
     */
    @JvmOverloads
    fun Fragment.Goto(
        next: Fragment,
        args: Bundle? = null,
        tag: String? = null,
        @IdRes containerId: Int? = null,
        options: NavigationOptions? = null
    ) {
        if (!isFragmentValid()) return
        val id = containerId ?: rootId
        // The local val is not yet in scope inside its own initializer, so the else branch reads
        // the Fragment.childFragmentManager property.
        val childFragmentManager =
            if (id == rootId) requireActivity().supportFragmentManager else childFragmentManager
        if (checkJumpIntercept()) {
            return
        }
        val tag = tag ?: next.javaClass.name
        // activity may be null, and checkNavigationIntercept treats a null context as intercepted.
        if (checkNavigationIntercept(activity, tag, args)) {
            return
        }
        showFragment(
            childFragmentManager,
            this@Goto,
            next,
            args,
            tag,
            id,
            options ?: NavigationOptions.defaultSlide
        )
    }

    @JvmOverloads
    fun Fragment.Goto(
        clazz: String,
        args: Bundle? = null,
        tag: String? = null,
        @IdRes containerId: Int? = null,
        options: NavigationOptions? = null
    ) {
        if (!isFragmentValid()) return
        // Passes the nullable containerId and options straight through; the delegate applies
        // rootId and defaultSlide.
        val fragment = instantiateFragment(clazz) ?: return
        this.Goto(
            fragment,
            args,
            tag = tag,
            containerId = containerId,
            options = options
        )
    }

    /**
     * 跳转到 next，并移除发起跳转的页面
     */
    @JvmOverloads
    fun Fragment.Popto(
        next: Fragment,
        args: Bundle? = null,
        tag: String? = null,
        @IdRes containerId: Int? = null,
        options: NavigationOptions? = null
    ) {
        // Uses the same manager choice, throttle and interceptors as Goto, but defaults to
        // defaultPop. Its removeFrom makes showFragment remove the root-container page that hosts
        // self. For a non-root container, removeFrom has no effect and the current page is hidden
        // instead.
        if (!isFragmentValid()) return
        val id = containerId ?: rootId
        val childFragmentManager =
            if (id == rootId) requireActivity().supportFragmentManager else childFragmentManager
        if (checkJumpIntercept()) {
            return
        }
        val tag = tag ?: next.javaClass.name
        if (checkNavigationIntercept(activity, tag, args)) {
            return
        }
        showFragment(
            childFragmentManager,
            this@Popto, next, args, tag, id,
            options ?: NavigationOptions.defaultPop
        )
    }

    @JvmOverloads
    fun Fragment.Popto(
        clazz: String,
        args: Bundle? = null,
        tag: String? = null,
        @IdRes containerId: Int? = null,
        options: NavigationOptions? = null
    ) {
        if (!isFragmentValid()) return
        // Delegates with nullable options, so defaultPop is applied by the fragment overload.
        val fragment = instantiateFragment(clazz) ?: return
        this.Popto(
            fragment,
            args,
            tag = tag,
            containerId = containerId,
            options = options
        )
    }

    /**
     * 转发 replace
     */
    @JvmOverloads
    fun FragmentActivity.Replace(
        fragment: Fragment,
        args: Bundle? = null,
        containerId: Int = rootId,
        tag: String? = null,
        options: NavigationOptions? = null
    ) {
        // Replace skips the throttle and interceptors. The containerId default reads rootId at
        // call time, and defaultReplace records no back-stack entry.
        if (!isActivityValid()) return
        replaceFragment(
            supportFragmentManager,
            fragment,
            args,
            tag,
            containerId,
            options ?: NavigationOptions.defaultReplace
        )
    }

    /**
     * 转发 replace
     */
    @JvmOverloads
    fun Fragment.Replace(
        fragment: Fragment,
        containerId: Int,
        args: Bundle? = null,
        tag: String? = null,
        options: NavigationOptions? = null
    ) {
        // Always uses the child manager, so containerId must be a view inside this fragment.
        if (!isFragmentValid()) return
        replaceFragment(
            childFragmentManager,
            fragment,
            args,
            tag,
            containerId,
            options ?: NavigationOptions.defaultReplace
        )
    }


    /**
     * 转发 replace
     */
    @JvmOverloads
    fun FragmentActivity.Replace(
        clazz: String,
        containerId: Int = rootId,
        args: Bundle? = null,
        tag: String? = null,
        options: NavigationOptions? = null
    ) {
        if (!isActivityValid()) return
        // Same as the fragment-instance overload, after reflective creation; failure returns
        // silently.
        val fragment = instantiateFragment(clazz) ?: return
        replaceFragment(
            supportFragmentManager,
            fragment,
            args,
            tag,
            containerId,
            options ?: NavigationOptions.defaultReplace
        )
    }

    /**
     * 转发 replace
     */
    @JvmOverloads
    fun Fragment.Replace(
        clazz: String,
        containerId: Int? = null,
        args: Bundle? = null,
        tag: String? = null,
        options: NavigationOptions? = null
    ) {
        // containerId falls back to rootId. rootId uses the activity's manager; any other id uses
        // the child manager.
        if (!isFragmentValid()) return
        val fragment = instantiateFragment(clazz) ?: return
        val id = containerId ?: rootId
        replaceFragment(
            if (id == rootId) requireActivity().supportFragmentManager else childFragmentManager,
            fragment,
            args,
            tag,
            id,
            options ?: NavigationOptions.defaultReplace
        )
    }

    /**
     * 加载 Fragment，使用默认参数
     * 转发 showFragment
     */
    @JvmOverloads
    fun FragmentActivity.Load(
        fragment: Fragment,
        args: Bundle? = null,
        @IdRes containerId: Int? = null,
        tag: String? = null,
        options: NavigationOptions? = null
    ) {
        // Load goes straight to showFragment without the throttle or interceptors, so repeated
        // calls within 200 ms all run.
        if (!isActivityValid()) return
        val tag = tag ?: fragment.javaClass.name
        showFragment(
            supportFragmentManager,
            null, fragment, args, tag, containerId ?: rootId,
            options ?: NavigationOptions.defaultLoad
        )
    }

    /**
     * 转发 showFragment
     */
    @JvmOverloads
    fun FragmentActivity.Load(
        clazz: String,
        args: Bundle? = null,
        @IdRes containerId: Int? = null,
        tag: String? = null,
        options: NavigationOptions? = null
    ) {
        if (!isActivityValid()) return
        // The tag defaults to clazz, which equals the name of the class that gets instantiated.
        val fragment = instantiateFragment(clazz) ?: return
        showFragment(
            supportFragmentManager,
            null, fragment, args, tag ?: clazz, containerId ?: rootId,
            options ?: NavigationOptions.defaultLoad
        )
    }

    @JvmOverloads
    fun Fragment.Load(
        fragment: Fragment, args: Bundle? = null,
        @IdRes containerId: Int? = null, tag: String? = null,
        options: NavigationOptions? = null
    ) {
        // Passes this as self. rootId uses the activity's manager; any other id uses the child
        // manager.
        if (!isFragmentValid()) return
        val tag = tag ?: fragment.javaClass.name
        val id = containerId ?: rootId
        showFragment(
            if (id == rootId) requireActivity().supportFragmentManager else childFragmentManager,
            this, fragment, args, tag, id,
            options ?: NavigationOptions.defaultLoad
        )
    }

    @JvmOverloads
    fun Fragment.Load(
        fragment: String, args: Bundle? = null,
        @IdRes containerId: Int? = null, tag: String? = null,
        options: NavigationOptions? = null
    ) {
        if (!isFragmentValid()) return
        // The created fragment shadows the String parameter of the same name from here on.
        val fragment = instantiateFragment(fragment) ?: return
        val tag = tag ?: fragment.javaClass.name
        val id = containerId ?: rootId
        showFragment(
            if (id == rootId) requireActivity().supportFragmentManager else childFragmentManager,
            this, fragment, args, tag, id,
            options ?: NavigationOptions.defaultLoad
        )
    }


    /**
     * 转发 showDialog
     */
    @JvmOverloads
    fun FragmentActivity.Dialog(dialog: DialogFragment, args: Bundle? = null, tag: String? = null) {
        // Dialogs skip the throttle and interceptors; duplicates are suppressed by tag in
        // showDialog.
        if (!isActivityValid()) return
        showDialog(supportFragmentManager, dialog, args, tag)
    }

    @JvmOverloads
    fun Fragment.Dialog(dialog: DialogFragment, args: Bundle? = null, tag: String? = null) {
        if (!isFragmentValid()) return
        // The activity is read and checked again; when it is gone, the dialog is dropped with a
        // warning instead of being shown.
        val activity = this@Dialog.activity
        if (activity != null && activity.isActivityValid()) {
            showDialog(childFragmentManager, dialog, args, tag)
        } else {
            KLog.w(
                TAG,
                "Activity is not valid for showing dialog from Fragment: ${this@Dialog.javaClass.simpleName}"
            )
        }
    }

    @JvmOverloads
    fun FragmentActivity.Dialog(dialog: String, args: Bundle? = null, tag: String? = null) {
        if (!isActivityValid()) return
        // Returns silently when the class is missing, is not a DialogFragment or cannot be
        // constructed.
        val fragment = instantiateDialog(dialog) ?: return
        showDialog(supportFragmentManager, fragment, args, tag)
    }

    @JvmOverloads
    fun Fragment.Dialog(dialog: String, args: Bundle? = null, tag: String? = null) {
        if (!isFragmentValid()) return
        val fragment = instantiateDialog(dialog) ?: return
        showDialog(
            childFragmentManager, fragment, args, tag
        )
    }

    /**
     * 默认 popBackStack
     * skip 为 true 时，先清空主导航 Fragment 的子回退栈
     */
    @JvmOverloads
    fun FragmentActivity.Back(path: String? = null, flags: Int = 0, skip: Boolean = false) {
        if (!isActivityValid()) return
        // Back does nothing once the activity's manager has saved state, so calls after
        // onSaveInstanceState are dropped.
        if (supportFragmentManager.isDestroyed || supportFragmentManager.isStateSaved) return
        if (skip) {
            // The primary navigation fragment is the page that showFragment or replaceFragment
            // last marked primary. Its whole child back stack is cleared first, so a nested flow
            // inside that page is unwound before the activity-level pop.
            supportFragmentManager.primaryNavigationFragment?.let { topFragment ->
                if (!topFragment.isDetached && topFragment.isVisible) {
                    topFragment.childFragmentManager.let { childFragmentManager ->
                        if (childFragmentManager.isDestroyed || childFragmentManager.isStateSaved) return@let
                        if (childFragmentManager.backStackEntryCount > 0) {
                            try {
                                KLog.d(TAG, "childFragmentManager popBackStackImmediate")
                                // A null name with the inclusive flag synchronously pops every
                                // entry of the child stack.
                                childFragmentManager.popBackStackImmediate(
                                    null,
                                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                                KLog.e(
                                    TAG,
                                    "popBackStack " + e.message
                                )
                            }
                        }
                    }
                }
            }
        }
        // With path null and flags 0, this pops only the top entry. A path pops back to the entry
        // of that name, and adding the inclusive flag pops that entry too. The child-stack
        // clearing above runs before the 300 ms throttle is checked.
        popBackStack(supportFragmentManager, path, flags)
    }

    @JvmOverloads
    fun Fragment.Back(tag: String? = null, flags: Int = 0, skip: Boolean = false) {
        if (!isFragmentValid()) return
        // Delegates to the activity, so the pop always acts on the activity's manager rather than
        // this fragment's child manager.
        activity?.Back(tag, flags, skip)
    }

    /**
     * The throttle is checked only after the state checks pass. Exceptions from the pop are logged
     * and not rethrown.
     */
    private fun popBackStack(fragmentManager: FragmentManager, tag: String?, flags: Int) {
        if (fragmentManager.isDestroyed || fragmentManager.isStateSaved) return
        try {
            if (checkBackIntercept()) {
                return
            }
            fragmentManager.popBackStackImmediate(tag, flags)
        } catch (e: Exception) {
            e.printStackTrace()
            KLog.d(
                TAG,
                "popBackStack e.message " + e.message
            )
        }
    }

    /**
     * Kept separate from lastNavigationTime, so navigating forward and going back do not block
     * each other.
     */
    private var lastBackTime = 0L

    /**
     *
     * 300ms内禁止重复回退
     * 连续回退截断
     */
    private fun checkBackIntercept(): Boolean {
        // Example: a back at 5000 passes and records 5000. Another at 5250 is blocked (250 < 300)
        // without updating the time, so one at 5310 passes.
        if ((SystemClock.uptimeMillis() - lastBackTime) < 300) {
            return true
        }
        lastBackTime = SystemClock.uptimeMillis()
        return false
    }

    /**
     * Returns true when navigation must stop: either the context is null, or an interceptor
     * returns true, which also skips the remaining interceptors. The lock is held while
     * interceptors run and the list is being iterated, so onIntercept must not add or remove
     * interceptors.
     */
    private fun checkNavigationIntercept(
        context: Context?,
        path: String,
        args: Bundle?
    ): Boolean {
        context ?: return true
        synchronized(interceptors) {
            if (interceptors.isNotEmpty()) {
                for (interceptor in interceptors) {
                    if (interceptor.onIntercept(context, path, args)) {
                        return true
                    }
                }
                return false
            } else {
                return false
            }
        }
    }

    private fun checkJumpIntercept(): Boolean {
        // Example: a Goto at 1000 passes and records 1000. A second at 1150 is blocked (150 < 200)
        // and leaves the time at 1000, so a third at 1210 passes.
        if ((SystemClock.uptimeMillis() - lastNavigationTime) < INTERVAL_TIME) {
            return true
        }
        lastNavigationTime = SystemClock.uptimeMillis()
        return false
    }

    /**
     * Four animation resource ids in setCustomAnimations order: enter and exit for the forward
     * transaction, popEnter and popExit for when it is popped. A 0 means no animation for that
     * slot, so CENTER and BOTTOM animate only the fragment coming in or going out, while the page
     * beneath stays still.
     */
    enum class AnimType(
        val enter: Int,
        val exit: Int,
        val popEnter: Int,
        val popExit: Int
    ) {
        NONE(0, 0, 0, 0),
        SLIDE(
            R.anim.anim_slide_in_left,
            R.anim.anim_slide_out_left,
            R.anim.anim_slide_in_right,
            R.anim.anim_slide_out_right
        ),
        CENTER(R.anim.anim_center_in, 0, 0, R.anim.anim_center_out),
        BOTTOM(R.anim.anim_slide_in_bottom, 0, 0, R.anim.anim_slide_out_bottom)
    }

    /**
     * addToBackStack records an entry named by the tag when a fragment is added. removeFrom
     * removes the root-container page hosting self. hidePrimary hides the current page in the
     * target container. setPrimary marks the shown fragment as the manager's primary navigation
     * fragment, which Back with skip relies on.
     */
    data class NavigationOptions(
        val animType: AnimType = AnimType.SLIDE,
        val addToBackStack: Boolean = true,
        val removeFrom: Boolean = false,
        val hidePrimary: Boolean = true,
        val setPrimary: Boolean = true
    ) {
        companion object {
            val defaultSlide = NavigationOptions(
                animType = AnimType.SLIDE,
                addToBackStack = true,
                removeFrom = false,
                hidePrimary = true,
                setPrimary = true
            )

            /**
             * defaultNext and defaultLoad carry the same values as defaultSlide.
             */
            val defaultNext = NavigationOptions(
                animType = AnimType.SLIDE,
                addToBackStack = true,
                removeFrom = false,
                hidePrimary = true,
                setPrimary = true
            )

            /**
             * Used by Replace: no animation, no back-stack entry and nothing hidden, since replace
             * takes the old fragments out of the container itself.
             */
            val defaultReplace = NavigationOptions(
                animType = AnimType.NONE,
                addToBackStack = false,
                removeFrom = false,
                hidePrimary = false,
                setPrimary = true
            )

            val defaultLoad = NavigationOptions(
                animType = AnimType.SLIDE,
                addToBackStack = true,
                removeFrom = false,
                hidePrimary = true,
                setPrimary = true
            )

            /**
             * Like defaultSlide, but without a back-stack entry.
             */
            val defaultSwitch = NavigationOptions(
                animType = AnimType.SLIDE,
                addToBackStack = false,
                removeFrom = false,
                hidePrimary = true,
                setPrimary = true
            )

            /**
             * Used by Popto. It is the only preset with removeFrom set.
             */
            val defaultPop = NavigationOptions(
                animType = AnimType.SLIDE,
                addToBackStack = true,
                removeFrom = true,
                hidePrimary = true,
                setPrimary = true
            )
        }
    }

    /**
     * 显示 Fragment
     *
     * 核心原则：
     * 1. 主导航区域隐藏当前，避免层叠
     * 2. 子层级区域只隐藏兄弟节点
     * 3. 使用 FragmentTransaction.hide() + show()，避免 replace/detach/attach
     * 4. 使用 setMaxLifecycle() 控制生命周期
     * 5. 使用 setPrimaryNavigationFragment()
     * 6. 使用 addToBackStack() 自动处理返回栈
     */
    private fun showFragment(
        fm: FragmentManager,
        self: Fragment?,
        next: Fragment,
        args: Bundle?,
        tag: String,
        containerId: Int,
        options: NavigationOptions,
    ) {
        // self is the fragment that started the navigation, or null for activity calls. tag is
        // both the fragment tag and the back-stack entry name, which lets the existing-fragment
        // check, Back(path) and getMainContainerFragmentTags find the fragment again.
        KLog.w(TAG, "showFragment::  ${self?.javaClass?.simpleName} >>> ${next.javaClass.simpleName} ($fm)")
        KLog.d(TAG, ">>>>>>> options: $options")

        // Each stage rechecks the manager state and returns without committing when the manager is
        // destroyed or has saved state.
        if (fm.isDestroyed || fm.isStateSaved) return

        try {
            val ft = fm.beginTransaction()
            // Custom animations apply only to operations added after this call, so they are set
            // before any hide, show or add.
            setCustomAnimations(ft, options.animType)

            // 处理已存在的 Fragment（优化：先查找，再决定是显示还是添加）
            val existingFragment = fm.findFragmentByTag(tag)
            // showExisting ends up true only when a fragment with this tag is added, not detached
            // and hidden, and the back stack was empty or its pop threw. If that fragment is
            // visible and the back stack is empty, execution falls through and next is added
            // beside it under the same tag.
            var showExisting = false
            if (existingFragment != null && existingFragment.isAdded && !existingFragment.isDetached) {
                // Fragment 已存在且已添加，检查是否可见（已显示或已隐藏）
                if (existingFragment.isHidden || existingFragment.isVisible) {
                    // 如果 Fragment 在回退栈中，直接 popBackStack 回到那里
                    if (fm.backStackEntryCount > 0 && !fm.isStateSaved) {
                        try {
                            // Navigating to a tag that is already added pops every entry above the
                            // one named tag, since flags 0 keeps that entry. It then returns and
                            // discards the transaction begun above, even when no entry has that
                            // name. Example: with stack A, B, C, a Goto to tag B pops C and leaves
                            // B on top.
                            fm.popBackStackImmediate(tag, 0)
                            return
                        } catch (e: Exception) {
                            e.printStackTrace()
                            KLog.d(
                                TAG,
                                "popBackStackImmediate e.message " + e.message
                            )
                        }
                    }
                    // Fragment 已隐藏，稍后显示它
                    showExisting = existingFragment.isHidden
                }
            }

            // 步骤 1: 处理传入的 Fragment（self）
            if (options.removeFrom && self != null && containerId == rootId) {
                // 移除当前 Fragment
                val currentFragment = findFragmentSameContainerId(self, containerId)
                // currentFragment is self or its nearest ancestor whose view sits directly in the
                // root container, that is, the page that called Popto. removePopBack queues its
                // removal before this transaction is committed.
                currentFragment?.let {
                    if (fm.isDestroyed || fm.isStateSaved) return

                    removePopBack(fm, it)

                    // The tags list has the primary fragment last. After the leaving page's tag is
                    // dropped, the last remaining tag is taken as the page to hide and cap at
                    // STARTED. Example: with [home, list, detail] and detail leaving, list is
                    // hidden. If no other page remains, nothing is hidden.
                    val tags = getMainContainerFragmentTags(fm).toMutableList()
                    tags.remove(it.tag)
                    if (tags.isNotEmpty()) {
                        val tag = tags.last()
                        // 隐藏主容器中剩余的最上层 Fragment
                        if (fm.backStackEntryCount > 0 && !fm.isStateSaved) {
                            fm.findFragmentByTag(tag)?.let { lastFragment ->
                                KLog.d(TAG, ">>>>>>> REMOVE tag ${it.tag}")
                                ft.setMaxLifecycle(lastFragment, Lifecycle.State.STARTED)
                                ft.hide(lastFragment)
                            }
                        }
                    }
                }
            } else {
                // Reached when removeFrom is off, self is null or the container is not the root.
                // If neither self nor an ancestor sits directly in containerId, the manager's
                // primary navigation fragment is hidden instead; for activity calls self is null,
                // so this fallback always applies.
                if (options.hidePrimary) {
                    val currentFragment = findFragmentSameContainerId(self, containerId)

                    if (fm.isDestroyed || fm.isStateSaved) return

                    // 只隐藏同级容器中的主 Fragment
                    if (currentFragment != null) {
                        // STARTED caps the hidden fragment below RESUMED, so it is paused while
                        // covered but keeps its view and state.
                        ft.setMaxLifecycle(currentFragment, Lifecycle.State.STARTED)
                        ft.hide(currentFragment)
                    } else {
                        val primaryFragment = fm.primaryNavigationFragment
                        primaryFragment?.let {
                            ft.setMaxLifecycle(it, Lifecycle.State.STARTED)
                            ft.hide(it)
                        }
                    }
                }
            }

            if (fm.isDestroyed || fm.isStateSaved) return

            // 步骤 2: 处理目标 Fragment（next）
            // 如果 Fragment 已存在且已隐藏，使用 show()；否则使用 add()
            // 注意：如果 FragmentManager 已 destroyed 或 state saved，跳过 Fragment 显示操作
            if (showExisting && existingFragment != null) {
                // Fragment 已存在且已添加，使用 show() 而不是 replace()
                // 这样可以保持 Fragment 的状态，避免重新创建
                setFragmentArgs(existingFragment, args)
                // This branch reuses the hidden instance and ignores next. Arguments are replaced
                // only by a non-empty bundle, and no back-stack entry is added here.
                KLog.d(TAG, ">>>>>>> SHOW tag $tag is hidden")
                ft.show(existingFragment)
                setPrimaryIfNeeded(ft, existingFragment, options)
            } else {
                // Fragment 不存在或未添加，使用 add()
                if (options.addToBackStack) {
                    // The back-stack name equals the tag, which is how popBackStackImmediate(tag,
                    // 0) above and Back(path) find this entry later.
                    ft.addToBackStack(tag)
                }
                setFragmentArgs(next, args)
                KLog.d(TAG, ">>>>>>> ADD tag $tag is new")
                ft.add(containerId, next, tag)
                setPrimaryIfNeeded(ft, next, options)
            }

            // The commit is asynchronous, so next is not yet added when this method returns.
            ft.setReorderingAllowed(true)
            safeCommit(ft, fm)

        } catch (e: Exception) {
            // Any exception aborts the whole transaction and is only logged; the caller gets no
            // signal.
            e.printStackTrace()
            KLog.e(TAG, ">>>>>>>FAILED tag $tag Failed to show fragment", e)
        }
    }

    private fun removePopBack(fm: FragmentManager, it: Fragment) {
        // With a non-empty back stack it queues an asynchronous pop to the entry named by the
        // fragment's tag, with flags argument 1. With an empty back stack, or if the pop call
        // throws, an explicit remove goes into the separate transaction, which is committed
        // either way.
        if (!fm.isStateSaved) {
            val ft = fm.beginTransaction()
            ft.setReorderingAllowed(true)
            try {
                if (fm.backStackEntryCount > 0) fm.popBackStack(it.tag, 1) else ft.remove(it)
            } catch (e: Exception) {
                try {
                    ft.remove(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            safeCommit(ft, fm)
        }
    }

    /**
     * 设置 Fragment 参数
     */
    private fun setFragmentArgs(fragment: Fragment, args: Bundle?) {
        // An empty bundle is ignored, so existing arguments survive. A non-empty bundle replaces
        // them entirely; nothing is merged.
        args?.let { bundle ->
            if (!bundle.isEmpty) {
                fragment.arguments = bundle
            }
        }
    }

    /**
     * 根据需要设置 Primary Navigation Fragment
     */
    private fun setPrimaryIfNeeded(
        ft: FragmentTransaction,
        fragment: Fragment,
        options: NavigationOptions
    ) {
        // Failures are logged and swallowed, so the rest of the transaction still commits, only
        // without a new primary fragment.
        if (options.setPrimary) {
            try {
                ft.setPrimaryNavigationFragment(fragment)
            } catch (e: IllegalArgumentException) {
                // 设置失败时只记录日志，不抛出异常
                e.printStackTrace()
                KLog.e(
                    TAG,
                    "Failed to setPrimaryNavigationFragment: ${e.message}",
                    e
                )
            } catch (e: Exception) {
                e.printStackTrace()
                KLog.e(
                    TAG,
                    "Unexpected error in setPrimaryIfNeeded: ${e.message}",
                    e
                )
            }
        }
    }

    /**
     * 替换容器中的 Fragment
     */
    private fun replaceFragment(
        fm: FragmentManager,
        fragment: Fragment,
        args: Bundle?,
        tag: String?,
        containerId: Int,
        options: NavigationOptions
    ) {
        // The tag defaults to the class name. replace takes every fragment added to containerId in
        // this manager out before adding fragment. Here args are set directly, without the clone
        // used for dialogs.
        val tag = tag ?: fragment.javaClass.name
        if (fm.isDestroyed || fm.isStateSaved) return

        KLog.d(TAG, ">>>>>>> REPLACE tag $tag")
        try {
            val ft = fm.beginTransaction()
            setCustomAnimations(ft, options.animType)

            setFragmentArgs(fragment, args)
            ft.replace(containerId, fragment, tag)

            // defaultReplace leaves this false, so with the defaults the replaced fragments are
            // not restored by Back.
            if (options.addToBackStack) {
                ft.addToBackStack(tag)
            }

            setPrimaryIfNeeded(ft, fragment, options)
            ft.setReorderingAllowed(true)
            safeCommit(ft, fm)
        } catch (e: Exception) {
            e.printStackTrace()
            KLog.e(TAG, "Failed to replace fragment", e)
        }
    }

    private fun showDialog(
        fm: FragmentManager,
        dialog: DialogFragment,
        args: Bundle?,
        tag: String?
    ) {
        if (fm.isDestroyed || fm.isStateSaved) return
        val tag = tag ?: dialog.javaClass.name
        // A dialog already added under the same tag blocks a second one only while its Dialog is
        // showing; an added dialog that is not showing does not block.
        val dialogFragment = fm.findFragmentByTag(tag) as? DialogFragment
        KLog.e(TAG, "showDialog:: ${dialog.javaClass.simpleName}")
        if (dialogFragment?.isAdded == true) {
            if (dialogFragment.dialog?.isShowing == true) {
                KLog.e(TAG, "showDialog:: ${dialog.javaClass.simpleName}  existing")
                return
            }
        }
        try {
            // The passed instance is shown only if it is not already added itself. args are
            // cloned, so later puts into the caller's bundle do not reach the dialog. show()
            // commits its own transaction.
            if (!dialog.isAdded) {
                args?.let { dialog.arguments = safeBundleClone(it) }
                dialog.show(fm, tag)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            KLog.e(TAG, "Failed to show dialog", e)
        }
    }

    fun Fragment.Open(action: String, args: Bundle? = null) {
        KLog.e(TAG, "action:: ${action}")
        // requireActivity throws when this fragment is not attached. No validity check, throttle
        // or interceptor applies to Open.
        val context = requireActivity()
        open(context, action, args)
    }

    private fun open(
        context: Context,
        action: String,
        args: Bundle? = null
    ) {
        KLog.e(TAG, "action:: ${action}")
        // setAction replaces the ACTION_VIEW given to the constructor, so only action decides
        // which activity matches; args travel as extras.
        val intent =
            Intent(Intent.ACTION_VIEW).apply {
                setAction(action)
                args?.let { putExtras(safeBundleClone(it)) }
            }
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK. An
        // ActivityNotFoundException from startActivity propagates to the caller.
        if (context is Activity) {
            context.startActivity(intent)
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Loads the class by its fully qualified name and calls the no-argument constructor
     * reflectively; setAccessible lets a non-public constructor work too. A class that is not a
     * Fragment makes asSubclass throw ClassCastException, which the last branch catches. Every
     * failure returns null, and the calling entry point then returns silently.
     */
    private fun instantiateFragment(name: String): Fragment? {
        return try {
            val clazz = Class.forName(name).asSubclass(Fragment::class.java)
            val constructor = clazz.getDeclaredConstructor()
            constructor.isAccessible = true
            constructor.newInstance()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            KLog.e(TAG, "Fragment class not found: $name", e)
            null
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
            KLog.e(
                TAG,
                "Fragment class $name must have a public no-argument constructor",
                e
            )
            null
        } catch (e: Exception) {
            e.printStackTrace()
            KLog.e(TAG, "Failed to create Fragment: $name", e)
            null
        }
    }

    /**
     * Same steps as instantiateFragment, but the class must extend DialogFragment.
     */
    private fun instantiateDialog(name: String): DialogFragment? {
        return try {
            val clazz = Class.forName(name).asSubclass(DialogFragment::class.java)
            val constructor = clazz.getDeclaredConstructor()
            constructor.isAccessible = true
            constructor.newInstance()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            KLog.e(TAG, "DialogFragment class not found: $name", e)
            null
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
            KLog.e(
                TAG,
                "DialogFragment class $name must have a public no-argument constructor",
                e
            )
            null
        } catch (e: Exception) {
            e.printStackTrace()
            KLog.e(TAG, "Failed to create DialogFragment: $name", e)
            null
        }
    }

    /**
     * 安全地克隆 Bundle，处理可能的异常
     */
    private fun safeBundleClone(bundle: Bundle): Bundle {
        // Bundle.clone makes a shallow copy: the mapping is new, but the values inside are shared
        // with the original. If cloning fails, the original bundle itself is returned.
        return try {
            bundle.clone() as Bundle
        } catch (e: Exception) {
            e.printStackTrace()
            KLog.e(TAG, "Failed to clone bundle, using original", e)
            bundle
        }
    }

    /**
     * 安全提交 FragmentTransaction，使用 commitAllowingStateLoss
     * 在提交前检查状态，避免状态保存后操作失败
     */
    private fun safeCommit(ft: FragmentTransaction, fm: FragmentManager) {
        // commitAllowingStateLoss schedules the transaction instead of running it immediately.
        // Because of the state check in front, a transaction after onSaveInstanceState is dropped
        // with a log entry rather than committed with state loss.
        try {
            if (!fm.isDestroyed && !fm.isStateSaved) {
                ft.commitAllowingStateLoss()
            } else {
                // 状态已保存或已销毁，记录日志但不执行操作
                KLog.e(TAG, "Failed to commit transaction isDestroyed or isStateSaved ")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            KLog.e(TAG, "Failed to commit transaction", e)
            // 不向上传播异常，避免导致应用崩溃
        }
    }

    /**
     * Climbs from self through its parents and returns the first fragment whose view's direct
     * parent has id containerId. Example: for a tab fragment inside page P, where P is in the root
     * container, a call with rootId returns P. Returns null for a null self, or when no fragment
     * on the path qualifies, which includes fragments whose view is not created yet.
     */
    private fun findFragmentSameContainerId(self: Fragment?, containerId: Int): Fragment? {
        if (self == null) {
            return null
        }
        var self: Fragment = self
        if (isContainerIdFragment(self, containerId)) {
            return self
        }
        while (self.parentFragment != null) {
            self = self.parentFragment!!
            if (isContainerIdFragment(self, containerId)) {
                return self
            }
        }
        return null
    }

    /**
     * 查找包含指定容器ID的FragmentManager
     * 递归查找父Fragment直到找到包含该容器ID的View
     */
    private fun findContainerIdFragmentManager(
        fragment: Fragment,
        containerId: Int
    ): FragmentManager? {
        // 检查当前Fragment的View是否包含容器ID
        if (fragment.isDetached || !fragment.isAdded) {
            // A detached or unadded start fragment ends the search instead of passing it on to the
            // parents.
            return null
        }

        val view = fragment.view
        // findViewById searches the whole view subtree, so a container nested anywhere inside the
        // view matches, not only a direct child.
        if (view != null && view.findViewById<ViewGroup>(containerId) != null) {
            return fragment.childFragmentManager
        }

        // 递归查找父Fragment
        return findFragmentManagerInParents(fragment, containerId)
    }

    /**
     * Unlike the start fragment, a detached or unadded parent is skipped and the walk continues
     * above it. Returns the child manager of the first usable parent whose view contains
     * containerId.
     */
    private fun findFragmentManagerInParents(fragment: Fragment, containerId: Int): FragmentManager? {
        var parent = fragment.parentFragment
        while (parent != null) {
            if (parent.isDetached || !parent.isAdded) {
                parent = parent.parentFragment
                continue
            }

            val view = parent.view
            if (view != null && view.findViewById<ViewGroup>(containerId) != null) {
                return parent.childFragmentManager
            }

            parent = parent.parentFragment
        }

        return null
    }

    /**
     * 递归查找包含返回栈Fragment的FragmentManager
     */
    private fun findFragmentManager(fragment: Fragment): FragmentManager? {
        // 检查当前Fragment的子FragmentManager
        if (!fragment.isDetached && fragment.isAdded) {
            // Returns the nearest child manager that has at least one back-stack entry, checking
            // this fragment and then its usable parents. Returns null when the start fragment is
            // detached or not added.
            val childFm = fragment.childFragmentManager
            if (childFm.backStackEntryCount > 0) {
                return childFm
            }

            // 递归查找父Fragment
            return findFragmentManagerInParents(fragment)
        }

        return null
    }

    /**
     * The same walk as the containerId variant, but the test is a non-empty back stack instead of
     * a matching view.
     */
    private fun findFragmentManagerInParents(fragment: Fragment): FragmentManager? {
        var parent = fragment.parentFragment
        while (parent != null) {
            if (parent.isDetached || !parent.isAdded) {
                parent = parent.parentFragment
                continue
            }

            val childFm = parent.childFragmentManager
            if (childFm.backStackEntryCount > 0) {
                return childFm
            }

            parent = parent.parentFragment
        }

        return null
    }

    /**
     * 获取主容器中所有的 Fragment tag 列表
     * 注意：只返回 containerId == rootId 的 Fragment
     *
     * 包括：
     * 1. FragmentManager 中已添加的 Fragment
     * 2. 通过回退栈查找到的 Fragment（已 hide 但未 detach）
     * 3. primary navigation Fragment 放在最后
     */
    private fun getMainContainerFragmentTags(fragmentManager: FragmentManager): List<String> {
        // Returns an empty list for a destroyed or state-saved manager.
        if (fragmentManager.isDestroyed || fragmentManager.isStateSaved) return emptyList()

        // The order matters to the removeFrom step in showFragment, which takes the last entry.
        // Added root fragments come first in manager order, then back-stack names not yet listed,
        // then the primary fragment moved to the end. Duplicates are skipped, and fragments
        // without a tag are never listed.
        val tags = mutableListOf<String>()
        try {
            // 1. 从 FragmentManager 的活跃 Fragment 列表中查找
            fragmentManager.fragments.forEach { it ->
                if (it.isAdded && !it.isDetached) {
                    if (isMainContainerFragment(it)) {
                        it.tag?.let { tag ->
                            if (!tags.contains(tag)) {
                                tags.add(tag)
                            }
                        }
                    }
                }
            }

            // 2. 从回退栈中查找 Fragment（这些 Fragment 可能已 hide 但未 detach）
            val backStackCount = fragmentManager.backStackEntryCount
            for (i in 0 until backStackCount) {
                val backStackEntry = fragmentManager.getBackStackEntryAt(i)
                // showFragment and replaceFragment name back-stack entries with the fragment tag,
                // so each name can be looked up with findFragmentByTag. Unnamed entries are
                // skipped.
                backStackEntry.name?.let { tag ->
                    // 通过 tag 查找 Fragment
                    val fragment = fragmentManager.findFragmentByTag(tag)
                    if (fragment != null && isMainContainerFragment(fragment)) {
                        if (!tags.contains(tag)) {
                            tags.add(tag)
                        }
                    }
                }
            }
            // Removing and then adding moves the primary tag to the end, even if it was already
            // listed.
            fragmentManager.primaryNavigationFragment?.let { primaryFragment ->
                if (isMainContainerFragment(primaryFragment)) {
                    primaryFragment.tag?.let { tag ->
                        tags.remove(tag)
                        tags.add(tag)
                    }
                }
            }
        } catch (e: Exception) {
            // On failure, the tags gathered so far are returned.
            e.printStackTrace()
            KLog.e(TAG, "Failed to get main container fragment tags", e)
        }
        return tags
    }

    /**
     * 获取Fragment的容器ID
     * 通过View的父View来推断容器ID
     */
    private fun getFragmentContainerId(fragment: Fragment): Int {
        // Returns the id of the view's direct parent ViewGroup, or 0 when the view is not created
        // or its parent is not a ViewGroup.
        return try {
            val parent = fragment.view?.parent as? ViewGroup
            parent?.id ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * 检查Fragment是否直接属于指定容器
     */
    private fun isContainerIdFragment(fragment: Fragment, containerId: Int): Boolean {
        // A fragment without a view reports 0, so it matches only when containerId is 0.
        return getFragmentContainerId(fragment) == containerId
    }

    /**
     * 检查Fragment是否直接属于rootId容器
     */
    private fun isMainContainerFragment(fragment: Fragment): Boolean {
        // Compares against the current value of rootId, which setNavRootId can change.
        return isContainerIdFragment(fragment, rootId)
    }

    /**
     * 设置自定义动画
     */
    private fun setCustomAnimations(ft: FragmentTransaction, animType: AnimType) {
        // AnimType.NONE passes zeros, which means no animation for any of the four slots.
        ft.setCustomAnimations(
            animType.enter,
            animType.exit,
            animType.popEnter,
            animType.popExit
        )
    }

    /**
     * 检查 Activity 是否有效
     */
    private fun FragmentActivity.isActivityValid(): Boolean {
        return try {
            // Logs every check. An activity counts as valid while it is not destroyed, not
            // finishing and has a window; any exception counts as invalid.
            KLog.e("isActivityValid:$this")
            !isDestroyed && !isFinishing && window != null
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 检查 Fragment 的 Activity 是否有效
     */
    private fun Fragment.isFragmentValid(): Boolean {
        return try {
            val activity = activity
            // Besides a valid activity, the fragment must be added, not detached, not being
            // removed and must have a view. Calls made before onCreateView or after onDestroyView
            // therefore return without navigating.
            activity != null && activity.isActivityValid() && isAdded && !isDetached && !isRemoving && view != null
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /*
     * The same routes for callers that write the host as the first argument, e.g.
     * Navigator.Goto(this, NextFragment()) instead of with(Navigator) { Goto(NextFragment()) }.
     */
    @JvmName("gotoFrom")
    fun Goto(fragment: Fragment, next: Fragment, args: Bundle? = null) = fragment.Goto(next, args)

    @JvmName("gotoFrom")
    fun Goto(activity: FragmentActivity, next: Fragment, args: Bundle? = null) = activity.Goto(next, args)

    @JvmName("poptoFrom")
    fun Popto(fragment: Fragment, next: Fragment, args: Bundle? = null) = fragment.Popto(next, args)

    @JvmName("replaceIn")
    fun Replace(
        fragment: Fragment, next: Fragment, containerId: Int, args: Bundle? = null,
        tag: String? = null, options: NavigationOptions? = null
    ) = fragment.Replace(next, containerId, args, tag, options)

    @JvmName("dialogFrom")
    fun Dialog(fragment: Fragment, dialog: DialogFragment, args: Bundle? = null) = fragment.Dialog(dialog, args)

    @JvmName("dialogFrom")
    fun Dialog(activity: FragmentActivity, dialog: DialogFragment, args: Bundle? = null) = activity.Dialog(dialog, args)

    @JvmName("backFrom")
    fun Back(fragment: Fragment) = fragment.Back()

    @JvmName("backFrom")
    fun Back(activity: FragmentActivity) = activity.Back()

    /**
     * 拦截器
     */
    interface NavigationInterceptor {

        /**
         * @return true 拦截
         */
        fun onIntercept(context: Context, path: String, args: Bundle?): Boolean
    }

}
