/*
 * Extension helpers and launchers that run a suspend request returning ApiResponse, or a raw
 * value, off the main thread and route the outcome to callbacks. The launchers move the work to
 * Dispatchers.IO, deliver callbacks on Dispatchers.Main, and turn any thrown error into code -1.
 */
package com.cydalin.network

import com.cydalin.logger.KLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

/**
 * Returns the receiver unchanged, so onSuccess and onFailed can be chained on one response.
 */
inline fun <reified T> ApiResponse<T>.onSuccess(
    action: (T?) -> Unit
): ApiResponse<T> {
    if (this.isSuccess) {
        action(this.data)
    }
    return this
}

inline fun <reified T> ApiResponse<T>.onFailed(
    action: (code: Int, msg: String?) -> Unit
): ApiResponse<T> {
    if (this.isFailed) {
        action(this.code, this.msg)
    }
    return this
}

/**
 * A throwable with a null message never calls action.
 */
inline fun Throwable.onError(
    action: (code: Int, msg: String) -> Unit
){
    this.message?.let { action(-1, it) }
}

/**
 * Returns data only when isSuccess. A non-success response and any thrown error both give null;
 * errors are only logged.
 */
suspend inline fun <reified T> requestData(
    crossinline request: suspend () -> ApiResponse<T>
): T? {
    try {
        val response = withContext(Dispatchers.IO) {
            request()
        }
        if (response.isSuccess) {
            return response.data
        }
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        KLog.e("Request", "Request err with msg: ${e.message}")
    }
    return null
}

/**
 * Returns the response whatever its success flags are, so null means only that the call threw.
 */
suspend inline fun <reified T> requestResponse(
    crossinline request: suspend () -> ApiResponse<T>
): ApiResponse<T>? {
    try {
        return withContext(Dispatchers.IO) {
            request()
        }
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        KLog.e("Request", "Request err with msg: ${e.message}")
    }
    return null
}


/**
 * The returned Job is from launch, so the caller can cancel it.
 */
inline fun <reified T> CoroutineScope.request(
    crossinline request: suspend () -> ApiResponse<T>,
    crossinline onStart: () -> Unit = {},
    crossinline onSuccess: (T?) -> Unit = {},
    crossinline onFailed: (code: Int, msg: String?) -> Unit = { _, _ -> },
    crossinline onComplete: () -> Unit = { }
) = launch(Dispatchers.Main) {
    flow {
        emit(request())
    }.flowOn(Dispatchers.IO)
        .onStart {
            onStart()
        }
        .onCompletion { complete ->
            onComplete()
        }
        .catch { t: Throwable ->
            onFailed(-1, t.message)
        }
        .onEach { response ->
            if (response.isSuccess) {
                onSuccess(response.data)
            }
            if (response.isFailed) {
                onFailed(response.code, response.msg)
            }
        }
        .collect()
}


inline fun <reified T> CoroutineScope.requestRaw(
    crossinline request: suspend () -> T,
    crossinline onStart: () -> Unit = {},
    crossinline onSuccess: (T?) -> Unit = {},
    crossinline onFailed: (code: Int, msg: String?) -> Unit = { _, _ -> },
    crossinline onComplete: () -> Unit = {}
) = launch(Dispatchers.Main) {
    flow {
        emit(request())
    }.flowOn(Dispatchers.IO)
        .onStart {
            onStart()
        }
        .onCompletion { complete ->
            onComplete()
        }
        .catch { t: Throwable ->
            onFailed(-1, t.message)
        }
        .onEach { response ->
            if (response == null) {
                onFailed(-1, null)
            } else {
                onSuccess(response)
            }
        }
        .collect()
}
