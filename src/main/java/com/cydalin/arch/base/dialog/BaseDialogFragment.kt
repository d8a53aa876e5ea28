/*
 * Adds a view binding and a loading indicator to AbsDialogFragment. onCreateView keeps the
 * parent's window setup, then inflates the binding and returns its root; onViewCreated then calls
 * initView followed by initData. The loading is created lazily on the first showLoading and
 * released together with the binding in onDestroyView. dismiss stops the loading and falls back to
 * dismissAllowingStateLoss when a normal dismiss is unsafe or fails.
 */
package com.cydalin.arch.base.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.quick.qt.analytics.autotrack.ClickTracker
import com.cydalin.arch.R
import com.cydalin.arch.base.IAppFragment
import com.cydalin.arch.base.ILoading
import com.cydalin.arch.base.ext.inflateBinding
import com.cydalin.arch.base.loading.Loading
import com.cydalin.logger.KLog

abstract class BaseDialogFragment<VB : ViewBinding> : AbsDialogFragment(), IAppFragment<VB>,
    ILoading {

    private var _binding: VB? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws
     * because _binding is null.
     */
    val binding: VB get() = _binding!!

    /**
     * 已显示过的loading
     */
    private var _loading: ILoading? = null

    /**
     * 当前页面使用的loading
     */
    private val loading by lazy { createLoading() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Called only for its window setup; the view it returns is discarded in favour of the
        // binding root.
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = createViewBinding(container)

        binding.root.setOnClickListener { v ->
            //此处处理全部点击事件
            ClickTracker.trackViewOnClick(v)
        }
        // Making the root clickable means taps on it are consumed and reported to ClickTracker.
        binding.root.isClickable = true
        binding.root.isFocusable = true
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }


    override fun createLoading(): ILoading {
       // An activity that implements ILoading supplies the loading through its own createLoading;
       // otherwise a Loading with the ArchLoading style is built on the activity.
       return if (requireActivity() is ILoading){
            (requireActivity() as ILoading).createLoading()
        }else{
            Loading(requireActivity(),R.style.ArchLoading)
        }
    }

    override fun showLoading(content: String?, progress: Int?, tag: String?) {
        // The lazy instance is recorded only here, so hideLoading and stopLoading do nothing, and
        // isShowLoading returns false, until a loading has been shown once.
        _loading = loading
        loading.showLoading(content, progress, tag)
    }

    override fun hideLoading(tag: String?) {
        _loading?.hideLoading(tag)
    }

    override fun stopLoading() {
        _loading?.stopLoading()
    }

    override fun isShowLoading(): Boolean {
        return _loading?.isShowLoading() == true
    }

    override fun createViewBinding(parent: ViewGroup?): VB {
        return inflateBinding(parent)
    }

    override fun dismiss() {
        KLog.d("FragmentLifecycle", "dismiss: ${this::class.java.simpleName}")
        // The loading is stopped before the isAdded check, so it closes even when the fragment is
        // no longer added.
        _loading?.stopLoading()

        // 安全检查：确保Fragment还在有效状态
        if (!isAdded) {
            return
        }

        try {
            // 检查Activity和FragmentManager状态
            val activity = activity
            // Once state is saved, or when the activity is going away, a normal dismiss would fail
            // on commit, so the state-loss variant is used instead.
            if (activity == null || activity.isDestroyed || activity.isFinishing ||
                parentFragmentManager.isStateSaved) {
                // 如果状态不安全，使用allowingStateLoss版本
                super.dismissAllowingStateLoss()
                return
            }

            super.dismiss()
        } catch (e: Exception) {
            // 记录异常但继续执行
            KLog.w("BaseDialogFragment", "Error dismissing dialog: ${e.message}")
            // If dismiss throws anyway, one more attempt is made with state loss, and a failure
            // there is only logged.
            try {
                super.dismissAllowingStateLoss()
            } catch (fallbackException: Exception) {
                KLog.e("BaseDialogFragment", "Failed to dismiss dialog with fallback: ${fallbackException.message}")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The lazy loading property keeps its instance; clearing _loading only cuts off hide and
        // stop calls until showLoading assigns it again.
        _loading?.stopLoading()
        _loading = null
        _binding = null
    }


}
