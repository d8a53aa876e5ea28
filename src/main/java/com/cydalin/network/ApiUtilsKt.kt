/*
 * Serializes a JSONObject to its JSON text and wraps it in an OkHttp RequestBody with a UTF-8 JSON
 * media type.
 */
@file:JvmName("ApiUtilsKt")

package com.cydalin.network

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

fun JSONObject.toRequestBody(): RequestBody {
    var param = this.toString()
    return param.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
}
