/*
 * Retrofit CallAdapter that reports the given response type unchanged and passes each call to
 * Adapt, together with the Retrofit instance and that type.
 */
package com.cydalin.network

import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 *
 * @param retrofit retrofit
 * @param responseType resp type
 */
internal class ErrorHandlingCallAdapter<R>(
    private val responseType: Type,
    private val retrofit: Retrofit
) :
    CallAdapter<R, Call<R>> {
    override fun responseType(): Type {
        return responseType
    }

    override fun adapt(call: Call<R>): Call<R> {
        return Adapt(call, retrofit, responseType)
    }
}
