package com.cydalin.arch.base

/**
 * Loading接口
 */
interface ILoading {
    /**
     * 创建加载UI渲染
     */
    fun createLoading(): ILoading

    /**
     * 展示Loading
     */
    fun showLoading(content: String? = null, progress: Int? = null, tag: String? = null)

    /**
     * 收起Loading
     */
    fun hideLoading(tag: String? = null)

    /**
     * 强制销毁Loading
     */
    fun stopLoading()

    /**
     * 当前Loading是否正在展示中
     */
    fun isShowLoading(): Boolean
}
