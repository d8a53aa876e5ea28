/*
 * Generic activity that inflates a ViewBinding, sets it as content, wires window insets and then
 * calls initView. It also acts as an ILoading by delegating to a Loading dialog that is built
 * lazily. That instance is only created and stored in _loading on the first showLoading, so hide,
 * stop and isShowLoading do nothing or return false before then. All four are skipped once the
 * activity is finishing or destroyed.
 */
package com.cydalin.arch.base.activity

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.viewbinding.ViewBinding
import com.cydalin.arch.R
import com.cydalin.arch.base.IAppActivity
import com.cydalin.arch.base.ILoading
import com.cydalin.arch.base.ext.inflateBinding
import com.cydalin.arch.base.language.LanguageUtils
import com.cydalin.arch.base.loading.Loading

abstract class BaseActivity<VB : ViewBinding> : AbsActivity(), IAppActivity<VB>,ILoading {
    lateinit var binding: VB
        private set
    private val loading: ILoading by lazy {
        createLoading()
    }

    private var _loading: ILoading? = null
    override var insetStatusBar = false

    override var insetNavigationBar = false

    /**
     * binding is assigned here, so it can only be read from initView onward; initWindowInsets
     * needs the root view, which is why it follows setContentView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(LanguageUtils) { onCreateContextLanguage() }
        // 启用 Edge-to-Edge
        enableEdgeToEdge()
        // 初始化 ViewBinding
        binding = createViewBinding()
        setContentView(binding.getRoot())
        // 初始化 WindowInsetsListener
        initWindowInsets(binding.getRoot())

        initView()

    }



    override fun createLoading(): ILoading {
        return Loading(this, R.style.ArchLoading)
    }

    override fun showLoading(content: String?,progress: Int?, tag: String?) {
        if (!isDestroyed && !isFinishing){
            _loading = loading
            _loading?.showLoading(content,progress)
        }
    }

    override fun hideLoading(tag: String?) {
        if (!isDestroyed && !isFinishing){
            _loading?.hideLoading(tag)
        }
    }

    override fun stopLoading() {
        if (!isDestroyed && !isFinishing){
            _loading?.stopLoading()
        }
    }

    override fun isShowLoading(): Boolean {
        if (!isDestroyed && !isFinishing){
            return _loading?.isShowLoading()?:false
        }
        return false
    }

    override fun onStop() {
        // Any loading UI is stopped whenever the activity leaves the screen.
        _loading?.stopLoading()
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun createViewBinding(): VB {
        return inflateBinding()
    }
}
