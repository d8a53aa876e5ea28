/*
 * Holds one FeedbackManager as the SDK's single shared state and forwards every public call to it.
 * initialize or initializeWithUserProvider must run first. Most calls go through requireManager
 * and throw IllegalStateException until then. release and getResourceStats check for null instead
 * of throwing. After release, the other calls throw again until the next initialize.
 */
package com.cydalin.feedback

import android.content.Context
import com.cydalin.feedback.core.FeedbackManager
import com.cydalin.feedback.core.config.FeedbackConfig
import com.cydalin.feedback.core.network.UserProvider
import com.cydalin.feedback.core.utils.ResourceStats
import kotlinx.coroutines.flow.Flow

/**
 * 反馈SDK统一入口，集成方调用此类管理反馈.
 *
 * 使用示例：
 * ```kotlin
 * FeedbackSDK.initializeWithUserProvider(
 *     context = this,
 *     config = config,
 *     getUserToken = { token },
 *     getUserId = { userId },
 *     userType = { type }
 * )
 *
 * FeedbackSDK.submitFeedback(request).collect { result ->
 *     when (result) {
 *         is FeedbackResult.Success -> { /* 成功 */ }
 *         is FeedbackResult.Error -> { /* 失败 */ }
 *         is FeedbackResult.Progress -> { /* 进度 */ }
 *     }
 * }
 *
 * FeedbackSDK.release()
 * ```
 */
object FeedbackSDK {

    /**
     * Null before initialize and after release; this field is the only thing that decides whether
     * calls succeed or throw.
     */
    private var feedbackManager: FeedbackManager? = null

    /**
     * 初始化反馈SDK。
     *
     * @param context 应用上下文
     * @param config 反馈配置
     * @param userProvider 用户信息提供者（可选）
     */
    fun initialize(
        context: Context,
        config: FeedbackConfig,
        userProvider: UserProvider? = null
    ) {
        // Each call builds a new manager and replaces any one already held, so listeners set on
        // the previous manager no longer apply.
        feedbackManager = FeedbackManager(context, config, userProvider)
    }

    /**
     * 初始化反馈SDK（简化版，通过函数提供用户数据）。
     *
     * @param context 应用上下文
     * @param config 反馈配置
     * @param getUserToken 获取用户Token的函数
     * @param getUserId 获取用户ID的函数
     * @param userType 获取用户类型的函数
     */
    fun initializeWithUserProvider(
        context: Context,
        config: FeedbackConfig,
        getUserToken: () -> String?,
        getUserId: () -> Long?,
        userType: () -> Int?
    ) {
        // Wraps the caller's functions in a UserProvider object so the manager gets the same kind
        // of provider as through initialize.
        val userTokenProvider = object : UserProvider {
            // The token function is called each time the provider is asked, so a token that
            // changes later is still picked up.
            override fun getUserAccessToken(): String? = getUserToken()
            override fun getUserId(): Long? = getUserId()
            override fun userType(): Int? = userType()
        }
        initialize(context, config, userTokenProvider)
    }

    /**
     * 提交反馈（Flow异步通知结果和进度）。
     *
     * @param request 反馈请求
     * @return Flow异步结果（Progress → Success / Error）
     * @throws IllegalStateException 如果尚未初始化
     */
    fun submitFeedback(request: FeedbackRequest): Flow<FeedbackResult> {
        // An uninitialized SDK throws here, before any Flow exists, so this case never appears as
        // an emitted Error.
        return requireManager().submitFeedback(request)
    }

    /**
     * 压缩日志文件为zip包。
     *
     * @param logFiles 日志文件路径列表
     * @param zipFilePath 压缩包输出路径
     * @return 是否压缩成功
     */
    suspend fun zipLogFiles(logFiles: List<String>, zipFilePath: String): Boolean {
        // Suspends for as long as the manager's zip work takes; the Boolean comes straight from
        // the manager.
        return requireManager().zipLogFiles(logFiles, zipFilePath)
    }

    /**
     * 校验反馈请求。
     *
     * @param request 反馈请求
     * @return 校验结果
     */
    fun validateFeedback(request: FeedbackRequest): com.cydalin.feedback.FeedbackValidationResult {
        // Validation happens only in the manager; this call adds no checks of its own.
        return requireManager().validateFeedback(request)
    }

    /**
     * 设置全局监听器。
     *
     * @param listener 全局监听器
     */
    fun setGlobalListener(listener: FeedbackGlobalListener) {
        // The listener is stored on the current manager, so release or a later initialize drops
        // it.
        requireManager().setGlobalListener(listener)
    }

    /**
     * 移除全局监听器。
     */
    fun removeGlobalListener() {
        requireManager().removeGlobalListener()
    }

    /**
     * 释放SDK资源。
     */
    fun release() {
        // The manager is released before the reference is cleared, while it can still be reached;
        // a second release call does nothing.
        feedbackManager?.release()
        feedbackManager = null
    }

    /**
     * 获取内部资源使用统计，未初始化时返回null。
     */
    fun getResourceStats(): com.cydalin.feedback.core.utils.ResourceStats? {
        // Uses a null-safe call instead of requireManager, so this never throws.
        return feedbackManager?.getResourceStats()
    }

    /**
     * 创建日志压缩包文件（当前未实现压缩）。
     *
     * @param logList 需要压缩的日志文件路径列表
     * @param outputZipPath 输出zip文件路径
     * @return 当前始终返回true
     */
    suspend fun createLogZipFile(logList : List<String>, outputZipPath: String): Boolean {

        // Returns true for any input without reading logList or outputZipPath.
        return true
    }

    /** 获取已初始化的FeedbackManager实例，未初始化时抛出异常。 */
    private fun requireManager(): FeedbackManager {
        // Every delegating method except release and getResourceStats depends on this throw to
        // report a missing initialize.
        return feedbackManager
            ?: throw IllegalStateException("FeedbackSDK未初始化，请先调用initialize()")
    }

}
