/*
 * Generic server envelope holding a result code, a message and a payload.
 */
package com.cydalin.network

data class ApiResponse<T>(
    val code: Int,
    val msg: String? = null,
    val data: T? = null
) {
    val isSuccess get() = code == ApiErrorCode.SUCCESS.value
    val isFailed get() = !isSuccess
    /**
     * True for null data or an empty List, so code 0 with data = [] counts as both a success and
     * empty.
     */
    fun isEmpty() = data == null || (data is List<*> && data.isEmpty())
    override fun toString(): String {
        return "ApiResponse{" +
                "data=" + data +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                '}'
    }
}
