package com.cydalin.whatsapp.toandroid.connect.connect

import androidx.viewbinding.ViewBinding
import com.cydalin.arch.base.fragment.BaseFragment

/**
 * Base of the child pages that I2AOTGConnectFragment shows in its container while the iPhone
 * connects (waiting, connecting, trust prompt, trust denied).
 */
abstract class BaseToAndConnectFragment<VB : ViewBinding> : BaseFragment<VB>() {

    override fun initData() {
    }
}
