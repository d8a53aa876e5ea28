/*
 * Extension helpers for toolbar setup, visibility switching, finding the fragment or activity that
 * owns a view, debounced clicks and a press-scale animation. initToolBar chains small Toolbar
 * setters that each return the toolbar. Its default back action climbs from the view to a fragment
 * or activity and hands it to Navigator.Back. onTouchScaleAnim shares two flags between its touch
 * listener and the shrink animation's end callback. That way the grow-back starts only after
 * shrinking has finished.
 */
package com.cydalin.arch.ext

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.ContextWrapper
import android.graphics.Color
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewParent
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.animation.doOnEnd
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.cydalin.arch.R
import com.cydalin.arch.base.app.AppProvider
import com.cydalin.arch.router.Navigator

fun Toolbar.initToolBar(
    @StringRes title: Int = 0,
    @DrawableRes icon: Int = R.drawable.svg_back_dark,
    @ColorInt color: Int = Color.parseColor("#12121D"),
    @DrawableRes menuIcon: Int? = null,
    onNaviClickCall: (() -> Unit)? = null,
    onMenuClickCall: (() -> Unit)? = null
): Toolbar {
    // icon must run before color, because color tints the current navigation icon and a later
    // setNavigationIcon would install an untinted drawable.
    return this.title(title).onNaviClick(onNaviClickCall).icon(icon).color(color).menu(menuIcon, onMenuClickCall)
}

fun Toolbar.onNaviClick(onNaviClickCall: (() -> Unit)? = null): Toolbar {
    this.setNavigationOnClickListener {
        // Without a callback the back target is tried in order: the activity-level fragment whose
        // view contains the toolbar, then the fragment FragmentManager finds for the view, then
        // the hosting activity. If all are null, nothing happens.
        if (onNaviClickCall == null) {
            findFragment()?.let {
                Navigator.Back(it)
            } ?: findParentFragment()?.let {
                Navigator.Back(it)
            } ?: findFragmentActivity()?.let {
                Navigator.Back(it)
            }
        } else {
            onNaviClickCall()
        }
        com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(it)
    }
    return this
}

fun Toolbar.title(@StringRes title: Int): Toolbar {
    // 0 means no resource, so the existing title is kept.
    if (title == 0) return this
    this.setTitle(title)
    return this
}

fun Toolbar.title(title: String): Toolbar {
    this.setTitle(title)
    return this
}

fun Toolbar.color(@ColorInt color: Int): Toolbar {
    this.navigationIcon?.setTint(color)
    this.setTitleTextColor(color)
    return this
}

fun Toolbar.icon(icon: Int): Toolbar {
    this.setNavigationIcon(icon)
    return this
}

fun Toolbar.menu(@DrawableRes id: Int?, onMenuClickCall: (() -> Unit)? = null): Toolbar {
    if (id != null) {
        // Clearing first means repeated calls leave exactly one item: id 1, empty title, always
        // shown as an icon.
        this.menu.clear()
        val menu = this.menu.add(0, 1, 0, "")
        menu.setIcon(id)
        menu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu.setOnMenuItemClickListener {
            onMenuClickCall?.invoke()
            // Returning true marks the menu click as handled.
            true
        }
    }
    return this
}

/**
 * View扩展
 */
@SuppressLint("ResourceType")
fun View.visible() {
    if (visibility != View.VISIBLE) {
        visibility = View.VISIBLE
    }
}

@SuppressLint("ResourceType")
fun View.gone() {
    if (visibility != View.GONE) {
        visibility = View.GONE
    }
}

@SuppressLint("ResourceType")
fun View.invisible() {
    if (visibility != View.INVISIBLE) {
        visibility = View.INVISIBLE
    }
}

fun View.findFragmentActivity(): FragmentActivity? {
    var context = this.context
    // A view's context may be a wrapper around the activity, so the baseContext chain is walked
    // until an activity is found or the chain ends.
    while (context is ContextWrapper) {
        if (context is FragmentActivity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

fun View.findFragment(): Fragment? {
    var context = this.context
    while (context is ContextWrapper) {
        // Only fragments added directly to the first activity found are checked, not child
        // fragments. break ends the search there.
        if (context is FragmentActivity) {
            val fragments = context.supportFragmentManager.fragments
            for (fragment in fragments) {
                if (fragment.view?.let { isViewInFragment(this, it) } == true) {
                    return fragment
                }
            }
            break
        }
        context = context.baseContext
    }
    return null
}

fun View.findParentFragment(): Fragment? {
    return try {
        // findFragment throws IllegalStateException when no fragment is tagged on the view or its
        // ancestors; that case becomes null.
        FragmentManager.findFragment<Fragment>(this)
    } catch (e: IllegalStateException) {
        null
    }
}

private fun isViewInFragment(targetView: View, fragmentRootView: View): Boolean {
    // The walk starts at the parent, so a fragment's root view does not match itself, only its
    // descendants.
    var parentView: ViewParent? = targetView.parent
    while (parentView != null) {
        if (parentView === fragmentRootView) {
            return true
        }
        parentView = parentView.parent
    }
    return false
}

/**
 * 防抖点击事件
 */
fun View.setOnSingleClickListener(listener: (View) -> Unit) {
    // OnSingleClickListener drops clicks that come within 300 ms of the last one it let through,
    // and reports each click to the tracker itself.
    setOnClickListener(OnSingleClickListener {
        listener(it)
    })
}

fun View.onTouchScaleAnim() {
    // animationDone is set when the shrink ends. releasePending records a finger lift that came
    // before that.
    var animationDone = false
    var releasePending = false

    setOnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                animationDone = false
                releasePending = false
                // If the release came during the shrink, this end callback starts the grow-back
                // itself, so the two animations never overlap.
                animationScale(v) {
                    animationDone = true
                    if (releasePending) {
                        animationScaleUp(v)
                        releasePending = false
                    }
                }
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_OUTSIDE -> {
                if (animationDone) {
                    animationScaleUp(v)
                } else {
                    // The grow-back is deferred to the shrink animation's end callback.
                    releasePending = true
                }
            }
        }
        // 不消费事件，不影响点击事件的传递
        false
    }
}

private fun animationScale(v: View, onComplete: (() -> Unit)? = null) {
    // 创建缩放动画
    val scaleDownX = ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 0.97f)
    val scaleDownY = ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 0.97f)

    // 创建动画集合，设置插值器
    val scaleDownSet = AnimatorSet().apply {
        playTogether(scaleDownX, scaleDownY)
        duration = 200
        interpolator = DecelerateInterpolator(1.5f) // 更自然的缓动效果
        doOnEnd {
            // The end listener is removed after it runs once, together with any others on this
            // set.
            removeAllListeners()
            onComplete?.invoke()
        }
    }
    // 开始动画
    scaleDownSet.start()
}

private fun animationScaleUp(v: View) {
    // It always starts from 0.97, the value the shrink ends at, not from the view's current scale.
    val scaleUpX = ObjectAnimator.ofFloat(v, "scaleX", 0.97f, 1.0f)
    val scaleUpY = ObjectAnimator.ofFloat(v, "scaleY", 0.97f, 1.0f)
    val scaleUpSet = AnimatorSet().apply {
        playTogether(scaleUpX, scaleUpY)
        duration = 120
        interpolator = OvershootInterpolator(0.8f) // 更自然的缓动效果
        doOnEnd {
            removeAllListeners()
        }
    }
    scaleUpSet.start()
}

/**
 * The colour of this colour resource id, read through the application's resources.
 */
fun Int.asColor(): Int = ContextCompat.getColor(AppProvider.instance.application, this)
