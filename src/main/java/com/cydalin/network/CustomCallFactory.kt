/*
 * Wraps another Call.Factory so that every request gets the client headers from ApiUtils, any
 * extra headers passed in, and a bearer token when ApiNetwork.accessToken is set, then hands the
 * request to the delegate. For non-middle-server requests it also adds timestamp and vc query
 * parameters, where vc is the createVcV2 signature over the query parameters, that timestamp and
 * the body text.
 */
package com.cydalin.network

import okhttp3.Call
import okhttp3.Request

/**
 * okHttp Call.Factory
 * @param isMiddleServer is MiddleServer
 */
class CustomCallFactory constructor(
    private val delegate: Call.Factory,
    private val isMiddleServer: Boolean,
    private val headersMap: Map<String, String>?
) : Call.Factory {

    override fun newCall(request: Request): Call {
        // User-Agent is removed before it is added, so only one value remains; the other headers
        // use addHeader, which keeps any value the request already had.
        val builder = request.newBuilder()
            .removeHeader("User-Agent")
            .addHeader("User-Agent", ApiUtils.getUserAgent())
            .addHeader("Content-Type", "application/json")
            .addHeader("charset", "utf-8")
            .addHeader("X-Client-Type", ApiUtils.getClientType())
            .addHeader("X-App-Key", ApiUtils.getAppKey(isMiddleServer))
            .addHeader("X-Platform", ApiUtils.getPlatform())
            .addHeader("X-Client-Sn", ApiUtils.getDeviceID())
            .addHeader("X-Client-Ver", ApiUtils.getVersionName())
            .addHeader("X-Lang", ApiUtils.getLanguage())
            .addHeader("X-Timezone", ApiUtils.getTimezone())
            .addHeader("Accept-Language", ApiUtils.getLanguage())
            .addHeader("X-Prod-Ver", ApiUtils.getVersionName())
            .addHeader("X-Prod-Id", ApiUtils.getProdId())
        // Extra headers are appended after the defaults, so a repeated name gets a second value
        // rather than replacing the first.
        headersMap?.run {
            this.forEach {
                builder.addHeader(it.key, it.value)
            }
        }
        // An existing Authorization header is replaced only when a token is present; otherwise it
        // is left as it is.
        if (!ApiNetwork.accessToken.isNullOrEmpty()) {
            builder.removeHeader("Authorization")
                .addHeader("Authorization", "Bearer ${ApiNetwork.accessToken}")
        }
        if (!isMiddleServer) {
            //create vc
            val data = HashMap<String, String?>(request.url.queryParameterNames.size + 2)
            request.url.queryParameterNames.forEach {
                data[it] = request.url.queryParameter(it)
            }
            // One timestamp feeds both the signature and the URL so the two match;
            // setEncodedQueryParameter replaces any timestamp or vc already in the query.
            val new = System.currentTimeMillis()
            data["timestamp"] = new.toString()
            ApiUtils.bodyToString(request.body)?.run {
                if (this.isNotEmpty()){
                    data["body"] = ApiUtils.bodyToString(request.body)
                }
            }
            //create vc url
            val url = request.url.newBuilder()
            url.setEncodedQueryParameter("timestamp", new.toString())
            url.setEncodedQueryParameter("vc", ApiUtils.createVcV2(data))
            builder.url(url.build())
        }
        return delegate.newCall(builder.build())
    }

}
