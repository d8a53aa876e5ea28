/*
 * Wraps a Retrofit Call so that a non-2xx reply whose error body parses as the expected type
 * reaches the caller as a successful response carrying that parsed body. Both execute and enqueue
 * route non-2xx replies through parseErrorResponse and fall back to the untouched response when
 * the body is empty or unparsable. Every other Call method forwards to the delegate.
 */
package com.cydalin.network

import com.google.gson.Gson
import com.cydalin.logger.KLog
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class Adapt<R> constructor(
    private val delegate: Call<R>,
    private val retrofit: Retrofit,
    private val responseType: Type
) : Call<R> {

    companion object {
        private const val TAG = "NetworkAdapter"
    }

    override fun execute(): Response<R> {
        val response = delegate.execute()
        KLog.e(TAG, "Execute - URL: ${delegate.request().url}")

        return if (response.isSuccessful) {
            KLog.d(TAG, "Success Response Body: ${response.body()}")
            response
        } else {
            KLog.d(TAG, "Error Response Body: ${response.errorBody()}")
            return parseErrorResponse(response) ?: response
        }
    }


    override fun enqueue(callback: Callback<R>) {
        delegate.enqueue(object : Callback<R> {
            override fun onResponse(call: Call<R>, response: Response<R>) {
                if (response.isSuccessful) {
                    callback.onResponse(call, response)
                } else {
                    parseErrorResponse(response)?.let {
                        callback.onResponse(call, it)
                    } ?: callback.onResponse(call, response)
                }
            }

            // Network or I/O failures skip error-body parsing and are passed on as they are.
            override fun onFailure(call: Call<R>, t: Throwable) {
                KLog.e(TAG, "Request Failed - URL: ${delegate.request().url}", t)
                callback.onFailure(call, t)
            }
        })
    }

    /**
     * string() reads the error body to its end, and Gson turns that text into R using
     * responseType. Response.success builds a 200 response, so the original status code is not
     * kept. Any exception here, including malformed JSON, yields null.
     */
    private fun parseErrorResponse(response: Response<R>): Response<R>? {
        return try {
            val errorBody = response.errorBody()?.string()
            if (errorBody.isNullOrEmpty()) {
                KLog.d(TAG, "Empty error body")
                null
            } else {
                Response.success(Gson().fromJson<R>(errorBody, responseType))
            }
        } catch (e: Exception) {
            KLog.e(TAG, "Parse error response failed", e)
            null
        }
    }

    /**
     * Wraps the clone so a retried call keeps the same error-body handling.
     */
    override fun clone(): Call<R> {
        val clonedCall = delegate.clone()
        return Adapt(clonedCall, retrofit, responseType)
    }

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()

    override fun isExecuted(): Boolean = delegate.isExecuted

    override fun cancel() {
        delegate.cancel()
    }

    override fun isCanceled(): Boolean = delegate.isCanceled

}
