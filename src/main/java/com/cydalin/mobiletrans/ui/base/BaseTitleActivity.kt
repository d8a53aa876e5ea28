/*
 * Wraps every subclass layout in a shared base layout. onCreate installs the binding root, and
 * both setContentView overrides add the subclass view into its layoutContainer, sized to fill the
 * parent.
 */
package com.cydalin.mobiletrans.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.cydalin.mobiletrans.databinding.BaseActivityLayoutBinding

open class BaseTitleActivity : BaseActivity() {

    private lateinit var binding: BaseActivityLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before any content is set, which is why it runs ahead of super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        binding = BaseActivityLayoutBinding.inflate(layoutInflater)
        // Calls the super version so that the root is not routed through the override below into
        // its own container.
        super.setContentView(binding.root)
    }

    override fun setContentView(layoutResID: Int) {
        // Inflating with a null parent drops the layout's root params, and the next call replaces
        // them with MATCH_PARENT.
        val view = LayoutInflater.from(this).inflate(layoutResID, null)
        setContentView(view)
    }

    override fun setContentView(view: View?) {
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Each call adds one more child to the container. Calling this before onCreate throws,
        // because binding is lateinit.
        binding.layoutContainer.addView(view, params)
    }
}
