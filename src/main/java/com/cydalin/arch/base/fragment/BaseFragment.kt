/*
 * Base fragment that inflates its ViewBinding from the subclass's generic argument, prepares the
 * root view and shows a loading indicator. onCreateView builds the binding and installs the insets
 * listener. onViewCreated runs initView and then initData only when a binding exists, and
 * onDestroyView stops the loading and releases the binding. Saved child-fragment state is removed
 * from the bundles so child fragments are not restored when the fragment is recreated.
 */
package com.cydalin.arch.base.fragment

import android.content.Context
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
import com.cydalin.arch.base.language.LanguageUtils
import com.cydalin.arch.base.loading.Loading
import com.cydalin.logger.KLog

abstract class BaseFragment<VB : ViewBinding> : AbsFragment(), IAppFragment<VB>,
    ILoading {
    /**
     * Throws NullPointerException before inflation succeeds or after onDestroyView; code that may
     * run then should check _binding instead.
     */
    val binding: VB get() = _binding!!
    private var _binding: VB? = null
    /**
     * Stays null until showLoading runs, so before then, and after onDestroyView, hideLoading and
     * stopLoading do nothing and isShowLoading returns false, without creating an indicator.
     */
    private var _loading: ILoading? = null

    /**
     * Built once, on the first showLoading; a showLoading after onDestroyView reuses this same
     * instance.
     */
    private val loading: ILoading by lazy {
        createLoading()
    }
    /**
     * Bundle keys under which the fragment manager saves child fragment state; removing them keeps
     * child fragments from being recreated.
     */
    private val fragmentsKey = "android:support:fragments"
    private val fragmentsKey2 = "android:fragments"

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        //移除保存的Fragment状态，重建时不再恢复
        outState.remove(fragmentsKey)
        outState.remove(fragmentsKey2)
        KLog.d(tag = "BaseFragment", "____________onSaveInstanceState: ${javaClass.simpleName}")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        KLog.d(tag = "BaseFragment", "____________onCreateView: ${javaClass.simpleName}")
        // Any exception from inflation is dropped and leaves _binding null, so this method returns
        // no view.
        try {
            _binding = createViewBinding(container)
        } catch (e: Exception) {
        }
        _binding?.root?.let {
            initWindowInsets(it)
        }
        //为Fragment内容适配语言
        with(LanguageUtils) { requireContext().onCreateContextLanguage() }

        return _binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Removed before super so nothing further down reads restored child fragment state.
        savedInstanceState?.remove(fragmentsKey)
        savedInstanceState?.remove(fragmentsKey2)
        super.onViewCreated(view, savedInstanceState)
        if (_binding == null) return
        // A clickable root takes the touches that would otherwise reach views beneath this
        // fragment, and each click is reported to ClickTracker.
        binding.root.setOnClickListener {
            ClickTracker.trackViewOnClick(it)
        }
        binding.root.isClickable = true
        binding.root.isFocusable = true
        initView()
        initData()
    }

    override fun createLoading(): ILoading {
        // If the activity implements ILoading, the activity creates the indicator; otherwise a
        // Loading with the ArchLoading style is built on the activity.
        return if (requireActivity() is ILoading) {
            (requireActivity() as ILoading).createLoading()
        } else {
            Loading(requireActivity(), R.style.ArchLoading)
        }
    }

    override fun showLoading(content: String?, progress: Int?, tag: String?) {
        // Returns without showing while the fragment is not added, or is detached, removing or
        // hidden.
        if (!this.isAdded || isDetached || isRemoving || isHidden) return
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
        // A fragment that is not added, or is detached, removing or hidden, always reports false,
        // whatever state the indicator is in.
        return if (isAdded && !isDetached && !isRemoving && !isHidden) {
            _loading?.isShowLoading() == true
        } else {
            false
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        KLog.d(tag = "BaseFragment", "onHiddenChanged: $hidden ${javaClass.simpleName}")
        // Hiding stops the indicator, in keeping with showLoading, which does nothing while
        // hidden.
        if (hidden) {
            stopLoading()
        }
    }

    override fun onDestroyView() {
        // The indicator is stopped before super tears the view down. Both references are then
        // dropped, so a new view starts with no binding and no active loading.
        stopLoading()
        super.onDestroyView()
        KLog.d(tag = "BaseFragment", "____________onDestroyView: ${javaClass.simpleName}")
        _loading = null
        _binding = null

    }

    override fun onDestroy() {
        super.onDestroy()
        KLog.d(tag = "BaseFragment", "____________onDestroy: ${javaClass.simpleName}")
    }

    override fun onDetach() {
        super.onDetach()
        KLog.d(tag = "BaseFragment", "____________onDetach: ${javaClass.simpleName}")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        KLog.d(tag = "BaseFragment", "____________onAttach: ${javaClass.simpleName}")
    }

    override fun createViewBinding(container: ViewGroup?): VB {
        // Index 0 takes the first generic argument. The root is not attached to container, because
        // the fragment adds the returned view itself.
        return inflateBinding(container, false, 0)
    }

}
