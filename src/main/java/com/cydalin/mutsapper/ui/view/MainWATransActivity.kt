/*
 * Hosts one fragment passed in through companion statics: startActivity stores the fragment and
 * bundle, then launches the activity. initView hands them to MainWATransFragment and navigates to
 * it, or finishes at once if none was stored. A fragment lifecycle callback finishes the activity
 * when the back stack empties while the activity is not paused. Touch dispatch drops rapid
 * repeated touch-downs and hides the keyboard when a tap lands outside the focused EditText.
 */
package com.cydalin.mutsapper.ui.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lanvovel.OTGManager
import com.cydalin.arch.base.activity.BaseActivity
import com.cydalin.arch.base.app.AppProvider
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.arch.router.Navigator
import com.cydalin.logger.KLog
import com.cydalin.mutsapper.databinding.ActivityMainWaTransBinding
import kotlinx.coroutines.delay

class MainWATransActivity : BaseActivity<ActivityMainWaTransBinding>() {
    override var insetStatusBar: Boolean = false
    /**
     * This is true only when the reported bottom inset is missing or zero. For example, a bottom
     * of 48 gives false.
     */
    override var insetNavigationBar: Boolean =
        (AppProvider.getInstance().windowInsets?.bottom ?: 0) <= 0
    /**
     * This is false after initView and onResume and true from onPause on. The stack-empty check
     * reads it so that fragments stopping because the activity went to the background do not
     * finish it.
     */
    var isActivityPause = false

    companion object {
        /**
         * These statics outlive any single activity, so startActivity must fill them before the
         * intent starts. onDestroy clears only baseFragment.
         */
        private var baseFragment: BaseFragment<*>? = null
        private var bundle: Bundle? = null
        fun startActivity(activity: Activity, fragment: BaseFragment<*>?, args: Bundle? = null) {
            baseFragment = fragment
            bundle = args
            activity.startActivity(Intent(activity, MainWATransActivity::class.java))
        }
    }

    override fun initView() {
        OTGManager.init(application)

        isActivityPause = false
        if (baseFragment != null) {
            MainWATransFragment.startFragmentData(baseFragment!!, bundle)
            with(Navigator) { Replace(MainWATransFragment()) }
        }else{
            finish()
        }

        // Passing true also reports nested child fragments. The callback is unregistered again in
        // onDestroy.
        supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, true)
    }

    override fun onResume() {
        super.onResume()
        isActivityPause = false
    }

    override fun onPause() {
        // The flag is set before super.onPause, so it is already true when fragments pause and
        // stop along with the activity.
        isActivityPause = true
        super.onPause()
    }

    override fun onDestroy() {
        baseFragment = null
        supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks)
        super.onDestroy()
    }

    private val fragmentLifecycleCallbacks =
        object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                super.onFragmentResumed(fm, f)
                KLog.d("onFragmentDetached:${f::class.java.simpleName}")
            }

            override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
                var count = supportFragmentManager.backStackEntryCount
                KLog.d("onFragmentStopped:${f::class.java.simpleName} -- $count")

                // Once onDestroy has nulled baseFragment, stops no longer trigger any finish
                // check.
                baseFragment?.let {
                    val name = it::class.java.simpleName
                    // The check runs in a main-thread coroutine, and the count is re-read after
                    // the delay only for the A2I guide case.
                    launchOnMain {
                        // For A2I guide fragments, re-read the back stack count after a short delay
                        if (name.contains("A2I") && name.contains("Guide")){
                            delay(50)
                            count = supportFragmentManager.backStackEntryCount
                        }

                        KLog.d("onFragmentStopped: last -- $count $isActivityPause")

                        // If the user pops the last fragment while the activity is resumed, the
                        // count is 0 and the activity finishes. Pressing Home sets
                        // isActivityPause, so the activity stays open.
                        if (count == 0 && !isActivityPause) {
                            finish()
                        }
                    }
                }
            }

            override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
                KLog.d("onFragmentDetached:${f::class.java.simpleName}")
            }

            override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
                KLog.d("onFragmentViewDestroyed:${f::class.java.simpleName}")
            }
        }

    private var lastTime = 0L

    private val maxInterceptTime =  400L

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Returning true consumes a too-early touch-down, so no view ever receives it.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (isInvalidClick()) {
                return true
            }
        }

        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            // isHideInput returns true only when v is an EditText, so v is non-null here.
            if (isHideInput(v, ev)) {
                hideSoftInput(v!!.windowToken)
                v.clearFocus()
            }
        }
        return super.dispatchTouchEvent(ev)
    }


    private fun hideSoftInput(token: IBinder?) {
        if (token != null) {
            val im =
                getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            im.hideSoftInputFromWindow(
                token,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    private fun showSoftInput(view: View) {
        val im =
            getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        im.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * The edges are strict inequalities, so a touch exactly on the border counts as outside. For
     * an EditText at left 100 with width 200, x = 350 is outside and the result is true.
     */
    private fun isHideInput(v: View?, ev: MotionEvent): Boolean {
        if (v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val right = left + v.width
            return !(ev.x > left && ev.x < right
                    && ev.y > top && ev.y < bottom)
        }
        return false
    }

    // Ignores touch-downs that arrive within maxInterceptTime of the previous accepted one
    private fun isInvalidClick(): Boolean {
        val nowTime: Long = SystemClock.elapsedRealtime()


        // For example, with a touch-down accepted at 1000 ms, one at 1300 ms is dropped, while one
        // at 1450 ms is accepted and becomes the new lastTime.
        if (nowTime - lastTime < maxInterceptTime) {
            return true
        }



        lastTime = nowTime
        return false
    }

}
