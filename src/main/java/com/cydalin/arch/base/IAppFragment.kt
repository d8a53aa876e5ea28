/*
 * A fragment or dialog built on a ViewBinding: it makes its binding in the parent, sets up its
 * views, then loads its data.
 */
package com.cydalin.arch.base

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

interface IAppFragment<VB : ViewBinding> {
    fun createViewBinding(parent: ViewGroup?): VB

    fun initView()

    fun initData() {}
}
