/*
 * Holds process-wide network settings and builds Retrofit services that share one OkHttpClient,
 * Gson converter and logging interceptor. init must run before the first createService call,
 * because it supplies the default base URL and the debug flag that the lazily built logging
 * interceptor reads only once.
 */
package com.cydalin.network

import android.app.Application
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiNetwork {

    private var isDebug: Boolean = false

    private var baseUrl : String = ""

    var accessToken: String? = null
        private set

    private val converterFactory: Converter.Factory by lazy { GsonConverterFactory.create() }

    /**
     * Built on first use and reused by every service; connect, read and write each time out after
     * 30 seconds, and so does the whole call.
     */
    private val callFactory: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .callTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(initLogInterceptor)
            .build()
    }

    private val initLogInterceptor : HttpLoggingInterceptor by lazy {
        val loggingInterceptor = HttpLoggingInterceptor()
        // Evaluated only when the interceptor is first built, so a later init with a different
        // debug flag leaves the level unchanged.
        if (isDebug){
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        }else{
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        }
        loggingInterceptor
    }

    fun init(application: Application, debug : Boolean, host :
    String, appKey : String, appSecret: String, prodId:
              Int, appMidKey : String, appMidSecret : String, userAgent : String) {
        ApiUtils.init(
            application, appKey, appSecret, prodId, appMidKey, appMidSecret, userAgent
        )
        baseUrl = host
        isDebug = debug
    }

    /**
     * Each call builds a new Retrofit instance. host overrides the base URL set by init, and
     * isMiddleServer and headersMap are handed to CustomCallFactory for this service only.
     */
    fun <T> createService(
        serviceClass: Class<T>,
        host : String? = null,
        isMiddleServer : Boolean = false,
        headersMap: Map<String, String>? = null
    ): T = Retrofit.Builder()
        .baseUrl(host ?: baseUrl)
        .callFactory(
            CustomCallFactory(
                callFactory,
                isMiddleServer,
                headersMap
            )
        )
        .addConverterFactory(converterFactory)
        .addCallAdapterFactory(CustomAdapterFactory())
        .build()
        .create(serviceClass)


    // 更新accessToken
    fun updateAccessToken(newToken: String?) {
        // The only writer of accessToken; passing null clears it.
        accessToken = newToken
    }

}
