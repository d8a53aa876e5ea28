/*
 * An activity built on a ViewBinding: it makes its binding, then sets up its views.
 */
package com.cydalin.arch.base

import androidx.viewbinding.ViewBinding

interface IAppActivity<VB : ViewBinding> {
    fun createViewBinding(): VB

    fun initView()
}
