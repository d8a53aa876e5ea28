/*
 * Hands every Retrofit method that returns Call<T> to ErrorHandlingCallAdapter; other return types
 * are left to Retrofit's own adapters.
 */
package com.cydalin.network

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

internal class CustomAdapterFactory : CallAdapter.Factory() {
    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        return ErrorHandlingCallAdapter<Any>(getParameterUpperBound(0, returnType), retrofit)
    }
}
