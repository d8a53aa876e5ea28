package cydalin.common.utils.network_report

/**
 * The answer of a request to one of the app's servers: its data, or an error code and message.
 */
interface HttpRequestCallBack<T> {
    fun success(data: T?)

    fun onError(code: Int, errorMsg: String?)
}
