/*
 * Immutable value holding an access key pair, security token and expiration, plus the target
 * bucket name, endpoint and root directory.
 */
package com.cydalin.feedback.core.network

data class StsTokenDto(
    val AccessKeyId: String,
    val AccessKeySecret: String,
    val SecurityToken: String,
    val Expiration: String,
    val BucketName: String,
    val EndPoint: String,
    val RootDir: String
)
