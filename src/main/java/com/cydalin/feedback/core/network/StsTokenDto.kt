/*
 * Immutable value holding an access key pair, security token and expiration, plus the target
 * bucket name, endpoint and root directory. The server sends the names capitalised.
 */
package com.cydalin.feedback.core.network

import com.google.gson.annotations.SerializedName

data class StsTokenDto(
    @SerializedName("AccessKeyId") val accessKeyId: String,
    @SerializedName("AccessKeySecret") val accessKeySecret: String,
    @SerializedName("SecurityToken") val securityToken: String,
    @SerializedName("Expiration") val expiration: String,
    @SerializedName("BucketName") val bucketName: String,
    @SerializedName("EndPoint") val endPoint: String,
    @SerializedName("RootDir") val rootDir: String
)
