/*
 * Groups the fields of a log upload request, including the relate_id a submission response returns
 * and a sign string.
 */
package com.cydalin.feedback.core.network

data class LogUploadDto(
    val access_key_id: String,
    val log_url: String,
    val nonce_str: String,
    val pid: Int,
    val pver: String,
    val relate_id: String,
    val timestamp: Int,
    val sign: String
)
