/*
 * Relays to the fragment stored by startFragmentData. initView navigates to that fragment with its
 * bundle and adopts its callback, or finishes the activity if none is stored. onDestroyView clears
 * the stored data.
 */
package com.cydalin.mutsapper.ui.view

import android.os.Bundle
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.router.Navigator
import com.cydalin.mutsapper.databinding.ActivityMainWaTransBinding

class MainWATransFragment : BaseFragment<ActivityMainWaTransBinding>() {

    override var insetNavigationBar: Boolean = false
    override var insetStatusBar: Boolean = false

    companion object {
        private var baseFragment: BaseFragment<*>? = null
        private var bundle: Bundle? = null

        fun startFragmentData(fragment: BaseFragment<*>?, args: Bundle? = null) {
            baseFragment = fragment
            bundle = args
        }
    }

    override fun initView() {
        // This default callback finishes the host activity. It is replaced by the target's
        // callback whenever a target exists.
        setCallback { i, b ->
            activity?.finish()
        }

        if (baseFragment != null) {
            with(Navigator) { Goto(baseFragment!!, bundle) }
            setCallback(baseFragment!!.callback)
        } else {
            activity?.finish()
        }
    }

    override fun onDestroyView() {
        // The statics are cleared here, so a later view creation without fresh startFragmentData
        // finishes the activity.
        baseFragment = null
        bundle = null
        super.onDestroyView()
    }

    override fun initData() {
    }
}
